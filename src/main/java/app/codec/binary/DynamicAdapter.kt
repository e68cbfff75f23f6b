package app.codec.binary

import json.JsonElement

/**
 * Fallback adapter that dispatches to type-specific adapters at runtime,
 * and uses the raw element when no adapter is selected.
 */
class DynamicAdapter internal constructor(
    private val selector: (Int) -> TypeAdapter<Any?>?,
) : TypeAdapter<Any?> {

    override fun accepts(header: Header): Boolean = true

    override fun write(writer: JsonWriter, value: Any?) {
        val adapter = selector(writer.currentType())
        if (adapter != null) { adapter.write(writer, value); return }
        writer.writeElement(value as JsonElement)
    }

    override fun read(reader: InvocationContext): Any? {
        val adapter = selector(reader.peekType())
        return if (adapter != null) adapter.read(reader) else reader.readElement()
    }
}

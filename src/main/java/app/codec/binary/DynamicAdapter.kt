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

    @Suppress("UNCHECKED_CAST")
    override fun write(writer: JsonWriter, value: Any?) {
        val sentinel = selector(writer.currentType())
        if (sentinel != null) { sentinel.write(writer, value); return }
        writer.writeElement(value as JsonElement)
    }

    @Suppress("UNCHECKED_CAST")
    override fun read(reader: InvocationContext): Any? {
        val adapter = selector(reader.peekType())
        return if (adapter != null) adapter.read(reader) else reader.readElement()
    }
}

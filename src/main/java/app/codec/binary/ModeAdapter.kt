/*
 * Reading accepts any list and never looks at its items, so extra items are skipped without an
 * error.
 */
package app.codec.binary

/**
 * Adapter of a value with a single instance: written as an empty list, read back as that instance.
 */
class ModeAdapter<T>(private val instance: T) : TypeAdapter<T> {
    override fun write(writer: JsonWriter, value: T) {
        writer.writeList {}
    }

    override fun read(reader: InvocationContext): T {
        reader.readList {}
        return instance
    }
}

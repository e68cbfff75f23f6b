/*
 * Maps a value to one tree node and back unchanged, so a number keeps its class, such as
 * BigInteger.
 */
package app.codec.binary

/** The adapter of plain values: null, Boolean, numbers and String. */
internal object PlainAdapter : TypeAdapter<Any?> {
    override fun write(writer: JsonWriter, value: Any?) {
        writer.write(value)
    }

    override fun read(reader: InvocationContext): Any? = reader.readElement().value
}

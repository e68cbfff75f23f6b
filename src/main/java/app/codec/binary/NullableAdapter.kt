/*
 * Delegates to the element adapter; when serializeNulls is set, write appends that Boolean after
 * the value and read skips one element after it.
 */
package app.codec.binary

class NullableAdapter<T> internal constructor(internal val element: TypeAdapter<T>, internal val serializeNulls: Boolean?) : ValueCodec<T> {
    override fun read(reader: InvocationContext): T {
        return element.read(reader).also { serializeNulls?.let { reader.readElement() } }
    }

    override fun write(writer: JsonWriter, value: T) {
        element.write(writer, value)
        serializeNulls?.let { writer.value(it) }
    }
}

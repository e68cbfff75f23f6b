package app.codec.binary

class NullableAdapter<T> internal constructor(internal val element: TypeAdapter<T>, internal val serializeNulls: Boolean?) : ValueCodec<T> {
    override fun read(reads: InvocationContext): T {
        return element.read(reads).also { serializeNulls?.let { reads.readElement() } }
    }

    override fun write(out: JsonWriter, value: T) {
        element.write(out, value)
        serializeNulls?.let { out.value(it) }
    }
}

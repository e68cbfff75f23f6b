package app.codec.binary

class ListAdapter<T> internal constructor(internal val element: TypeAdapter<T>) : ValueCodec<List<T>> {
    override fun write(out: JsonWriter, value: List<T>) {
        value.forEach { element.write(out, it) }
    }

    override fun read(reads: InvocationContext): List<T> {
        val list = mutableListOf<T>()
        while (reads.hasNext()) {
            list.add(element.read(reads))
        }
        return list
    }
}

/*
 * Writes each list item in order with the element adapter, and reads items until the reader has
 * none left; an empty list writes nothing.
 */
package app.codec.binary

class ListAdapter<T> internal constructor(internal val element: TypeAdapter<T>) : ValueCodec<List<T>> {
    override fun write(writer: JsonWriter, value: List<T>) {
        value.forEach { element.write(writer, it) }
    }

    override fun read(reader: InvocationContext): List<T> {
        val list = mutableListOf<T>()
        while (reader.hasNext()) {
            list.add(element.read(reader))
        }
        return list
    }
}

/*
 * Adapters claim no header by default. deferred wraps this adapter in a ListAdapter whose items go
 * flat into the enclosing list.
 */
package app.codec.binary

/**
 * Writes a value into a tree and reads it back.
 */
interface TypeAdapter<T> {
    fun write(writer: JsonWriter, value: T)

    fun read(reader: InvocationContext): T

    fun accepts(header: Header): Boolean = false

    fun deferred(name: String, size: Int, id: Long): Deferred<List<T>> =
        Deferred(name, size, id, ListAdapter(this))
}

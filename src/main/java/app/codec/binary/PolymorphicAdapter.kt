package app.codec.binary

/**
 * Codec that turns a value into a list of parts and reads or writes them
 * with the given adapters.
 */
class PolymorphicAdapter internal constructor(
    internal val adapters: Array<TypeAdapter<Any?>>,
    internal val wrapper: (List<*>) -> Any?,
    internal val listMapper: (Any?) -> List<*>,
) : Codec {

    override fun write(writer: JsonWriter, value: Any?) {
        val items = listMapper(value)
        writer.writeList(ArgumentWriter(this, items, writer))
    }

    override fun read(reader: InvocationContext): Any? =
        reader.readList(CallInvoker(this, reader))
}

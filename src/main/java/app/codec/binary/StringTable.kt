/*
 * Adapts a nullable StringTable as either a null node or a list node that holds its entries flat,
 * read back with the same ListAdapter.
 */
package app.codec.binary

import json.JsonElement

data class StringTable(val entries: List<String>) {
    companion object {
        private val flags = StringTable(emptyList())

        @JvmStatic
        fun flags(): StringTable? = flags

        private val entryAdapter = ListAdapter(PlainAdapter)

        /** Writes a table as a list of its entries, or a null table as null. */
        internal val adapter: TypeAdapter<Any?> = object : TypeAdapter<Any?> {
            override fun write(writer: JsonWriter, value: Any?) {
                if (value == null) {
                    writer.write(null)
                } else {
                    writer.writeList { entryAdapter.write(writer, (value as StringTable).entries) }
                }
            }

            @Suppress("UNCHECKED_CAST")
            override fun read(reader: InvocationContext): Any? =
                if (reader.peekType() == JsonElement.NULL) {
                    reader.readElement().value
                } else {
                    StringTable(reader.readList { entryAdapter.read(reader) } as List<String>)
                }
        }
    }
}

package app.codec.binary

import json.JsonElement

data class StringTable(val entries: List<String>) {
    companion object {
        private val flags = StringTable(emptyList())

        @JvmStatic
        fun flags(): StringTable? = flags

        /** Writes a table as a list of its entries, or a null table as null. */
        internal val adapter: TypeAdapter<Any?> = object : TypeAdapter<Any?> {
            override fun write(writer: JsonWriter, value: Any?) {
                if (value == null) {
                    writer.write(null)
                } else {
                    writer.writeList { (value as StringTable).entries.forEach { writer.write(it) } }
                }
            }

            @Suppress("UNCHECKED_CAST")
            override fun read(reader: InvocationContext): Any? =
                if (reader.peekType() == JsonElement.NULL) {
                    reader.readElement().value
                } else {
                    StringTable(reader.readList { ListAdapter(PlainAdapter).read(reader) } as List<String>)
                }
        }
    }
}

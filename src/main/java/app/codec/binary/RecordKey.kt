/*
 * Adapts a RecordKey as one list of its ten fields, decoded by RequestDecoder.
 */
package app.codec.binary

import java.math.BigInteger

data class RecordKey(
    val id: Long,
    val serial: BigInteger,
    val kind: NamedValue,
    val items: List<*>,
    val range: LongPair,
    val values: List<*>,
    val entry: KeyedPair,
    val names: StringTable?,
    val tags: StringTable?,
    val trailing: List<*>,
) {
    companion object {
        /**
         * ListAdapter writes its items flat into the enclosing list, as CodecTest checks, so
         * nestedItems wraps it in a one-part list of its own.
         */
        @Suppress("UNCHECKED_CAST")
        private val plainItems = ListAdapter(PlainAdapter) as TypeAdapter<Any?>

        /** A list of plain values nested in the record. */
        private val nestedItems = PolymorphicAdapter(arrayOf(plainItems), { it[0] }, { listOf(it) })

        /**
         * trailing alone uses plainItems unwrapped, so its items, such as "t1" and 2L, close the
         * record's list and it must stay the last field.
         */
        @JvmField
        val adapter = PolymorphicAdapter(
            arrayOf(
                PlainAdapter, PlainAdapter, NamedValue.adapter, nestedItems, LongPair.adapter,
                nestedItems, KeyedPair.adapter, StringTable.adapter, StringTable.adapter, plainItems
            ),
            RequestDecoder,
            {
                (it as RecordKey).let { key ->
                    listOf(
                        key.id, key.serial, key.kind, key.items, key.range,
                        key.values, key.entry, key.names, key.tags, key.trailing
                    )
                }
            }
        )
    }
}

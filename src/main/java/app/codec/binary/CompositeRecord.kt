/*
 * Adapts a CompositeRecord as its key, kind and table, listed in the same order as the three
 * adapters.
 */
package app.codec.binary

data class CompositeRecord(val msgId: RecordKey, val kind: NamedValue, val tIds: StringTable) {
    companion object {
        @JvmField
        val adapter = PolymorphicAdapter(
            arrayOf(RecordKey.adapter, NamedValue.adapter, StringTable.adapter),
            CompositeRecordFromListMapper,
            { (it as CompositeRecord).let { record -> listOf(record.msgId, record.kind, record.tIds) } }
        )
    }
}

/*
 * Adapts a TimedRecord as a plain time, its NamedValue and its Payload node, which DynamicAdapter
 * keeps raw because no adapter is chosen.
 */
package app.codec.binary

import model.Payload

data class TimedRecord(val time: Long, val kind: NamedValue, val payload: Payload) {
    companion object {
        @JvmField
        val adapter = PolymorphicAdapter(
            arrayOf(PlainAdapter, NamedValue.adapter, DynamicAdapter { null }),
            ListToTimedRecordMapper,
            { TimedRecordToListMapper(it as TimedRecord) }
        )
    }
}

/*
 * Flattens a TimedRecord into a three-element list of time, kind and payload, matching the
 * positions that ListToTimedRecordMapper checks and casts when rebuilding one. It also decodes
 * paramName with key 97 from an 8-char literal during object initialization.
 */
package app.codec.binary

internal object TimedRecordToListMapper : Function1<TimedRecord, List<*>> {
    private val paramName: String = decode(97, toCharBuffer("********"))

    override fun invoke(record: TimedRecord): List<*> {
        return listOf(record.time, record.kind, record.payload)
    }

    private fun toCharBuffer(value: String): CharArray {
        val chars = value.toCharArray()
        if (chars.size < 2) {
            chars[0] = (chars[0].code xor 0x17).toChar()
        }
        return chars
    }

    private fun decode(key: Int, chars: CharArray): String {
        for (index in chars.indices) {
            val mask = when (index % 7) {
                0 -> 24
                1 -> 120
                2 -> 18
                3 -> 120
                4 -> 127
                5 -> 89
                else -> 23
            }
            chars[index] = (chars[index].code xor (key xor mask)).toChar()
        }
        return String(chars).intern()
    }
}

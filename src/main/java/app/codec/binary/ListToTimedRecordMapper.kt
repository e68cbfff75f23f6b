/*
 * Builds a TimedRecord from a three-element list of a Long time, a NamedValue kind and a Payload.
 * A null in any position is rejected with a NullPointerException whose message is read from a
 * four-entry table. The table is decoded once during initialization from two length-prefixed
 * segments with different keys, 104 and 55. The first segment fills slots 0 and 1, and the second
 * fills slots 2 and 3.
 */
package app.codec.binary

import model.Payload

internal object ListToTimedRecordMapper : Function1<List<*>, TimedRecord> {
    // Encoded string table in two segments; each chunk after the first is prefixed by its length.
    private val strings: Array<String> = run {
        val result = Array<String>(4) { "" }
        var dataOffset = 0
        var data = "*********************************************************************************\u0008********"
        // 'Q' is 81, giving chunks [0,81) and [82,90), with the char at index 81 supplying the
        // length 8.
        var chunkSize = 'Q'.code
        var offset = -1
        while (true) {
            offset++
            result[dataOffset++] = decode(104, toCharBuffer(data.substring(offset, offset + chunkSize)))
            offset += chunkSize
            if (offset >= data.length) {
                break
            }
            chunkSize = data[offset].code
        }
        data = "****************************************************\u0008********"
        // '4' is 52, giving chunks [0,52) and [53,61). dataOffset carries over from the first
        // loop, so these land in slots 2 and 3.
        chunkSize = '4'.code
        offset = -1
        while (true) {
            offset++
            result[dataOffset++] = decode(55, toCharBuffer(data.substring(offset, offset + chunkSize)))
            offset += chunkSize
            if (offset >= data.length) {
                break
            }
            chunkSize = data[offset].code
        }
        result
    }

    private fun toCharBuffer(value: String): CharArray {
        val chars = value.toCharArray()
        if (chars.size < 2) {
            chars[0] = (chars[0].code xor 0x1d).toChar()
        }
        return chars
    }

    private fun decode(key: Int, chars: CharArray): String {
        for (index in chars.indices) {
            val mask = when (index % 7) {
                0 -> 99
                1 -> 57
                2 -> 118
                3 -> 20
                4 -> 125
                5 -> 11
                else -> 29
            }
            chars[index] = (chars[index].code xor (key xor mask)).toChar()
        }
        return String(chars).intern()
    }

    /**
     * The messages are taken from slots 3, 0 and 2 for time, kind and payload respectively. A
     * non-null value of the wrong type fails in the cast instead.
     */
    override fun invoke(arguments: List<*>): TimedRecord {
        val time = arguments[0]
        if (time == null) {
            throw NullPointerException(strings[3])
        }
        // A boxed Int here is not converted, so the cast throws ClassCastException.
        val timeValue = time as Long
        val kind = arguments[1]
        if (kind == null) {
            throw NullPointerException(strings[0])
        }
        val namedValue = kind as NamedValue
        val payload = arguments[2]
        if (payload == null) {
            throw NullPointerException(strings[2])
        }
        return TimedRecord(timeValue, namedValue, payload as Payload)
    }
}

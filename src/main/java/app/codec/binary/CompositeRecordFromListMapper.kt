/*
 * Builds a CompositeRecord from a three-element list, null-checking each element and casting it to
 * RecordKey, NamedValue and StringTable in that order. The messages for those null checks come
 * from a four-entry table that is decoded once, when the object is first initialized. To decode
 * it, the code slices length-prefixed chunks, runs each through toCharBuffer and then decode, and
 * stores the results in order.
 */
package app.codec.binary

internal object CompositeRecordFromListMapper : Function1<List<*>, CompositeRecord> {
    // Encoded string table in two segments; each chunk after the first is prefixed by its length.
    private val strings: Array<String> = run {
        val result = Array<String>(4) { "" }
        var dataOffset = 0
        // This segment is 11 chars long. With chunkSize 2 the loop takes [0,2), reads the next
        // length 8 from index 2, takes [3,11) and stops at offset 11, which fills slots 0 and 1.
        var data = "**\u0008********"
        var chunkSize = 2
        var offset = -1
        while (true) {
            offset++
            result[dataOffset++] = decode(102, toCharBuffer(data.substring(offset, offset + chunkSize)))
            offset += chunkSize
            if (offset >= data.length) {
                break
            }
            chunkSize = data[offset].code
        }
        data = "*********************************************************************************\u0008********"
        // 'Q' is 81, so this segment yields [0,81) and [82,90) into slots 2 and 3. The leading
        // offset++ steps past each length char.
        chunkSize = 'Q'.code
        offset = -1
        while (true) {
            offset++
            result[dataOffset++] = decode(86, toCharBuffer(data.substring(offset, offset + chunkSize)))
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
            // Only one-char chunks get this extra XOR with 0x21 before decode.
            chars[0] = (chars[0].code xor 0x21).toChar()
        }
        return chars
    }

    private fun decode(key: Int, chars: CharArray): String {
        for (index in chars.indices) {
            // The mask repeats every 7 chars. For example, index 8 gives 8 % 7 = 1 and mask 23,
            // and with key 102 that char is XORed with 102 xor 23 = 113.
            val mask = when (index % 7) {
                0 -> 97
                1 -> 23
                2 -> 3
                3 -> 45
                4 -> 56
                5 -> 9
                else -> 33
            }
            chars[index] = (chars[index].code xor (key xor mask)).toChar()
        }
        return String(chars).intern()
    }

    /**
     * A list of fewer than three elements throws IndexOutOfBoundsException. A null element throws
     * a NullPointerException carrying its table message, and a non-null element of the wrong type
     * throws ClassCastException from the cast.
     */
    override fun invoke(arguments: List<*>): CompositeRecord {
        val msgId = arguments[0]
        if (msgId == null) {
            throw NullPointerException(strings[1])
        }
        val recordKey = msgId as RecordKey
        val kind = arguments[1]
        if (kind == null) {
            throw NullPointerException(strings[2])
        }
        val namedValue = kind as NamedValue
        val tIds = arguments[2]
        if (tIds == null) {
            throw NullPointerException(strings[3])
        }
        return CompositeRecord(recordKey, namedValue, tIds as StringTable)
    }
}

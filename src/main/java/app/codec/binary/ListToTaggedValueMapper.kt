/*
 * Turns a three-element list into a TaggedValue. Element 0 must be a non-null String, element 1 a
 * non-null Boolean, and element 2 is passed through as is, null included. The null-check messages
 * come from a three-entry table decoded once at initialization.
 */
package app.codec.binary

internal object ListToTaggedValueMapper : Function1<List<*>, TaggedValue> {
    // Encoded string table; each chunk after the first is prefixed by its length.
    private val strings: Array<String> = run {
        val result = Array<String>(3) { "" }
        var dataOffset = 0
        // These 69 chars split as [0,51), [52,60) and [61,69). The chars at 51 and 60 each supply
        // the length 8 for the chunk after them.
        val data = "***************************************************\u0008********\u0008********"
        var chunkSize = '3'.code
        var offset = -1
        while (true) {
            offset++
            result[dataOffset++] = decode(36, toCharBuffer(data.substring(offset, offset + chunkSize)))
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
            chars[0] = (chars[0].code xor 0x30).toChar()
        }
        return chars
    }

    private fun decode(key: Int, chars: CharArray): String {
        for (index in chars.indices) {
            // This uses the same 7-step cycle as the sibling mappers, but with this file's own
            // masks and key 36.
            val mask = when (index % 7) {
                0 -> 89
                1 -> 83
                2 -> 100
                3 -> 45
                4 -> 112
                5 -> 93
                else -> 48
            }
            chars[index] = (chars[index].code xor (key xor mask)).toChar()
        }
        return String(chars).intern()
    }

    /**
     * Element 0 is checked before element 1, so when both are null the message is strings[1]. A
     * list shorter than three passes these checks only to fail with IndexOutOfBoundsException on
     * arguments[2].
     */
    override fun invoke(arguments: List<*>): TaggedValue {
        val msgType = arguments[0]
        if (msgType == null) {
            throw NullPointerException(strings[1])
        } else {
            val type = msgType as String
            val ok = arguments[1]
            val flag: Boolean = if (ok != null) {
                ok as Boolean
            } else {
                throw NullPointerException(strings[0])
            }
            return TaggedValue(type, flag, arguments[2])
        }
    }
}

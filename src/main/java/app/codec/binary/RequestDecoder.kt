/*
 * Converts a ten-element positional argument list into a RecordKey, casting each element to the
 * type of the matching constructor parameter. Eight required elements throw a NullPointerException
 * with a message from the string table when null. Elements 7 and 8 may be null.
 */
package app.codec.binary

import java.math.BigInteger

object RequestDecoder : (List<*>) -> RecordKey {

    // Messages are stored packed in two XOR-encoded segments and decoded once on load
    private val strings: Array<String?> = run {
        // There are eleven slots. The first segment, decoded with seed 55, yields six parts: 48,
        // then five of 8. The second, with seed 75, yields five parts: 133, then four of 8.
        val table = arrayOfNulls<String>(11)
        var count = 0
        var packed = "************************************************\u0008********\u0008********\u0008********\u0008********\u0008********"
        var length = "************************************************\u0008********\u0008********\u0008********\u0008********\u0008********".length
        var partLength = '0'.code
        var position = -1
        var seed = 55
        var lastSegment = false
        while (true) {
            position++
            table[count++] = decodeString(seed, prepareChars(packed.substring(position, position + partLength)))
            position += partLength
            // While characters remain, the next part length is read. Once the first segment runs
            // out, the loop switches to the second with position reset to -1, so the increment at
            // the top lands on index 0.
            if (position < length) {
                partLength = packed[position].code
            } else if (!lastSegment) {
                // the second segment is decoded with another seed
                packed = "*************************************************************************************************************************************\u0008********\u0008********\u0008********\u0008********"
                length = "*************************************************************************************************************************************\u0008********\u0008********\u0008********\u0008********".length
                partLength = '\u0085'.code
                position = -1
                seed = 75
                lastSegment = true
            } else {
                break
            }
        }
        table
    }

    /**
     * An element of the wrong type fails its cast with a ClassCastException. The casts to List are
     * unchecked, so list contents are not verified here.
     */
    override fun invoke(arguments: List<*>): RecordKey =
        RecordKey(
            (arguments[0] ?: throw NullPointerException(strings[0])) as Long,
            (arguments[1] ?: throw NullPointerException(strings[7])) as BigInteger,
            (arguments[2] ?: throw NullPointerException(strings[4])) as NamedValue,
            (arguments[3] ?: throw NullPointerException(strings[3])) as List<*>,
            (arguments[4] ?: throw NullPointerException(strings[1])) as LongPair,
            (arguments[5] ?: throw NullPointerException(strings[2])) as List<*>,
            (arguments[6] ?: throw NullPointerException(strings[5])) as KeyedPair,
            arguments[7] as StringTable?,
            arguments[8] as StringTable?,
            (arguments[9] ?: throw NullPointerException(strings[8])) as List<*>
        )

    private fun prepareChars(text: String): CharArray {
        val chars = text.toCharArray()
        // Only one-character parts receive this extra XOR before the shared pass.
        if (chars.size < 2) {
            chars[0] = (chars[0].code xor 0xc).toChar()
        }
        return chars
    }

    private fun decodeString(seed: Int, chars: CharArray): String {
        for (index in chars.indices) {
            val key = when (index % 7) {
                0 -> 15
                1 -> 3
                2 -> 5
                3 -> 40
                4 -> 45
                5 -> 88
                else -> 12
            }
            chars[index] = (chars[index].code xor (seed xor key)).toChar()
        }
        return String(chars).intern()
    }
}

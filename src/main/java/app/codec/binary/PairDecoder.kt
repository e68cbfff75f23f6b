/*
 * Builds a LongPair from a positional argument list, taking element 0 as the first long and
 * element 1 as the second. A null element fails fast with a NullPointerException whose message
 * comes from the string table. PairEncoder performs the reverse conversion.
 */
package app.codec.binary

object PairDecoder : (List<*>) -> LongPair {

    // Messages are stored packed and XOR-encoded and decoded once on load
    private val strings: Array<String?> = run {
        val table = arrayOfNulls<String>(3)
        var count = 0
        val packed = "************************************************\u0008********\u0008********"
        val length = "************************************************\u0008********\u0008********".length
        var partLength = '0'.code
        var position = -1
        // Parts have lengths 48, 8 and 8, with each later length read from the character that
        // follows the previous part, so all three table slots are filled.
        while (true) {
            position++
            table[count++] = decodeString(42, prepareChars(packed.substring(position, position + partLength)))
            position += partLength
            if (position >= length) {
                break
            }
            partLength = packed[position].code
        }
        table
    }

    override fun invoke(arguments: List<*>): LongPair =
        LongPair(
            (arguments[0] ?: throw NullPointerException(strings[2])) as Long,
            (arguments[1] ?: throw NullPointerException(strings[0])) as Long
        )

    private fun prepareChars(text: String): CharArray {
        val chars = text.toCharArray()
        // Single-character parts get an extra XOR with a fixed constant before the shared decoding
        // pass.
        if (chars.size < 2) {
            chars[0] = (chars[0].code xor 0x2f).toChar()
        }
        return chars
    }

    private fun decodeString(seed: Int, chars: CharArray): String {
        for (index in chars.indices) {
            val key = when (index % 7) {
                0 -> 80
                1 -> 43
                2 -> 125
                3 -> 70
                4 -> 49
                5 -> 16
                else -> 47
            }
            chars[index] = (chars[index].code xor (seed xor key)).toChar()
        }
        return String(chars).intern()
    }
}

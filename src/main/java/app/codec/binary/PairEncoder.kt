/*
 * Turns a LongPair into a two-element list of its first and second values, the inverse of
 * PairDecoder's list-to-pair conversion.
 */
package app.codec.binary

object PairEncoder : (LongPair) -> List<*> {

    private val paramName: String = decodeString(82, prepareChars("********"))

    override fun invoke(pair: LongPair): List<*> = listOf(pair.first(), pair.second())

    private fun prepareChars(text: String): CharArray {
        val chars = text.toCharArray()
        if (chars.size < 2) {
            chars[0] = (chars[0].code xor 0x72).toChar()
        }
        return chars
    }

    /**
     * Each character is XOR-ed with the seed combined with a key chosen by its index modulo 7, and
     * the result is interned.
     */
    private fun decodeString(seed: Int, chars: CharArray): String {
        for (index in chars.indices) {
            val key = when (index % 7) {
                0 -> 80
                1 -> 103
                2 -> 108
                3 -> 51
                4 -> 74
                5 -> 38
                else -> 114
            }
            chars[index] = (chars[index].code xor (seed xor key)).toChar()
        }
        return String(chars).intern()
    }
}

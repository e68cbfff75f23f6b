/*
 * Flattens a KeyedPair into a two-element list, with tId first and payload second. When the object
 * initializes, it also decodes paramName from an 8-char literal with key 27, using the same XOR
 * scheme as the sibling mappers but with its own masks.
 */
package app.codec.binary

internal object KeyedPairToListMapper : Function1<KeyedPair, List<*>> {
    private val paramName: String = decode(27, toCharBuffer("********"))

    override fun invoke(pair: KeyedPair): List<*> {
        return listOf(pair.tId, pair.payload)
    }

    private fun toCharBuffer(value: String): CharArray {
        val chars = value.toCharArray()
        if (chars.size < 2) {
            chars[0] = (chars[0].code xor 0x47).toChar()
        }
        return chars
    }

    private fun decode(key: Int, chars: CharArray): String {
        for (index in chars.indices) {
            val mask = when (index % 7) {
                0 -> 63
                1 -> 126
                2 -> 32
                3 -> 7
                4 -> 91
                5 -> 118
                else -> 71
            }
            chars[index] = (chars[index].code xor (key xor mask)).toChar()
        }
        return String(chars).intern()
    }
}

/*
 * Maps a mode name to its ModeAdapter. The argument is compared by equality against two names
 * decoded once at initialization: the first selects the primary adapter and the second the
 * secondary one. Any other value, including null or a non-String, yields null.
 */
package app.codec.binary

internal object ModeAdapterResolver : Function1<Any?, ModeAdapter<*>?> {
    // Encoded string table; each chunk after the first is prefixed by its length.
    private val strings: Array<String> = run {
        val result = Array<String>(2) { "" }
        var dataOffset = 0
        // These 15 chars split as [0,9), since '\t' is 9, and then [10,15), since the char at
        // index 9 gives length 5.
        val data = "*********\u0005*****"
        var chunkSize = '\t'.code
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
        result
    }

    private fun toCharBuffer(value: String): CharArray {
        val chars = value.toCharArray()
        if (chars.size < 2) {
            chars[0] = (chars[0].code xor 3).toChar()
        }
        return chars
    }

    private fun decode(key: Int, chars: CharArray): String {
        for (index in chars.indices) {
            val mask = when (index % 7) {
                0 -> 17
                1 -> 4
                2 -> 32
                3 -> 55
                4 -> 87
                5 -> 109
                else -> 3
            }
            chars[index] = (chars[index].code xor (key xor mask)).toChar()
        }
        return String(chars).intern()
    }

    override fun invoke(name: Any?): ModeAdapter<*>? {
        // == calls equals, so a String with the same content as the decoded name matches even when
        // it is a different instance.
        return if (name == strings[0]) {
            ResolverModes.primaryAdapter(ResolverModes.Companion)
        } else {
            if (name == strings[1]) {
                ResolverModes.secondaryAdapter(ResolverModes.Companion)
            } else {
                null
            }
        }
    }
}

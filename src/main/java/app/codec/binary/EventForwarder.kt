/*
 * Forwards a segment to a JsonWriter, writing its first component and then its second. The NX
 * argument is never read, so every call writes the same two values.
 */
package app.codec.binary

import e.NX

class EventForwarder(
    private val writer: JsonWriter,
    private val source: Segment
) : (NX) -> Unit {

    override fun invoke(input: NX) {
        writer.write(source.component1())
        writer.write(source.component2())
    }

    companion object {

        /**
         * Decoded once on class load by XOR-ing each character with the seed and with a key that
         * cycles over seven index positions.
         */
        private val paramName: String = decodeString(42, prepareChars("********"))

        private fun prepareChars(text: String): CharArray {
            val chars = text.toCharArray()
            if (chars.size < 2) {
                chars[0] = (chars[0].code xor 0x31).toChar()
            }
            return chars
        }

        private fun decodeString(seed: Int, chars: CharArray): String {
            for (index in chars.indices) {
                val key = when (index % 7) {
                    0 -> 81
                    1 -> 89
                    2 -> 16
                    3 -> 97
                    4 -> 73
                    5 -> 6
                    else -> 49
                }
                chars[index] = (chars[index].code xor (seed xor key)).toChar()
            }
            return String(chars).intern()
        }
    }
}

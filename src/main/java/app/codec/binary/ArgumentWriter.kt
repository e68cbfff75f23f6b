/*
 * Serializes a list of values by pairing each with the adapter at the same index in the owner's
 * adapters and writing it to the shared JsonWriter. It is the write-side counterpart of the read
 * loop in CallInvoker.
 */
package app.codec.binary

class ArgumentWriter(
    private val owner: PolymorphicAdapter,
    private val values: List<Any?>,
    private val writer: JsonWriter
) : () -> Unit {

    override fun invoke() {
        writeValues()
    }

    /**
     * Values are written in list order; when StringTable.flags() returns null the loop stops after
     * the first value.
     */
    fun writeValues() {
        val flags = StringTable.flags()
        for (position in values.indices) {
            val adapter = owner.adapters[position]
            // A position with no adapter aborts the write with a NullPointerException.
            if (adapter == null) {
                throw NullPointerException(nullMessage)
            }
            adapter.write(writer, values[position])
            if (flags == null) {
                break
            }
        }
    }

    companion object {

        /**
         * Built once when the companion loads.
         */
        private val nullMessage: String = decodeString(72, prepareChars("********"))

        private fun prepareChars(text: String): CharArray {
            val chars = text.toCharArray()
            if (chars.size < 2) {
                chars[0] = (chars[0].code xor 0x46).toChar()
            }
            return chars
        }

        private fun decodeString(seed: Int, chars: CharArray): String {
            for (index in chars.indices) {
                val key = when (index % 7) {
                    0 -> 55
                    1 -> 62
                    2 -> 96
                    3 -> 28
                    4 -> 112
                    5 -> 91
                    else -> 70
                }
                chars[index] = (chars[index].code xor (seed xor key)).toChar()
            }
            return String(chars).intern()
        }
    }
}

/*
 * Reads one value per adapter from an InvocationContext and passes the collected list to the
 * owner's wrapper function to build the result. Adapters are used in index order, so list
 * positions match the adapter positions that ArgumentWriter writes with. The context's error state
 * is checked only after the loop, so every adapter has read before the call aborts.
 */
package app.codec.binary

import java.net.ProtocolException

class CallInvoker(
    private val owner: PolymorphicAdapter,
    private val context: InvocationContext
) : () -> Any? {

    override fun invoke(): Any? {
        val flags = StringTable.flags()

        val values = ArrayList<Any?>()
        // The list size doubles as the adapter index. The loop ends once every adapter has
        // produced a value, or after the first value when StringTable.flags() returns null.
        while (values.size < owner.adapters.size) {
            values.add(owner.adapters[values.size].read(context))
            if (flags == null) {
                break
            }
        }
        if (context.hasError()) {
            throw ProtocolException(messages[1] + context.errorDetail() + messages[0] + context)
        }
        return owner.wrapper.invoke(values)
    }

    companion object {

        // Messages are stored packed and XOR-encoded and decoded once on load
        private val messages: Array<String?> = run {
            val table = arrayOfNulls<String>(2)
            var count = 0
            val packed = "****\u0008********"
            val length = "****\u0008********".length
            var partLength = '\u0004'.code
            var position = -1
            // Each later part length is read from the character just after the previous part.
            // Length 4 takes characters 0–3, and the character at 4 (code 8) gives characters
            // 5–12. Position 13 then equals the length, so the loop ends with two entries.
            while (true) {
                position++
                table[count++] = decodeString(83, prepareChars(packed.substring(position, position + partLength)))
                position += partLength
                if (position >= length) {
                    break
                }
                partLength = packed[position].code
            }
            table
        }

        private fun prepareChars(text: String): CharArray {
            val chars = text.toCharArray()
            if (chars.size < 2) {
                chars[0] = (chars[0].code xor 0x78).toChar()
            }
            return chars
        }

        private fun decodeString(seed: Int, chars: CharArray): String {
            for (index in chars.indices) {
                val key = when (index % 7) {
                    0 -> 8
                    1 -> 28
                    2 -> 43
                    3 -> 78
                    4 -> 34
                    5 -> 90
                    else -> 120
                }
                chars[index] = (chars[index].code xor (seed xor key)).toChar()
            }
            return String(chars).intern()
        }
    }
}

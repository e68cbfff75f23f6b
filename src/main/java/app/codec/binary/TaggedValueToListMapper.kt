/*
 * Flattens a TaggedValue into a three-element list of msgType, ok and payload, in the same order
 * that ListToTaggedValueMapper reads back. It also decodes paramName with key 11 from an 8-char
 * literal during object initialization.
 */
package app.codec.binary

internal object TaggedValueToListMapper : Function1<TaggedValue, List<*>> {
    private val paramName: String = decode(11, toCharBuffer("********"))

    override fun invoke(value: TaggedValue): List<*> {
        return listOf(value.msgType, value.ok, value.payload)
    }

    private fun toCharBuffer(value: String): CharArray {
        val chars = value.toCharArray()
        if (chars.size < 2) {
            chars[0] = (chars[0].code xor 0x77).toChar()
        }
        return chars
    }

    private fun decode(key: Int, chars: CharArray): String {
        for (index in chars.indices) {
            val mask = when (index % 7) {
                0 -> 48
                1 -> 26
                2 -> 18
                3 -> 40
                4 -> 53
                5 -> 10
                else -> 119
            }
            chars[index] = (chars[index].code xor (key xor mask)).toChar()
        }
        return String(chars).intern()
    }
}

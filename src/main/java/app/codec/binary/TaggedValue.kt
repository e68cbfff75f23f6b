/*
 * Adapts a TaggedValue as a plain msgType and ok, then a payload kept as its raw node.
 */
package app.codec.binary

data class TaggedValue(val msgType: String, val ok: Boolean, val payload: Any?) {
    companion object {
        @JvmField
        val adapter = PolymorphicAdapter(
            arrayOf(PlainAdapter, PlainAdapter, DynamicAdapter { null }),
            ListToTaggedValueMapper,
            { TaggedValueToListMapper(it as TaggedValue) }
        )
    }
}

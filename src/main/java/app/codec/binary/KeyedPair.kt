/*
 * Adapts a KeyedPair as a plain tId, then a payload that DynamicAdapter, with no adapter chosen,
 * keeps as a raw node.
 */
package app.codec.binary

data class KeyedPair(val tId: Long, val payload: Any?) {
    companion object {
        @JvmField
        val adapter = PolymorphicAdapter(
            arrayOf(PlainAdapter, DynamicAdapter { null }),
            { KeyedPair(it[0] as Long, it[1]) },
            { KeyedPairToListMapper(it as KeyedPair) }
        )
    }
}

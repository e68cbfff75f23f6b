/*
 * Adapts a LongPair as two plain values, decoded by PairDecoder and encoded by PairEncoder.
 */
package app.codec.binary

data class LongPair(private val first: Long, private val second: Long) {
    fun first(): Long = first

    fun second(): Long = second

    companion object {
        @JvmField
        val adapter = PolymorphicAdapter(
            arrayOf(PlainAdapter, PlainAdapter),
            PairDecoder,
            { PairEncoder(it as LongPair) }
        )
    }
}

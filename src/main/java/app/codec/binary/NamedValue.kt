/*
 * Pairs a name with an optional value and exposes an adapter that encodes it as a two-part list.
 */
package app.codec.binary

data class NamedValue(val name: String, val value: Any?) {
    override fun hashCode(): Int = name.hashCode() * 31 + (value?.hashCode() ?: 0)
    override fun equals(other: Any?): Boolean =
        other is NamedValue && name == other.name && value == other.value

    companion object {
        /**
         * Writes name then value with PlainAdapter; reading casts the first part to String.
         */
        @JvmField
        val adapter = PolymorphicAdapter(
            arrayOf(PlainAdapter, PlainAdapter),
            { NamedValue(it[0] as String, it[1]) },
            { (it as NamedValue).let { named -> listOf(named.name, named.value) } }
        )
    }
}

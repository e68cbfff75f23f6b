/*
 * Pairs a name with an optional value, compared by both fields.
 */
package app.codec.binary

data class LabeledValue(val name: String, val value: Any?) {
    /**
     * A null value adds zero to the hash.
     */
    override fun hashCode(): Int = name.hashCode() * 31 + (value?.hashCode() ?: 0)
    override fun equals(other: Any?): Boolean =
        other is LabeledValue && name == other.name && value == other.value
}

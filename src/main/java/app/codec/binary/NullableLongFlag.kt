/*
 * Holds a flag and an optional long limit, compared field by field.
 */
package app.codec.binary

data class NullableLongFlag(val enabled: Boolean, val limit: Long?) {
    override fun hashCode(): Int {
        // True hashes as 1 and a null limit as 0.
        var r = 0; r = 31 * r + if (enabled) 1 else 0; r = 31 * r + (limit?.hashCode() ?: 0); return r
    }
    override fun equals(other: Any?): Boolean =
        other is NullableLongFlag && enabled == other.enabled && limit == other.limit
}

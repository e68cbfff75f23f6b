/*
 * Holds a versioned, timestamped JSON payload with a compression flag and a private size; equality
 * compares all five fields.
 */
package app.codec.binary

import json.JsonElement

data class Segment(
    var version: Int,
    var timestamp: Long,
    var compressed: Boolean,
    private var size: Long,
    val payload: JsonElement,
) {
    override fun hashCode(): Int {
        var r = 0
        // Long fields keep only their low 32 bits through toInt.
        r = 31 * r + version; r = 31 * r + timestamp.toInt()
        // A compressed segment adds 0 here and an uncompressed one adds 1.
        r = 31 * r + (if (compressed) 0 else 1); r = 31 * r + size.toInt(); r = 31 * r + payload.hashCode()
        return r
    }
    override fun equals(other: Any?): Boolean =
        other is Segment && version == other.version && timestamp == other.timestamp
            && compressed == other.compressed && size == other.size && payload == other.payload
}

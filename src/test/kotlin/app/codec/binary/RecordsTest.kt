/*
 * Round-trips each record type through its adapter, then checks the two ways a read fails: a
 * malformed list, and a part the mapper cannot accept.
 */
package app.codec.binary

import json.JsonElement
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows
import java.math.BigInteger
import java.net.ProtocolException

class RecordsTest {
    private fun <T> assertRoundTrip(adapter: TypeAdapter<Any?>, value: T) {
        assertEquals(value, JsonAdapters.fromJson(adapter, JsonAdapters.toJson(adapter, value)))
    }

    /**
     * Fills every RecordKey field, with serial 2^70 beyond the Long range and the trailing items
     * last; each test chooses names and tags.
     */
    private fun key(names: StringTable?, tags: StringTable?) = RecordKey(
        7L, BigInteger.TWO.pow(70), NamedValue("k", true), listOf(1L, "x"), LongPair(1L, 2L),
        emptyList<Any>(), KeyedPair(9L, JsonElement("p")), names, tags, listOf("t1", 2L)
    )

    @Test
    fun `each record written and read back equals what went in`() {
        assertRoundTrip(TimedRecord.adapter, TimedRecord(5L, NamedValue("n", null), JsonElement(listOf(JsonElement(1L)))))
        assertRoundTrip(TaggedValue.adapter, TaggedValue("type", true, JsonElement(3L)))
        assertRoundTrip(LongPair.adapter, LongPair(-1L, Long.MAX_VALUE))
        assertRoundTrip(KeyedPair.adapter, KeyedPair(4L, JsonElement(null)))
        assertRoundTrip(RecordKey.adapter, key(null, null))
        // Covers a null table, a full table and an empty one, which is written as an empty list
        // rather than as null.
        assertRoundTrip(RecordKey.adapter, key(StringTable(listOf("a", "b")), StringTable(emptyList())))
        assertRoundTrip(CompositeRecord.adapter, CompositeRecord(key(null, null), NamedValue("c", 1L), StringTable(listOf("id"))))
    }

    @Test
    fun `a malformed list gives ProtocolException`() {
        assertThrows<ProtocolException> {
            // One item where LongPair needs two, then a plain number where a list is needed.
            JsonAdapters.fromJson(LongPair.adapter, JsonElement(listOf(JsonElement(1L))))
        }
        assertThrows<ProtocolException> {
            JsonAdapters.fromJson(LongPair.adapter, JsonElement(1L))
        }
    }

    @Test
    fun `a missing part gives the mapper's NullPointerException`() {
        // The list has all three items, so the read succeeds; the null msgType only fails when the
        // mapper builds the TaggedValue.
        val element = JsonElement(listOf(JsonElement(null), JsonElement(true), JsonElement(null)))
        assertThrows<NullPointerException> { JsonAdapters.fromJson(TaggedValue.adapter, element) }
    }
}

/*
 * Exercises the reading and writing layer directly. Adapters write into a JsonBuffer through a
 * JsonWriter inside writeList, and an InvocationContext reads the same buffer back inside
 * readList, while JsonAdapters.toJson and fromJson cover whole round trips.
 */
package app.codec.binary

import json.JsonBuffer
import json.JsonElement
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertNotNull
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import java.math.BigInteger

class CodecTest {
    /**
     * Builds a list node of plain nodes, so tree(1L, "a") is [1, "a"].
     */
    private fun tree(vararg values: Any?) = JsonElement(values.map { JsonElement(it) })

    @Test
    fun `toJson then fromJson gives the value back`() {
        // 10^30 is beyond the Long range, and the expected tree shows that it is kept as a
        // BigInteger.
        val value = NamedValue("big", BigInteger.TEN.pow(30))
        val element = JsonAdapters.toJson(NamedValue.adapter, value)
        assertEquals(tree("big", BigInteger.TEN.pow(30)), element)
        assertEquals(value, JsonAdapters.fromJson(NamedValue.adapter, element))
    }

    @Test
    fun `a list read from no list, or past a list's end, is recorded as an error`() {
        val notList = InvocationContext(JsonBuffer().setElement(JsonElement(5L)))
        assertFalse(notList.hasError())
        // 5L is no list, so an error is recorded, and the body still runs against an empty list.
        notList.readList { null }
        assertTrue(notList.hasError())
        assertNotNull(notList.errorDetail())

        val pastEnd = InvocationContext(JsonBuffer().setElement(tree(1L)))
        assertEquals(1L, pastEnd.readList { pastEnd.readElement().value })
        assertFalse(pastEnd.hasError())
        // The root's only node was consumed above, so this readList itself reads past the root's
        // end. The error comes from there, and the two body reads add none because only the first
        // error is kept.
        pastEnd.readList { pastEnd.readElement(); pastEnd.readElement() }
        assertTrue(pastEnd.hasError())
        assertNotNull(pastEnd.errorDetail())
    }

    @Test
    fun `DynamicAdapter reads with the selected adapter, else the raw element`() {
        // The selector gets the next node's type code: STRING picks PlainAdapter, and any other
        // code gets null, so the node comes back as it is.
        val adapter = DynamicAdapter { if (it == JsonElement.STRING) PlainAdapter else null }
        assertEquals("s", JsonAdapters.fromJson(adapter, JsonElement("s")))
        val list = tree(1L, "a")
        assertEquals(list, JsonAdapters.fromJson(adapter, list))
        assertEquals(list, JsonAdapters.toJson(adapter, list))
    }

    @Test
    fun `property writes the value, then the serializeNulls flag when it is set, and reads both back`() {
        val flagged = JsonAdapters.property(PlainAdapter, id = 3L, serializeNulls = false)
        val plain = JsonAdapters.property(PlainAdapter, 64, 4L)
        assertEquals(128, flagged.size)
        assertEquals(3L, flagged.id)
        val buffer = JsonBuffer()
        val writer = JsonWriter(buffer)
        writer.writeList {
            // Because serializeNulls is passed, this codec writes false after "v", taking two
            // items, while plain writes only "w".
            flagged.codec.write(writer, "v")
            plain.codec.write(writer, "w")
        }
        assertEquals(tree("v", false, "w"), buffer.toElement())
        val reader = InvocationContext(buffer)
        // flagged consumes both "v" and false and returns "v", so plain reads "w" next.
        assertEquals(listOf("v", "w"), reader.readList { listOf(flagged.codec.read(reader), plain.codec.read(reader)) })
        assertFalse(reader.hasError())
    }

    @Test
    fun `list properties write their items into the enclosing list and read them back`() {
        val named = JsonAdapters.namedListProperty(PlainAdapter, "items")
        val listed = JsonAdapters.listProperty(PlainAdapter)
        val deferred = PlainAdapter.deferred("d", 2, 5L)
        assertEquals(listOf("items", 0, 16L), listOf(named.name, named.size, named.id))
        assertEquals(listOf<Any>(0, 17L), listOf(listed.size, listed.id))
        assertEquals(listOf("d", 2, 5L), listOf(deferred.name, deferred.size, deferred.id))
        // Each codec writes 1L and null flat after "first", then reads them back from the rest of
        // that list.
        for (codec in listOf(named.codec, listed.codec, deferred.codec)) {
            val buffer = JsonBuffer()
            val writer = JsonWriter(buffer)
            writer.writeList {
                writer.write("first")
                codec.write(writer, listOf(1L, null))
            }
            assertEquals(tree("first", 1L, null), buffer.toElement())
            val reader = InvocationContext(buffer)
            val read = reader.readList { listOf(reader.readElement().value, codec.read(reader)) }
            assertEquals(listOf("first", listOf(1L, null)), read)
        }
    }
}

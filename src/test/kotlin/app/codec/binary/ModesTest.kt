/*
 * Checks the mode adapters and EventForwarder by writing and reading trees directly.
 */
package app.codec.binary

import e.NX
import json.JsonBuffer
import json.JsonElement
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Test

class ModesTest {
    @Test
    fun `each mode name resolves to the adapter of its mode`() {
        // The names come from ModeAdapterResolver's private strings field by reflection, so the
        // first two must stay in Primary, Secondary order.
        val field = ModeAdapterResolver::class.java.getDeclaredField("strings")
        field.isAccessible = true
        @Suppress("UNCHECKED_CAST")
        val names = field.get(ModeAdapterResolver) as Array<String>
        for ((name, mode) in listOf(names[0] to ResolverModes.Primary, names[1] to ResolverModes.Secondary)) {
            @Suppress("UNCHECKED_CAST")
            val adapter = ResolverModes.resolve(name) as TypeAdapter<Any?>
            val element = JsonAdapters.toJson(adapter, mode)
            // Each mode is written as an empty list node and read back as the same object.
            assertEquals(JsonElement(emptyList<JsonElement>()), element)
            assertEquals(mode, JsonAdapters.fromJson(adapter, element))
        }
        assertNull(ResolverModes.resolve("unknown"))
    }

    @Test
    fun `EventForwarder writes the segment's version, then its timestamp`() {
        val buffer = JsonBuffer()
        val writer = JsonWriter(buffer)
        val segment = Segment(2, 99L, false, 10L, JsonElement(null))
        writer.writeList { EventForwarder(writer, segment)(NX()) }
        // The expected version 2 is an Int, and an element holding 2L would not equal it.
        assertEquals(JsonElement(listOf(JsonElement(2), JsonElement(99L))), buffer.toElement())
    }
}

/*
 * Converts between JsonElement trees and typed values through a TypeAdapter, and builds Deferred
 * properties whose codec wraps an adapter in NullableAdapter or ListAdapter. Default property
 * names come from the strings table, which is filled once when the object initializes.
 */
package app.codec.binary

import json.JsonBuffer
import json.JsonElement

object JsonAdapters {
    @JvmStatic
    fun <T> fromJson(adapter: TypeAdapter<T>, element: JsonElement): T {
        val buffer = JsonBuffer().setElement(element)
        val reader = InvocationContext(buffer)
        return adapter.read(reader)
    }

    @JvmStatic
    fun <T> toJson(adapter: TypeAdapter<T>, value: T): JsonElement {
        val buffer = JsonBuffer()
        adapter.write(JsonWriter(buffer), value)
        return buffer.toElement()
    }

    @JvmStatic
    fun <T> property(adapter: TypeAdapter<T>, size: Int = 128, id: Long, serializeNulls: Boolean? = null): Deferred<T> {
        val codec = NullableAdapter(adapter, serializeNulls)
        return Deferred(strings[2], size, id, codec)
    }

    @JvmStatic
    fun <T> namedListProperty(
            adapter: TypeAdapter<T>,
            name: String = strings[6],
            size: Int = 0,
            id: Long = 16L): Deferred<List<T>> {
        val codec = ListAdapter(adapter)
        return Deferred(name, size, id, codec)
    }

    @JvmStatic
    fun <T> listProperty(adapter: TypeAdapter<T>): Deferred<List<T>> {
        return adapter.deferred(strings[0], 0, 17L)
    }

    // Two encoded blocks of length-prefixed segments, the first decoded with key 102, the second with key 124
    @Suppress("UNCHECKED_CAST")
    private val strings: Array<String> = run {
        val decoded = arrayOfNulls<String>(7)
        var count = 0
        var block = "******\u0008********\u0008********\u0008********"
        var key = 102
        var segmentLength = 6
        var pos = 0
        while (true) {
            // Each segment becomes one entry; after a segment, the char at pos gives the next
            // segment's length, so the first block yields segments of 6, 8, 8, 8 and the second 4,
            // 8, 8.
            decoded[count++] = decryptString(key, prepareKeyChars(block.substring(pos, pos + segmentLength)))
            pos += segmentLength
            if (pos < block.length) {
                segmentLength = block[pos].code
                pos++
            } else if (key == 102) {
                block = "****\u0008********\u0008********"
                key = 124
                segmentLength = 4
                pos = 0
            } else {
                break
            }
        }
        // The cast holds because the two blocks fill exactly the seven slots.
        decoded as Array<String>
    }

    private fun prepareKeyChars(s: String): CharArray {
        val cs = s.toCharArray()
        // Segments of two or more chars pass unchanged; only a one-char segment has its char
        // flipped with 0x3B.
        if (cs.size >= 2) return cs
        cs[0] = (cs[0].code xor 0x3B).toChar()
        return cs
    }

    private fun decryptString(key: Int, cs: CharArray): String {
        cs.forEachIndexed { i, c ->
            cs[i] = (c.code xor (key xor when (i % 7) {
                0 -> 125
                1 -> 85
                2 -> 3
                3 -> 10
                4 -> 81
                5 -> 103
                else -> 59
            })).toChar()
        }
        return String(cs).intern()
    }

}

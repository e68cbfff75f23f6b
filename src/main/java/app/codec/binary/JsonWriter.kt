/*
 * Keeps a stack of the lists being filled: a node goes into the innermost open list, or replaces
 * the root when none is open.
 */
package app.codec.binary

import json.JsonBuffer
import json.JsonElement

/**
 * Writes nodes into the buffer's tree: the root, or the items of the list that is open.
 */
class JsonWriter(private val buffer: JsonBuffer) {
    private val openLists = ArrayList<MutableList<JsonElement>>()

    fun write(value: Any?) {
        writeElement(JsonElement(value))
    }

    fun value(flag: Boolean) {
        write(flag)
    }

    fun writeElement(element: JsonElement) {
        if (openLists.isEmpty()) {
            buffer.setElement(element)
        } else {
            openLists[openLists.lastIndex].add(element)
        }
    }

    fun writeList(body: () -> Unit) {
        val items = ArrayList<JsonElement>()
        // The list node is attached before its items exist, and it holds this same ArrayList, so
        // items the body adds appear in it.
        writeElement(JsonElement(items))
        openLists.add(items)
        body()
        openLists.removeAt(openLists.lastIndex)
    }

    fun currentType(): Int =
        if (openLists.isEmpty()) buffer.toElement().type else JsonElement.LIST
}

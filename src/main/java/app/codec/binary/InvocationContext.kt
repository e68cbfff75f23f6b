/*
 * Keeps a stack of open lists, each with the index of its next node: readList pushes one, runs its
 * body and pops it. Errors never throw; only the first is kept, and reading goes on with null
 * nodes or empty lists.
 */
package app.codec.binary

import json.JsonBuffer
import json.JsonElement

/**
 * Reads the buffer's tree node by node. A read past a list's end, or a list read from a node
 * that is no list, is recorded as an error for the caller to report.
 */
class InvocationContext(buffer: JsonBuffer) {
    private class Position(val items: List<JsonElement>) {
        var index = 0
    }

    /**
     * The root sits as the single item of an outer list, so it is read with readElement or
     * readList like any other node.
     */
    private val positions = arrayListOf(Position(listOf(buffer.toElement())))
    private var error: String? = null

    private val current: Position
        get() = positions[positions.lastIndex]

    fun hasNext(): Boolean = current.index < current.items.size

    fun peekType(): Int = if (hasNext()) current.items[current.index].type else JsonElement.NULL

    fun readElement(): JsonElement {
        if (!hasNext()) {
            fail("read past the end of a list of ${current.items.size}")
            return JsonElement(null)
        }
        return current.items[current.index++]
    }

    fun readList(body: () -> Any?): Any? {
        val element = readElement()
        val items = element.value as? List<*>
        if (items == null) {
            fail("expected a list, found $element")
        }
        @Suppress("UNCHECKED_CAST")
        positions.add(Position((items ?: emptyList<JsonElement>()) as List<JsonElement>))
        val result = body()
        positions.removeAt(positions.lastIndex)
        return result
    }

    fun hasError(): Boolean = error != null

    fun errorDetail(): String? = error

    private fun fail(detail: String) {
        if (error == null) {
            error = detail
        }
    }

    override fun toString(): String =
        "at " + positions.joinToString("/") { it.index.toString() }
}

/*
 * Starts out holding a null node; setElement returns the buffer so that calls can be chained.
 */
package json

/**
 * Holds the root node of a tree being written or read.
 */
class JsonBuffer {
    private var element = JsonElement(null)

    fun setElement(element: JsonElement): JsonBuffer {
        this.element = element
        return this
    }

    fun toElement(): JsonElement = element
}

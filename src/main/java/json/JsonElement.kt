/*
 * Classifies a node by the runtime class of its value: anything that is not null, Boolean, Number
 * or String counts as LIST.
 */
package json

/**
 * One node of the tree: null, a Boolean, a number, a String, or a list of nodes.
 */
data class JsonElement(val value: Any?) {
    val type: Int
        get() = when (value) {
            null -> NULL
            is Boolean -> BOOLEAN
            is Number -> NUMBER
            is String -> STRING
            else -> LIST
        }

    /**
     * Strings are quoted, and a list prints through its items, so a list of "a" and 1L shows as
     * ["a", 1].
     */
    override fun toString(): String = if (value is String) "\"$value\"" else value.toString()

    companion object {
        const val NULL = 0
        const val BOOLEAN = 1
        const val NUMBER = 2
        const val STRING = 3
        const val LIST = 4
    }
}

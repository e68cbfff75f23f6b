/*
 * Two object modes, each with one ModeAdapter made on first use. resolve looks a name up through
 * ModeAdapterResolver, and ModesTest checks that each known name gives its mode's adapter and that
 * an unknown one gives null.
 */
package app.codec.binary

sealed class ResolverModes {
    object Primary : ResolverModes()

    object Secondary : ResolverModes()

    companion object {
        // lazy: loading Primary or Secondary first loads this class before their instances exist
        private val primary by lazy { ModeAdapter(Primary) }
        private val secondary by lazy { ModeAdapter(Secondary) }

        fun primaryAdapter(companion: Companion): ModeAdapter<Primary> = primary

        fun secondaryAdapter(companion: Companion): ModeAdapter<Secondary> = secondary

        /** The adapter of the mode with this name, or null when no mode has it. */
        fun resolve(name: String): ModeAdapter<*>? = ModeAdapterResolver(name)
    }
}

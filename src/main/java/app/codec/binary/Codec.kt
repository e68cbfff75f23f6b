package app.codec.binary

/** An adapter of values of any type. */
interface Codec : TypeAdapter<Any?>

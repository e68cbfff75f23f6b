package app.codec.binary

/** The codec of a property descriptor. */
interface ValueCodec<T> : TypeAdapter<T>

package app.codec.binary

/** A property descriptor: its name, size, id and codec. */
class Deferred<T>(val name: String, val size: Int, val id: Long, val codec: ValueCodec<T>)

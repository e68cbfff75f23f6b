package app.codec.binary

/** The type code of a node, as an adapter is asked whether it accepts it. */
class Header(val type: Int)

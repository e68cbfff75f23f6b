package e

/** The event that an EventForwarder answers. */
class NX

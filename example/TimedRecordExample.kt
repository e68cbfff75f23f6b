/*
 * Builds one TimedRecord, writes it into a tree through its adapter and prints the tree, then
 * reads the tree back with the same adapter and prints the result.
 */
package example

import app.codec.binary.JsonAdapters
import app.codec.binary.NamedValue
import app.codec.binary.TimedRecord
import json.JsonElement

/** Writes a TimedRecord into a tree, prints the tree, reads the record back and prints it. */
fun main() {
    val record = TimedRecord(1_700_000_000_000L, NamedValue("level", 3L), JsonElement("started"))
    val tree = JsonAdapters.toJson(TimedRecord.adapter, record)
    println("tree:   $tree")
    val read = JsonAdapters.fromJson(TimedRecord.adapter, tree) as TimedRecord
    println("record: $read")
}

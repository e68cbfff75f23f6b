package model

import json.JsonElement

/** The raw tree node of a record's body. */
typealias Payload = JsonElement

// Stand-in for org.json (platform JSON classes) under the shortened names app/livetv's files import from
// package json: an object and an array whose put takes the value first and the field name second.
package json

import org.json.JSONArray
import org.json.JSONObject

class JsonObject(val json: JSONObject = JSONObject()) {
    fun put(value: Any?, name: String): JsonObject = apply { json.put(name, (value as? JsonArray)?.json ?: value) }
    override fun toString(): String = json.toString()
}

class JsonArray(val json: JSONArray = JSONArray()) {
    constructor(values: Collection<*>) : this(JSONArray(values))
    fun put(value: Any?): JsonArray = apply { json.put((value as? JsonObject)?.json ?: value) }
    override fun toString(): String = json.toString()
}

/** A JSON object read from text: [map] its fields, [readString] a field as text with a fallback. */
class JsonRecord(text: String) {
    val json = JSONObject(text)
    val map: Map<String, Any?> get() = json.keys().asSequence().associateWith { json.opt(it) }
    fun keys(): Iterator<String> = json.keys()
    fun readString(name: String, fallback: String): String = json.optString(name, fallback)
}

package app.json

import org.json.JSONArray
import org.json.JSONObject

/**
 * The app's JSON object: a thin wrapper over org.json. put takes the value first and the key
 * second; putBoolean takes the key first.
 */
class JsonObject(private val json: JSONObject) {
    constructor() : this(JSONObject())

    /** An object holding the entries of [map]. */
    constructor(map: Map<String, *>) : this(JSONObject(map))

    /** Parses [text]; malformed JSON throws org.json.JSONException. */
    constructor(text: String) : this(JSONObject(text))

    fun put(value: Any?, key: String): JsonObject {
        json.put(key, if (value is JsonObject) value.json else value)
        return this
    }

    fun putBoolean(key: String, value: Boolean): JsonObject {
        json.put(key, value)
        return this
    }

    fun optString(key: String, fallback: String): String = json.optString(key, fallback)

    /** The int under [key], or [fallback]; the fallback comes first. */
    fun optInt(fallback: Int, key: String): Int = json.optInt(key, fallback)

    fun optLong(key: String, fallback: Long): Long = json.optLong(key, fallback)

    fun optDouble(key: String, fallback: Double): Double = json.optDouble(key, fallback)

    fun optJsonObject(key: String): JsonObject? = json.optJSONObject(key)?.let { JsonObject(it) }

    /** The array under [key], or null when absent or not an array. */
    fun getArray(key: String): JsonArray? = json.optJSONArray(key)?.let { JsonArray(it) }

    override fun toString(): String = json.toString()
}

/** A JSON array; [values] lists its elements. */
class JsonArray(private val array: JSONArray) {
    val values: List<Any?> get() = List(array.length()) { array.opt(it) }

    /** The element at [index] if it is an object, else null. */
    fun getObject(index: Int): JsonObject? = array.optJSONObject(index)?.let { JsonObject(it) }
}

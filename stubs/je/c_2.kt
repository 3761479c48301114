// Stand-in for je.c_2, the shortened org.json JSONObject the code calls; hands on to org.json's
// JSONObject in android-all. Members: o = optJSONObject, n = optJSONArray, r = optString,
// m = optInt (default first), c = JSONObject.NULL; i = keys, l = optDouble, f = getString, p = optLong
// (default first), k = optBoolean, a = opt (an object comes back as c_2), H = the type-mismatch error.
package je

import org.json.JSONArray
import org.json.JSONObject

class c_2(val json: JSONObject) {
    constructor(text: String) : this(JSONObject(text))

    fun o(name: String): c_2? = json.optJSONObject(name)?.let { c_2(it) }

    fun n(name: String): JSONArray? = json.optJSONArray(name)

    fun r(name: String, fallback: String): String = json.optString(name, fallback)

    fun m(fallback: Int, name: String): Int = json.optInt(name, fallback)

    fun i(): Iterator<String>? = json.keys()

    fun l(name: String, fallback: Double): Double = json.optDouble(name, fallback)

    fun f(name: String): String = json.getString(name)

    fun p(fallback: Long, name: String): Long = json.optLong(name, fallback)

    fun k(name: String, fallback: Boolean): Boolean = json.optBoolean(name, fallback)

    fun a(name: String): Any? = json.opt(name).let { if (it is JSONObject) c_2(it) else it }

    override fun toString(): String = json.toString()

    companion object {
        @JvmField
        val c: Any = JSONObject.NULL

        /** The error for value [value] at [name] not being of [type]. */
        @JvmStatic
        fun H(name: String, type: String, value: Any?): org.json.JSONException =
            org.json.JSONException("Value $value at $name of type ${value?.javaClass?.name} cannot be converted to $type")
    }
}

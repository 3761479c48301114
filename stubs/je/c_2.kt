// Stand-in for je.c_2, the shortened org.json JSONObject the code calls; hands on to org.json's
// JSONObject in android-all. Members: o = optJSONObject, n = optJSONArray, r = optString,
// m = optInt (default first), c = JSONObject.NULL.
package je

import org.json.JSONArray
import org.json.JSONObject

class c_2(val json: JSONObject) {
    fun o(name: String): c_2? = json.optJSONObject(name)?.let { c_2(it) }

    fun n(name: String): JSONArray? = json.optJSONArray(name)

    fun r(name: String, fallback: String): String = json.optString(name, fallback)

    fun m(fallback: Int, name: String): Int = json.optInt(name, fallback)

    override fun toString(): String = json.toString()

    companion object {
        @JvmField
        val c: Any = JSONObject.NULL
    }
}

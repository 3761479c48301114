// Stand-in for je.f_2, the shortened org.json JSONTokener; hands on to org.json's JSONTokener in
// android-all. Members: c = nextClean, a = back, e = nextValue (objects come back as je.c_2),
// f = syntaxError. The configuration argument is accepted and not used.
package je

import org.json.JSONException
import org.json.JSONObject
import org.json.JSONTokener

class f_2(text: String, @Suppress("UNUSED_PARAMETER") config: androidx.datastore.preferences.protobuf.f_2) {
    private val tokener = JSONTokener(text)

    fun c(): Char = tokener.nextClean()

    fun a() = tokener.back()

    fun e(): Any? {
        val value = tokener.nextValue()
        return if (value is JSONObject) c_2(value) else value
    }

    fun f(message: String): JSONException = tokener.syntaxError(message)
}

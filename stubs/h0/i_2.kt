// Stand-in for kotlinx.serialization's JsonObjectBuilder.put(key, Number/String) extension
// functions under the shortened names the sync code calls (h0.i_2.v0 / u0).
package h0

import jd.c0_2
import kotlinx.serialization.json.JsonPrimitive

object i_2 {
    @JvmStatic
    fun v0(builder: c0_2, key: String, value: Number?) = builder.put(key, JsonPrimitive(value))

    @JvmStatic
    fun u0(key: String, value: String?, builder: c0_2) = builder.put(key, JsonPrimitive(value))
}

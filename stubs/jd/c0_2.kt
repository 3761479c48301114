// Stand-in for kotlinx.serialization's JsonObjectBuilder under the shortened name the sync code
// builds RPC parameters with (jd.c0_2; a() builds the JsonObject). Values are added through h0.i_2.
package jd

import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject

class c0_2 {
    internal val content = LinkedHashMap<String, JsonElement>()

    fun put(key: String, element: JsonElement): JsonElement? = content.put(key, element)

    /** put(key, element) under its shortened name. */
    fun b(key: String, element: JsonElement): JsonElement? = put(key, element)

    fun a(): JsonObject = JsonObject(content)
}

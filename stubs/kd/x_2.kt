// Stand-in for kotlinx.serialization json's tree encoder under its shortened name (kd.x_2), written for this
// project: a is its stack of element tags (the innermost last), N(key, element) puts an encoded element under
// a key of the object being built.
package kd

import kotlinx.serialization.json.JsonElement

open class x_2 {
    @JvmField val a: ArrayList<Any?> = ArrayList()

    val content: LinkedHashMap<String, JsonElement> = LinkedHashMap()

    open fun N(key: String, element: JsonElement) {
        content[key] = element
    }
}

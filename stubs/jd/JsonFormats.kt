// Stand-in for kotlinx.serialization's Json under its compiled-form names, written for this project: d_2 is the
// string format (b decodes a string with a deserializer), u_2 the Json instance. They hand on to
// the served library.
package jd

import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.json.Json

open class d_2(@JvmField val json: Json) {
    fun <T> b(deserializer: DeserializationStrategy<T>, string: String): T = json.decodeFromString(deserializer, string)
}

class u_2(json: Json) : d_2(json)

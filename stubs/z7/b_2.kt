// Stand-in for gson's JsonWriter under its compiled name (z7.b_2): y is nullValue, S value(String); hands on to the real writer.
package z7

import com.google.gson.stream.JsonWriter

class b_2(val writer: JsonWriter) {
    fun y() { writer.nullValue() }
    fun S(value: String?) { writer.value(value) }
}

// Stand-in for gson's JsonReader under its compiled name (z7.a_2): T is peek() as R8's 1-based token (9 = NULL), Q nextNull, B getPath; hands on to the real reader.
package z7

import com.google.gson.stream.JsonReader

class a_2(val reader: JsonReader) {
    fun T(): Int = reader.peek().ordinal + 1
    fun Q() = reader.nextNull()
    fun nextString(): String = reader.nextString()
    fun B(): String = reader.path
}

// Stand-in for Gson's JsonReader as Retrofit's Gson converter drives it, under the renamed package jsonstream.
// Pick: modes and tokens are 1-based ordinals of Gson's Strictness and JsonToken (2 = legacy strict, 10 = end of document).
package jsonstream

import com.google.gson.Strictness
import com.google.gson.stream.JsonReader
import java.io.Reader

open class JsonTokenReader(reader: Reader) : JsonReader(reader) {
    fun setMode(mode: Int) { strictness = Strictness.values()[mode - 1] }
    fun peekToken(): Int = peek().ordinal + 1
}

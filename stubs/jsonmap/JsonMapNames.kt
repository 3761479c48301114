// Stand-in for Gson under the renamed package jsonmap: the mapper hands on to a Gson.
package jsonmap

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import com.google.gson.internal.bind.JsonTreeReader
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import jsontree.TreeReader

class JsonDocumentException(message: String, @JvmField val kind: Int) : JsonParseException(message)

class JsonMapper(@JvmField val gson: Gson = Gson()) {
    /** Reads a value of [token]'s type; a tree reader reads the tree it holds. */
    fun readValue(reader: JsonReader, token: TypeToken<*>): Any? =
        gson.getAdapter(token).read(if (reader is TreeReader) JsonTreeReader(reader.stack[0] as JsonElement) else reader)
}

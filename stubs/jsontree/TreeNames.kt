// Stand-in for Gson's tree reading under the renamed package jsontree: the adapter's mapper, and JsonTreeReader's
// stacks as the compiled code fills them (the mapper reads the root through Gson's JsonTreeReader).
package jsontree

import com.google.gson.stream.JsonReader
import java.io.Reader
import jsonmap.JsonMapper

class TreeAdapter(@JvmField val mapper: JsonMapper)

class TreeReader(reader: Reader) : JsonReader(reader) {
    @JvmField var stack = arrayOfNulls<Any>(32)
    @JvmField var stackSize = 0
    @JvmField var pathNames = arrayOfNulls<String>(32)
    @JvmField var pathIndices = IntArray(32)

    fun push(value: Any?) { stack[stackSize++] = value }

    companion object {
        @JvmField val UNREADABLE: Reader = object : Reader() {
            override fun read(buffer: CharArray, offset: Int, count: Int): Int = throw AssertionError()
            override fun close() = throw AssertionError()
        }
    }
}

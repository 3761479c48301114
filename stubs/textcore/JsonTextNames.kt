// Stand-in for kotlinx.serialization's internal JSON reader/writer roles and escape table, and the markdown parser's
// element type, under the renamed package textcore.
package textcore

import java.io.InputStream
import java.io.InputStreamReader
import java.nio.charset.Charset

interface JsonCharReader { fun read(buffer: CharArray, offset: Int, length: Int): Int }

interface JsonTextWriter {
    fun writeChar(c: Char)
    fun writeQuoted(text: String)
    fun write(text: String)
    fun writeLong(x: Long)
}

/** JSON string escapes by code point: control characters, the quote and the backslash. */
object JsonEscapes {
    @JvmField val REPLACEMENTS: Array<String?> = arrayOfNulls<String>(93).also { table ->
        for (c in 0 until 32) table[c] = "\\u%04x".format(c)
        table[8] = "\\b"; table[9] = "\\t"; table[10] = "\\n"; table[12] = "\\f"; table[13] = "\\r"
        table['"'.code] = "\\\""; table['\\'.code] = "\\\\"
    }
}

class StreamCharReader(stream: InputStream, charset: Charset) : InputStreamReader(stream, charset)

/** A markdown element type, known by its name. */
open class ElementType(@JvmField val name: String) { override fun toString() = name }

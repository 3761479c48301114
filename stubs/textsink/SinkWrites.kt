// Stand-in for kotlinx.serialization's stream writer helpers under the renamed package textsink: the sink is okio's
// BufferedSink and writes hand on to it as UTF-8.
package textsink

import okio.BufferedSink

object SinkWrites {
    @JvmStatic fun writeCodePoint(sink: BufferedSink, codePoint: Int) { sink.writeUtf8CodePoint(codePoint) }
    @JvmStatic fun writeRange(sink: BufferedSink, text: String, start: Int, end: Int) { sink.writeUtf8(text, start, end) }
}

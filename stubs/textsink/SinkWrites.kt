// Stand-in for kotlinx.serialization's stream writer helpers under the renamed package textsink: the sink is okio's
// BufferedSink and writes hand on to it as UTF-8.
package textsink

typealias ByteSink = okio.BufferedSink

object SinkWrites {
    @JvmStatic fun writeCodePoint(sink: ByteSink, codePoint: Int) { sink.writeUtf8CodePoint(codePoint) }
    @JvmStatic fun writeRange(sink: ByteSink, text: String, start: Int, end: Int) { sink.writeUtf8(text, start, end) }
}

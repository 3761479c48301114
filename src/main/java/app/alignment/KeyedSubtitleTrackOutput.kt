package app.alignment

import androidx.media3.common.C
import androidx.media3.common.DataReader
import androidx.media3.common.Format
import androidx.media3.common.util.ParsableByteArray
import androidx.media3.extractor.TrackOutput
import java.io.ByteArrayOutputStream

/**
 * The output of one text track of the stream [sourceKey]: everything goes on to [delegate], and
 * each sample is also kept in [NoSubtitleTracks.currentTracks] under [trackId].
 */
class KeyedSubtitleTrackOutput(
    private val delegate: TrackOutput,
    private val sourceKey: String,
    private val trackId: Int,
) : TrackOutput {
    /** Sample bytes written and not yet committed by [sampleMetadata]. */
    private val pending = ByteArrayOutputStream()

    override fun format(format: Format) {
        delegate.format(format)
    }

    override fun sampleData(input: DataReader, length: Int, allowEndOfInput: Boolean, sampleDataPart: Int): Int {
        val bytes = ByteArray(length)
        val read = input.read(bytes, 0, length)
        if (read == C.RESULT_END_OF_INPUT) {
            if (allowEndOfInput) return C.RESULT_END_OF_INPUT
            throw java.io.EOFException()
        }
        pending.write(bytes, 0, read)
        delegate.sampleData(ParsableByteArray(bytes, read), read, sampleDataPart)
        return read
    }

    override fun sampleData(data: ParsableByteArray, length: Int, sampleDataPart: Int) {
        pending.write(data.data, data.position, length)
        delegate.sampleData(data, length, sampleDataPart)
    }

    override fun sampleMetadata(timeUs: Long, flags: Int, size: Int, offset: Int, cryptoData: TrackOutput.CryptoData?) {
        // The sample is the [size] bytes ending [offset] bytes before the last one written.
        val written = pending.toByteArray()
        val end = written.size - offset
        val start = end - size
        if (start >= 0 && sourceKey.isNotBlank()) {
            val sample = KeyedSubtitleSample(timeUs, written.copyOfRange(start, end))
            synchronized(NoSubtitleTracks.lock) {
                NoSubtitleTracks.currentTracks.getOrPut(sourceKey) { LinkedHashMap() }
                    .getOrPut(trackId) { ArrayList() }.add(sample)
            }
        }
        // Bytes after the sample belong to the next one.
        pending.reset()
        if (offset in 1..written.size) pending.write(written, written.size - offset, offset)
        delegate.sampleMetadata(timeUs, flags, size, offset, cryptoData)
    }
}

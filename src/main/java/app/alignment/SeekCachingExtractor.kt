/*
 * Wraps a media3 Extractor and passes every call to it, while keeping per-source seek state in
 * NoSubtitleTracks. init gives the delegate an output that carries the source key. Under
 * NoSubtitleTracks.lock, seek first decides whether this seek starts a new generation. If it does,
 * the current track map, when not empty, goes into that source's history, and a new empty map
 * replaces it. The seek's time and clock reading are then recorded, and only after that is the
 * delegate told to seek. A blank sourceKey skips all of this bookkeeping.
 */
package app.alignment

import android.os.SystemClock
import androidx.media3.common.C
import androidx.media3.extractor.Extractor
import androidx.media3.extractor.ExtractorInput
import androidx.media3.extractor.ExtractorOutput
import androidx.media3.extractor.PositionHolder
import androidx.media3.extractor.SniffFailure
import java.io.EOFException
import kotlin.math.abs

class SeekCachingExtractor(
    val delegate: Extractor,
    val sourceKey: String,
) : Extractor {

    override fun getSniffFailureDetails(): List<SniffFailure> = delegate.getSniffFailureDetails()

    override fun getUnderlyingImplementation(): Extractor = delegate.getUnderlyingImplementation()

    override fun init(output: ExtractorOutput) {
        delegate.init(KeyedExtractorOutput(output, sourceKey))
    }

    override fun read(
        input: ExtractorInput,
        seekPosition: PositionHolder,
    ): Int = delegate.read(input, seekPosition)

    override fun release() {
        delegate.release()
    }

    override fun seek(
        position: Long,
        timeUs: Long,
    ) {
        // Microseconds become milliseconds, and C.TIME_UNSET becomes null.
        val timeMs = timeUs.takeIf { it != C.TIME_UNSET }?.let { it / 1_000L }
        if (sourceKey.isNotBlank()) {
            val now = SystemClock.elapsedRealtime()
            synchronized(NoSubtitleTracks.lock) {
                val lastTimeMs = NoSubtitleTracks.lastSeekTimes[sourceKey]
                val lastSeekMs = NoSubtitleTracks.lastSeekAt[sourceKey]
                // A seek that is not a quick repeat of the previous one starts a new generation
                if (lastSeekMs == null || now - lastSeekMs > 1_500L || (lastTimeMs != null || timeMs != null) &&
                    (lastTimeMs == null || timeMs == null || abs(lastTimeMs - timeMs) > 1_000L)
                ) {
                    val generation = NoSubtitleTracks.generations[sourceKey] ?: 0L
                    val tracks = NoSubtitleTracks.currentTracks[sourceKey]
                    if (!tracks.isNullOrEmpty()) {
                        val history = NoSubtitleTracks.history.getOrPut(sourceKey) { ArrayList() }
                        history.add(SeekCachingEntry(generation, tracks))
                        // Only the six most recent archived generations are kept, and the oldest
                        // are dropped first.
                        while (history.size > 6) {
                            history.removeAt(0)
                        }
                    }
                    NoSubtitleTracks.generations[sourceKey] = generation + 1L
                    NoSubtitleTracks.currentTracks[sourceKey] = LinkedHashMap()
                }
                // These values are stored on every seek, repeats included, so a chain of quick,
                // close seeks stays in one generation.
                NoSubtitleTracks.lastSeekTimes[sourceKey] = timeMs
                NoSubtitleTracks.lastSeekAt[sourceKey] = now
            }
        }
        delegate.seek(position, timeUs)
    }

    @Throws(EOFException::class)
    override fun sniff(input: ExtractorInput): Boolean = delegate.sniff(input)
}

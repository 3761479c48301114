package app.player

import app.home3.HeroPreview
import com.sysalin.tv.domain.model.MetaPreview

/** One reading of the playing stream: buffer ahead (ms), video/audio bitrate, duration, dropped frames, length, heap. */
data class PlaybackStats(
    val bufferAheadMs: Long, val bitrate: Int, val audioBitrate: Int, val durationMs: Long, val droppedFrames: Int,
    val contentLength: Long?, val allocatedBytes: Int?,
)

/** The stats overlay's colours (held for the rows; no colour is read yet). */
class ColorFactory

/** The stats overlay's rows for [preferredItemId] (none while no player), as text lines. */
class CatalogGroup(
    private val preferredAddon: ColorFactory,
    private val preferredItemId: PlaybackStats?,
    private val preferredMediaType: Any?,
) {
    fun run(): List<Any> {
        val s = preferredItemId ?: return emptyList()
        return listOfNotNull(
            "Buffer: ${s.bufferAheadMs / 1000.0}s",
            "Video: ${if (s.bitrate > 0) "${s.bitrate / 1000} kbps" else "-"}",
            "Audio: ${if (s.audioBitrate > 0) "${s.audioBitrate / 1000} kbps" else "-"}",
            "Dropped frames: ${s.droppedFrames}",
            s.contentLength?.let { "Size: ${it / (1024 * 1024)} MB" },
            s.allocatedBytes?.let { "Buffer memory: ${it / (1024 * 1024)} MB" },
        )
    }
}

/** The hero preview of a catalog item, from its own fields. */
internal val MetaPreview.heroPreview: HeroPreview
    get() = HeroPreview(
        title = name, logo = logo, description = description, contentTypeText = null, yearText = releaseInfo,
        imdbText = imdbRating?.toString(), genres = genres, poster = poster, backdrop = background, imageUrl = poster,
    )

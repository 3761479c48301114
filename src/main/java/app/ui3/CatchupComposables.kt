package app.ui3

import com.sysalin.livetv.R

/**
 * The live TV info banner's helpers: durations as the banner writes them, the control bar's
 * actions for a playback mode, and the aspect mode's label.
 */
object CatchupComposables {

    /** 65,000 ms -> "1:05"; 3,725,000 ms -> "1:02:05". Negative durations count as zero. */
    @JvmStatic
    fun formatDuration(ms: Long): String {
        val total = ms.coerceAtLeast(0L) / 1000L
        val h = total / 3600L
        val m = (total % 3600L) / 60L
        val s = total % 60L
        return if (h > 0L) "%d:%02d:%02d".format(h, m, s) else "%d:%02d".format(m, s)
    }

    /** The control bar's actions: those of [ModuleIds.controlsFor] for the mode, paused while not playing. */
    @JvmStatic
    fun overlayActions(mode: PlaybackMode, isPlaying: Boolean, seekable: Boolean): List<ChannelSection> =
        ModuleIds.controlsFor(mode, paused = !isPlaying, seekable = seekable)

    /** The settings' aspect mode (its name, e.g. "ORIGINAL"); an unknown name reads as ORIGINAL. */
    @JvmStatic
    fun qualityLabel(aspectMode: String): AspectLabel =
        AspectLabel.entries.firstOrNull { it.name.equals(aspectMode, ignoreCase = true) } ?: AspectLabel.ORIGINAL

    enum class AspectLabel(val labelRes: Int) {
        ORIGINAL(R.string.livetv_aspect_original),
        FIT(R.string.livetv_aspect_fit),
        FILL(R.string.livetv_aspect_fill),
        ZOOM(R.string.livetv_aspect_zoom),
    }
}

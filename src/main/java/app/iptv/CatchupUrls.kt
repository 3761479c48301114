package app.iptv

import app.livetv2.CatchupInfo
import app.livetv2.EpgProgram
import app.livetv2.LiveChannel
import app.ui3.ChannelViewModel

/** Catch-up addresses for a recording of an archived programme (SubtitleSuspendTask.runScheduler). */
object CatchupUrls {
    /**
     * The catch-up URL of the window [startMs]..[endMs] on the channel at [streamUrl] with [catchup], as the guide
     * builds it ([ChannelViewModel.catchupUrl]); null when the archive doesn't hold it. Pick: the flag and the user
     * agent don't change the address.
     */
    @Suppress("UNUSED_PARAMETER")
    fun build(streamUrl: String, catchup: CatchupInfo, startMs: Long, endMs: Long, now: Long, flag: Boolean, userAgent: String?): String? =
        ChannelViewModel.catchupUrl(
            LiveChannel("", "", "", "", null, null, null, "", "", 0, streamUrl, emptyMap(), catchup, null),
            EpgProgram(startMs, endMs, ""), 0L, now,
        )

    /** The request headers of a catch-up download: the source's user agent, when it sets one. */
    @Suppress("UNUSED_PARAMETER")
    fun headers(url: String, userAgent: String?): Map<String, String> =
        userAgent?.takeIf { it.isNotBlank() }?.let { mapOf("User-Agent" to it) }.orEmpty()
}

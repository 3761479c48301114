package app.player

import app.alignment.AlignmentScheduler
import com.sysalin.tv.domain.model.Subtitle

/** A sidecar body decoded by [SubtitleFormats.parse]: its cues, the MIME type it was read as and the addon it came from. */
data class ParsedSubtitle(val cues: List<SubtitleCue>, val mime: String, val source: String)

/** Decodes sidecar subtitle bodies (SubtitleSuspendTask.loadSidecar) with the alignment's parsers. */
object SubtitleFormats {
    /** The MIME type [content] reads as (its URL's extension, else its first lines). */
    fun sniff(content: String, url: String): String = AlignmentScheduler.mimeTypeOf(url, content)

    fun parse(content: String, sub: Subtitle): ParsedSubtitle = ParsedSubtitle(
        AlignmentScheduler.toSubtitleCues(AlignmentScheduler.parse(content, sub.url)).filter { it.text.isNotBlank() },
        sniff(content, sub.url),
        sub.addonName,
    )
}

/**
 * A change of the sidecar's state by [kind] (5: the body held no cues, 6: the load failed). Pick: both clear the line
 * shown; no file tells more.
 */
class SubtitleStateUpdate(val kind: Int) {
    fun apply(vm: PlayerViewModel2) {
        vm.sidecarCue = null
    }
}

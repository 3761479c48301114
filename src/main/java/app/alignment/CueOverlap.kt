package app.alignment

import androidx.media3.common.C
import androidx.media3.extractor.text.CuesWithTiming

/**
 * [cues] with no cue running into the next: where a cue ends after the next one starts, it is
 * shortened to end there, as [SidecarRetimer] trims retimed cues. Cues without a known start or
 * end, or whose next cue does not start later, are kept as they are.
 */
internal fun avertOverlap(cues: List<CuesWithTiming>): List<CuesWithTiming> =
    cues.mapIndexed { index, cue ->
        val next = cues.getOrNull(index + 1) ?: return@mapIndexed cue
        val start = cue.startTimeUs
        val nextStart = next.startTimeUs
        val end = cue.endTimeUs
        if (start == C.TIME_UNSET || nextStart == C.TIME_UNSET || end == C.TIME_UNSET) return@mapIndexed cue
        if (end <= nextStart || nextStart <= start) cue else CuesWithTiming(cue.cues, start, nextStart - start)
    }

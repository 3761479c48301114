package app.player

import app.alignment.AlignmentScheduler

object SubtitleCueParser {
    /** The lines of a subtitle file's [text], decoded by its format (from [url], else the text), in milliseconds. */
    fun parseCues(text: String, url: String): List<SubtitleCue> =
        AlignmentScheduler.toSubtitleCues(AlignmentScheduler.parse(text, url))
}

object ListScrolling {
    /** Scrolls [state] so that the item at [index] is the first shown. */
    suspend fun scrollToIndex(state: app.lazylayout.f0_2, index: Int) = state.scrollToItem(index)
}

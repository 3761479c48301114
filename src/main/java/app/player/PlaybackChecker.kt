package app.player

import com.sysalin.tv.domain.model.Subtitle

/** Which engine plays the session's stream (LifecycleSwitchObserver pauses and resumes that one). */
object PlaybackChecker {
    /** Whether MPV plays the stream; else ExoPlayer does. */
    fun isActive(session: PlayerViewModel2): Boolean = session.isMpvActive()
}

/**
 * Shows the subtitle at [url] ([lang]) over [session]'s stream (a pending resume's subtitle): the
 * subtitle picked keeps its addon and headers when it is the same file. Without [forceReload] a
 * subtitle already shown is left as it is.
 */
fun loadSubtitle(session: PlayerViewModel2, url: String, lang: String?, forceReload: Boolean) {
    val current = session.uiState.value.selectedAddonSubtitle
    if (current?.url == url && !forceReload) return
    session.selectAddonSubtitle(current?.takeIf { it.url == url } ?: Subtitle(url, url, lang.orEmpty()))
}

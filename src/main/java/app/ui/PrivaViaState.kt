package app.ui

import com.sysalin.tv.domain.model.PrivaViaSettings

/**
 * The PrivaVia settings screen's state: the account the saved key (or device sign-in) belongs to,
 * whether ratings are fetched at all, which rating sources are shown, and their order (source keys).
 */
data class PrivaViaState(
    val isAuthenticated: Boolean,
    val username: String,
    val enabled: Boolean,
    val imdbEnabled: Boolean,
    val tmdbEnabled: Boolean,
    val traktEnabled: Boolean,
    val letterboxdEnabled: Boolean,
    val tomatoEnabled: Boolean,
    val audienceEnabled: Boolean,
    val metacriticEnabled: Boolean,
    val metacriticUserEnabled: Boolean,
    val showLetterboxdList: Boolean,
    val ratingOrder: List<String>,
) {
    companion object {
        /** The state for stored [settings] and the signed-in [username] (null when nobody is signed in). */
        fun of(settings: PrivaViaSettings, username: String?): PrivaViaState = PrivaViaState(
            isAuthenticated = username != null,
            username = username.orEmpty(),
            enabled = settings.enabled,
            imdbEnabled = settings.imdbEnabled,
            tmdbEnabled = settings.tmdbEnabled,
            traktEnabled = settings.traktEnabled,
            letterboxdEnabled = settings.letterboxdEnabled,
            tomatoEnabled = settings.tomatoEnabled,
            audienceEnabled = settings.audienceEnabled,
            metacriticEnabled = settings.metacriticEnabled,
            metacriticUserEnabled = settings.metacriticUserEnabled,
            showLetterboxdList = settings.showLetterboxdList,
            ratingOrder = settings.ratingOrder,
        )
    }
}

package com.sysalin.tv.domain.model

import kotlinx.serialization.Serializable

/** The home screen layouts. */
enum class HomeLayout {
    CLASSIC,
    GRID,
    MODERN,
}

/** The experience chosen at onboarding: a simple app, or every setting shown. */
enum class ExperienceMode {
    ESSENTIAL,
    ADVANCED,
}

/** The app's colour themes; CUSTOM uses the user's CustomThemeColors. */
enum class AppTheme {
    WHITE,
    GOLD,
    CUSTOM,
}

/** The app's font choices. */
enum class AppFont {
    DEFAULT,
    ROUNDED,
    SERIF,
}

/** The launcher icons the app can switch to. */
enum class AppIconOption {
    ORIGINAL,
    ARCTIC_BLUE,
    EMERALD,
    ROSE_GOLD,
    COPPER,
    GRAPHITE,
}

/** The look of the settings screens. */
enum class SettingsUiStyle {
    CLASSIC,
    ZEN,
    HORIZON,
}

/** Where Discover is offered: nowhere, inside search, or as its own sidebar entry. */
enum class DiscoverLocation {
    OFF,
    IN_SEARCH,
    IN_SIDEBAR;

    companion object {
        /** The old on/off setting: on meant Discover inside search. */
        @JvmStatic
        fun fromLegacySearchDiscoverEnabled(enabled: Boolean): DiscoverLocation =
            if (enabled) IN_SEARCH else OFF
    }
}

/** Where a focused poster's trailer plays: in the hero area, or in the expanded card. */
enum class FocusedPosterTrailerPlaybackTarget {
    HERO_MEDIA,
    EXPANDED_CARD,
}

/** IMDb ratings on home cards. */
enum class HomeImdbRatingsVisibility(val showRatings: Boolean) {
    SHOW_ALL(true),
    HIDE_ALL(false),
}

/** IMDb ratings on the details screen (episodes included or not). */
enum class DetailImdbRatingsVisibility(val showRatings: Boolean) {
    SHOW_ALL(true),
    HIDE_EPISODES(true),
    HIDE_ALL(false),
}

/** How the episode options (play, mark watched ...) open over an episode card. */
enum class EpisodeOptionsOverlayStyle {
    POPUP,
    SIDE_PANEL,
}

/** The continue watching card shapes. */
enum class ContinueWatchingCardStyle {
    CARD,
    WIDE,
    POSTER,
    LANDSCAPE,
}

/** How continue watching is ordered. */
enum class ContinueWatchingSortMode {
    DEFAULT,
    STREAMING_STYLE,
    SPLIT_UPCOMING,
}

/** The card kinds the depth effect can be switched on for. */
enum class CardDepthSurface {
    POSTERS,
    CONTINUE_WATCHING,
    EPISODE_CARDS,
    CAST,
    TRAILERS,
}

/**
 * The depth effect on cards (edge light and sheen): on or off as a whole and per card kind, and
 * how strong it is (0..1).
 */
@Serializable
data class CardDepthStyle(
    val enabled: Boolean = true,
    val posters: Boolean = true,
    val continueWatching: Boolean = true,
    val episodeCards: Boolean = true,
    val cast: Boolean = true,
    val trailers: Boolean = true,
    val edgeStrength: Float = 0.5f,
    val sheenStrength: Float = 0.35f,
    val edgeCoverage: Float = 0.5f,
) {
    /** Whether the effect is switched on for this card kind (ignoring the overall switch). */
    fun isSurfaceEnabled(surface: CardDepthSurface): Boolean = when (surface) {
        CardDepthSurface.POSTERS -> posters
        CardDepthSurface.CONTINUE_WATCHING -> continueWatching
        CardDepthSurface.EPISODE_CARDS -> episodeCards
        CardDepthSurface.CAST -> cast
        CardDepthSurface.TRAILERS -> trailers
    }

    /** Whether cards of this kind get the effect. */
    fun isEnabledFor(surface: CardDepthSurface): Boolean = enabled && isSurfaceEnabled(surface)
}

/**
 * The user's own theme colours as ARGB ints: a gradient of three, or one colour three times
 * (solid).
 */
@Serializable
data class CustomThemeColors(
    val first: Int,
    val second: Int,
    val third: Int,
) {
    val colors: List<Int>
        get() = listOf(first, second, third)

    val isSolid: Boolean
        get() = first == second && second == third

    /** The colours with the one at index replaced (0 first, 1 second, anything else third). */
    fun withColor(index: Int, color: Int): CustomThemeColors = when (index) {
        0 -> copy(first = color)
        1 -> copy(second = color)
        else -> copy(third = color)
    }

    /** The stored form: the three colours as #AARRGGBB, comma separated. */
    fun encode(): String = colors.joinToString(",") { "#%08X".format(it) }

    companion object {
        val Default = CustomThemeColors(0xFF1E3A8A.toInt(), 0xFF2563EB.toInt(), 0xFF60A5FA.toInt())

        fun solid(color: Int): CustomThemeColors = CustomThemeColors(color, color, color)
    }
}

/** Which parts of the app TMDB data fills in, and in which language. */
@Serializable
data class TmdbSettings(
    val enabled: Boolean = false,
    val modernHomeEnabled: Boolean = true,
    val enrichContinueWatching: Boolean = true,
    val language: String = "en",
    val useArtwork: Boolean = true,
    val useBasicInfo: Boolean = true,
    val useDetails: Boolean = true,
    val useCredits: Boolean = true,
    val useProductions: Boolean = true,
    val useNetworks: Boolean = true,
    val useEpisodes: Boolean = true,
    val useTrailers: Boolean = true,
    val useMoreLikeThis: Boolean = true,
    val useCollections: Boolean = true,
)

/** The PrivaVia ratings service: which ratings to show, and their order (by source key). */
@Serializable
data class PrivaViaSettings(
    val enabled: Boolean = false,
    val imdbEnabled: Boolean = true,
    val tmdbEnabled: Boolean = true,
    val traktEnabled: Boolean = true,
    val letterboxdEnabled: Boolean = true,
    val tomatoEnabled: Boolean = true,
    val audienceEnabled: Boolean = true,
    val metacriticEnabled: Boolean = true,
    val metacriticUserEnabled: Boolean = true,
    val showLetterboxdList: Boolean = false,
    val ratingOrder: List<String> = DEFAULT_RATING_ORDER,
    val showOnHero: Boolean = false,
) {
    companion object {
        val DEFAULT_RATING_ORDER: List<String> = listOf(
            "imdb", "tmdb", "trakt", "letterboxd", "tomatoes", "audience", "metacritic", "metacritic_user",
        )
    }
}

/** Rotten Tomatoes' verdicts. */
enum class RottenTomatoesStatus {
    CERTIFIED_FRESH,
    VERIFIED_HOT,
    FRESH,
    ROTTEN,
    STALE,
}

/** An item's ratings from the PrivaVia service; a null score is not known. */
@Serializable
data class PrivaViaRatings(
    val imdb: Double? = null,
    val tmdb: Double? = null,
    val trakt: Double? = null,
    val letterboxd: Double? = null,
    val tomatoes: Double? = null,
    val tomatoesStatus: RottenTomatoesStatus? = null,
    val audience: Double? = null,
    val metacritic: Double? = null,
    val metacriticUser: Double? = null,
)

/** A ratings lookup's result: the ratings and the ids they were found under. */
data class PrivaViaRatingsResult(
    val ratings: PrivaViaRatings,
    val ids: List<String> = emptyList(),
)

/** A comment (review) on Trakt. */
data class TraktCommentReview(
    val id: Long,
    val comment: String,
    val authorDisplayName: String,
    val review: Boolean = false,
    val hasSpoilerContent: Boolean = false,
    val rating: Int? = null,
    val likes: Int = 0,
    val createdAt: String? = null,
)

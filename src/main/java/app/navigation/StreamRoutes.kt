package app.navigation

/**
 * The stream route (the sources) of a video opened from outside the screens: a launch of the
 * activity for one video (the sidebar's startPlaybackFromState) or an intent naming one. Season and
 * episode are written only for a series; an external launch comes back home on Back, as nothing of
 * the app lies below it.
 */
object StreamRoutes {
    @JvmStatic
    fun createRoute(
        videoId: String,
        contentType: String,
        title: String,
        poster: String? = null,
        backdrop: String? = null,
        logo: String? = null,
        season: Int? = null,
        episode: Int? = null,
        episodeTitle: String? = null,
        contentId: String? = null,
        contentName: String? = null,
        startFromBeginning: Boolean = false,
        isSeries: Boolean = false,
        fromExternalLaunch: Boolean = false,
    ): String = PlayerRouteBuilder.buildPlayerRoute(
        videoId = videoId,
        contentType = contentType,
        title = title,
        poster = poster,
        backdrop = backdrop,
        logo = logo,
        season = if (isSeries) season else null,
        episode = if (isSeries) episode else null,
        episodeName = episodeTitle,
        contentId = contentId,
        contentName = contentName,
        returnToHomeOnBack = fromExternalLaunch,
        startFromBeginning = startFromBeginning,
    )
}

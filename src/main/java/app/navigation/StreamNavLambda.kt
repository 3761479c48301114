package app.navigation

/**
 * Opens the stream route (the sources) of a movie or an episode from the detail page, with the
 * stream route's first fourteen arguments in their order (videoId, contentType, title, poster,
 * backdrop, logo, season, episode, episodeName, genres, year, contentId, contentName, runtime).
 * [kind] 0 is Play; 1 is the manual source choice (manualSelection). Both come back to the detail
 * page (returnToDetailOnBack).
 */
class StreamNavLambda(
    private val navController: l5.n0_2,
    val kind: Int,
) : Function14<Any?, Any?, Any?, Any?, Any?, Any?, Any?, Any?, Any?, Any?, Any?, Any?, Any?, Any?, Unit> {
    override fun invoke(
        videoId: Any?, contentType: Any?, title: Any?, poster: Any?, backdrop: Any?, logo: Any?, season: Any?,
        episode: Any?, episodeName: Any?, genres: Any?, year: Any?, contentId: Any?, contentName: Any?, runtime: Any?,
    ) {
        navController.navigate(
            PlayerRouteBuilder.buildPlayerRoute(
                videoId = videoId as String,
                contentType = contentType as String,
                title = title as String,
                poster = poster as String?,
                backdrop = backdrop as String?,
                logo = logo as String?,
                season = season as Int?,
                episode = episode as Int?,
                episodeName = episodeName as String?,
                genres = genres as String?,
                year = year as String?,
                contentId = contentId as String?,
                contentName = contentName as String?,
                runtime = runtime as Int?,
                manualSelection = kind == 1,
                returnToDetailOnBack = true,
            ),
        )
    }
}

package app.navigation

/**
 * The route that leads to playback of one title: the stream route (its sources), in the order of
 * the stream route's arguments (videoId, contentType and title are its path segments). A null
 * value is left out of the route, so the argument reads as its declared default; flags are always
 * written.
 */
object PlayerRouteBuilder {
    @JvmStatic
    fun buildPlayerRoute(
        videoId: String,
        contentType: String,
        title: String,
        poster: String? = null,
        backdrop: String? = null,
        logo: String? = null,
        season: Int? = null,
        episode: Int? = null,
        episodeName: String? = null,
        genres: String? = null,
        year: String? = null,
        contentId: String? = null,
        contentName: String? = null,
        runtime: Int? = null,
        manualSelection: Boolean = false,
        returnToDetailOnBack: Boolean = false,
        returnToHomeOnBack: Boolean = false,
        startFromBeginning: Boolean = false,
        contentLanguage: String? = null,
        profileId: Int? = null,
    ): String {
        val query = listOf(
            "poster" to poster, "backdrop" to backdrop, "logo" to logo, "season" to season, "episode" to episode,
            "episodeName" to episodeName, "genres" to genres, "year" to year, "contentId" to contentId,
            "contentName" to contentName, "runtime" to runtime, "manualSelection" to manualSelection,
            "returnToDetailOnBack" to returnToDetailOnBack, "returnToHomeOnBack" to returnToHomeOnBack,
            "startFromBeginning" to startFromBeginning, "contentLanguage" to contentLanguage, "profileId" to profileId,
        ).filter { it.second != null }
            .joinToString("&") { (name, value) -> name + "=" + DetailDestination.encodeUrlPart(value.toString()) }
        return "stream/" + DetailDestination.encodeUrlPart(videoId) + "/" + DetailDestination.encodeUrlPart(contentType) + "/" +
            DetailDestination.encodeUrlPart(title) + "?" + query
    }
}

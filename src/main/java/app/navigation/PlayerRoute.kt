/*
 * Turns one stream's playback values into the player route string passed to
 * NavController.navigate. StreamNavAction fills it from a picked StreamPlaybackInfo, and the
 * cloud-file buildPlayerRoute fills a subset of it. The query names must match the placeholders of
 * PLAYER_ROUTE in RouteOptions, or the player reads those arguments as their defaults.
 */
package app.navigation

/**
 * The player route of one stream, in the order of the player route's arguments (streamUrl and
 * title are its path segments, the rest its query arguments). A null value is left out of the
 * route, so the argument reads as its declared default; flags are always written.
 */
object PlayerRoute {
    @JvmStatic
    fun create(
        streamUrl: String,
        title: String,
        streamName: String? = null,
        year: String? = null,
        headers: String? = null,
        contentId: String? = null,
        contentType: String? = null,
        contentName: String? = null,
        poster: String? = null,
        backdrop: String? = null,
        logo: String? = null,
        videoId: String? = null,
        season: Int? = null,
        episode: Int? = null,
        episodeTitle: String? = null,
        bingeGroup: String? = null,
        autoPlayNav: Boolean = false,
        returnToDetailOnBack: Boolean = false,
        returnToHomeOnBack: Boolean = false,
        filename: String? = null,
        videoHash: String? = null,
        videoSize: Long? = null,
        startFromBeginning: Boolean = false,
        addonName: String? = null,
        addonLogo: String? = null,
        streamDescription: String? = null,
        infoHash: String? = null,
        fileIdx: Int? = null,
        sources: String? = null,
        contentLanguage: String? = null,
        cloudSessionToken: String? = null,
        launchStartedAtMs: Long? = null,
        profileId: Int? = null,
    ): String {
        // Each non-null value is written with toString and then encoded. For example, with season
        // = 1 and every other nullable left null, the query is
        // "season=1&autoPlayNav=false&returnToDetailOnBack=false&returnToHomeOnBack=false&startFromBeginning=false".
        val query = listOf(
            "streamName" to streamName, "year" to year, "headers" to headers, "contentId" to contentId,
            "contentType" to contentType, "contentName" to contentName, "poster" to poster, "backdrop" to backdrop,
            "logo" to logo, "videoId" to videoId, "season" to season, "episode" to episode, "episodeTitle" to episodeTitle,
            "bingeGroup" to bingeGroup, "autoPlayNav" to autoPlayNav, "returnToDetailOnBack" to returnToDetailOnBack,
            "returnToHomeOnBack" to returnToHomeOnBack, "filename" to filename, "videoHash" to videoHash,
            "videoSize" to videoSize, "startFromBeginning" to startFromBeginning, "addonName" to addonName,
            "addonLogo" to addonLogo, "streamDescription" to streamDescription, "infoHash" to infoHash,
            "fileIdx" to fileIdx, "sources" to sources, "contentLanguage" to contentLanguage,
            "cloudSessionToken" to cloudSessionToken, "launchStartedAtMs" to launchStartedAtMs, "profileId" to profileId,
        ).filter { it.second != null }
            .joinToString("&") { (name, value) -> name + "=" + DetailDestination.encodeUrlPart(value.toString()) }
        // The "?" is always appended. Because the four flags are always written, the query after
        // it is never empty.
        return "player/" + DetailDestination.encodeUrlPart(streamUrl) + "/" + DetailDestination.encodeUrlPart(title) + "?" + query
    }
}

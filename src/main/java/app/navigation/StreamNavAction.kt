package app.navigation

import androidx.navigation.NavController
import app.autoplay.StreamPlaybackInfo
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive

/**
 * Opens the player route for a stream picked on the stream route, carrying the stream route's
 * back and start flags. [kind] 0 is a pick by the user; 1 is the auto-play pick, marked with
 * autoPlayNav so the stream-to-player transition is skipped.
 */
class StreamNavAction(
    private val navController: NavController,
    private val returnToDetailOnBack: Boolean,
    private val returnToHomeOnBack: Boolean,
    private val startFromBeginning: Boolean,
    private val kind: Int,
) : Function1<Any?, Unit> {
    override fun invoke(arg: Any?) {
        val info = arg as StreamPlaybackInfo
        val route = PlayerRoute.create(
            streamUrl = info.url.orEmpty(),
            title = info.title,
            streamName = info.streamName,
            year = info.year,
            // The player reads headers as a JSON object of header name to value.
            headers = info.headers?.let { headers -> JsonObject(headers.mapValues { JsonPrimitive(it.value) }).toString() },
            contentId = info.contentId,
            contentType = info.contentType,
            contentName = info.contentName,
            poster = info.poster,
            backdrop = info.backdrop,
            logo = info.logo,
            videoId = info.videoId,
            season = info.season,
            episode = info.episode,
            episodeTitle = info.episodeTitle,
            bingeGroup = info.bingeGroup,
            autoPlayNav = kind == 1,
            returnToDetailOnBack = returnToDetailOnBack,
            returnToHomeOnBack = returnToHomeOnBack,
            filename = info.filename,
            videoHash = info.videoHash,
            videoSize = info.videoSize,
            startFromBeginning = startFromBeginning,
            addonName = info.addonName,
            addonLogo = info.addonLogo,
            streamDescription = info.streamDescription,
            infoHash = info.infoHash,
            fileIdx = info.fileIdx,
            sources = info.sources?.let { sources -> JsonArray(sources.map { JsonPrimitive(it) }).toString() },
            contentLanguage = info.contentLanguage,
            launchStartedAtMs = System.currentTimeMillis(),
            profileId = info.profileId,
        )
        navController.navigate(route)
    }
}

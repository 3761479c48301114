/*
 * Routes an external launch: when an id, a type and the auto-play flag are all present, it opens
 * the player for a "stream" launch that carries a video id and title, and the detail screen
 * otherwise. Nothing is navigated when the id or type is missing or auto-play is false.
 */
package app.sidebar

import androidx.navigation.NavHostController
import app.navigation.DetailDestination
import app.navigation.StreamRoutes

/**
 * Navigates to the player for a "stream" launch, otherwise to the detail screen.
 */
internal suspend fun startPlaybackFromState(
    imdbId: String?,
    type: String?,
    autoPlay: Boolean?,
    launchAction: String?,
    videoId: String?,
    videoTitle: String?,
    navController: NavHostController,
    streamName: String?,
    streamDescription: String?,
    streamSource: String?,
    season: Int?,
    episode: Int?,
    imageUrl: String?,
) {
    if (imdbId != null && type != null && autoPlay!!) {
        if (launchAction == "stream" && videoId != null && videoTitle != null) {
            // The type is compared ignoring case, so "Series" or "SERIES" also marks the route as
            // a series.
            val isSeries = type.equals("series", ignoreCase = true)
            // The video title is passed again as the content name, the imdb id becomes the content
            // id, and the route is set to resume rather than restart and is flagged as an external
            // launch.
            navController.navigate(
                StreamRoutes.createRoute(
                    videoId,
                    type,
                    videoTitle,
                    streamName,
                    streamDescription,
                    streamSource,
                    season,
                    episode,
                    imageUrl,
                    contentId = imdbId,
                    contentName = videoTitle,
                    startFromBeginning = false,
                    isSeries = isSeries,
                    fromExternalLaunch = true,
                ),
            )
        } else {
            // Any other launch action, or a stream launch without its video id or title, falls
            // back to the detail screen for the same id and type.
            navController.navigate(DetailDestination.createRoute(imdbId, type))
        }
    }
}

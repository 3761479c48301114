package app.sidebar

import app.navigation.AppRoutes

/**
 * Opens what the activity was launched for, once a layout is chosen: a title's detail page, or with a
 * video id its streams (the season and episode for a series episode). The launch values are the
 * activity's; with none, nothing happens. Runs as the body of a LaunchedEffect keyed on the
 * controller.
 */
class DeepLinkEffect(
    val contentId: String?,
    val contentType: String?,
    val layoutChosen: Boolean,
    val launchAction: String?,
    val videoId: String?,
    val videoTitle: String?,
    val navController: l5.n0_2,
    val streamName: String?,
    val streamDescription: String?,
    val streamSource: String?,
    val season: Int?,
    val episode: Int?,
    val imageUrl: String?,
    val continuation: Any?,
) : (Any?, Any?) -> Any? {
    override fun invoke(scope: Any?, completion: Any?): Any? {
        if (!layoutChosen || contentId == null || contentType == null) return Unit
        val controller = navController as androidx.navigation.NavHostController
        val route = if (videoId != null) {
            AppRoutes.stream(videoId, contentType, videoTitle ?: "", season, episode)
        } else {
            AppRoutes.detail(contentId, contentType, null)
        }
        controller.navigate(route) { launchSingleTop = true }
        return Unit
    }
}

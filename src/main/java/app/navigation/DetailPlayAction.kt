package app.navigation

import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController

/**
 * Plays another episode (videoId, type, title, season, episode) from a playing route's entry: opens
 * that episode's stream route, keeping the title's artwork, content, language, profile and back
 * flags from [entry]'s arguments.
 */
class DetailPlayAction(
    private val entry: NavBackStackEntry,
    private val navController: NavController,
) : Function5<Any?, Any?, Any?, Any?, Any?, Unit> {
    override fun invoke(videoId: Any?, type: Any?, title: Any?, season: Any?, episode: Any?) {
        val arguments = entry.arguments
        fun arg(key: String): String? = arguments?.getString(key)?.takeIf { it.isNotBlank() && it != "null" }
        val route = PlayerRouteBuilder.buildPlayerRoute(
            videoId = videoId as String,
            contentType = type as String,
            title = title as String,
            poster = arg("poster"),
            backdrop = arg("backdrop"),
            logo = arg("logo"),
            season = season as Int?,
            episode = episode as Int?,
            contentId = arg("contentId"),
            contentName = arg("contentName"),
            returnToDetailOnBack = arg("returnToDetailOnBack").toBoolean(),
            returnToHomeOnBack = arg("returnToHomeOnBack").toBoolean(),
            contentLanguage = arg("contentLanguage"),
            profileId = arg("profileId")?.toIntOrNull(),
        )
        navController.navigate(route)
    }
}

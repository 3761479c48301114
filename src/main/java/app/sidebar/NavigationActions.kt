/*
 * Routes sidebar navigation through one callback type whose action number picks the behaviour.
 * Some actions fill in a NavOptionsBuilder passed as the argument, and others call navigate on the
 * held NavController with a route built from a typed argument. Each action casts the argument to
 * the type it expects, so a mismatched argument throws.
 */
package app.sidebar

import androidx.navigation.NavController
import androidx.navigation.NavOptionsBuilder
import app.navigation.buildPlayerRoute
import com.sysalin.tv.domain.model.ExperienceMode
import pellefen.mapping.CloudPlaybackRequest

// Each action value selects one of the navigation callbacks below.
internal class NavigationActions(
    private val navController: NavController,
    private val action: Int
) : (Any?) -> Unit {

    /**
     * Only action 4 accepts a null argument; every other action casts to a non-null type.
     */
    override fun invoke(arg: Any?) {
        when (action) {
            0 -> {
                val options = arg as NavOptionsBuilder
                // Popping inclusively up to the start destination leaves the new destination as
                // the only back stack entry.
                options.popUpTo(navController.graph.startDestinationId) {
                    inclusive = true
                }
                options.launchSingleTop = true
            }
            1 -> {
                val options = arg as NavOptionsBuilder
                // The popped entries' state is saved, and restoreState below brings it back when a
                // saved destination is opened again.
                options.popUpTo(navController.graph.startDestinationId) {
                    saveState = true
                }
                options.launchSingleTop = true
                options.restoreState = true
            }
            2 -> {
                val info = arg as CloudPlaybackRequest
                val item = info.item
                val file = info.file
                // Without a title the file name is used, and this single string also fills the
                // stream name, episode title and filename.
                val title = info.title ?: file.name
                // The video id joins the item and file ids, so item 7 and file 3 give "7:3". The
                // episode is the zero-based file index plus one, so index 0 becomes episode 1.
                val route = buildPlayerRoute(
                    streamUrl = info.streamUrl,
                    title = title,
                    streamName = title,
                    contentType = "cloud",
                    providerName = item.providerName,
                    videoId = "${item.id}:${file.id}",
                    season = 1,
                    episode = info.fileIndex + 1,
                    episodeTitle = title,
                    filename = title,
                    fileSize = info.fileSize,
                    providerLogo = item.providerLogo,
                    addonName = item.providerName,
                    fileHash = info.fileHash
                )
                navController.navigate(route)
            }
            3 -> {
                val mode = arg as ExperienceMode
                // ESSENTIAL goes straight to home, and every other mode opens layout selection;
                // launchSingleTop keeps a second copy from stacking if that route is already on
                // top.
                val route = if (mode == ExperienceMode.ESSENTIAL) "home" else "layout_selection"
                navController.navigate(route) {
                    launchSingleTop = true
                }
            }
            4 -> {
                // A null id still yields a route with the collectionId parameter, just with no
                // value.
                val collectionId = arg as String?
                navController.navigate("collection_editor?collectionId=" + (collectionId ?: ""))
            }
            // Uses the same options as action 1, as does any action number not listed.
            5 -> {
                val options = arg as NavOptionsBuilder
                options.popUpTo(navController.graph.startDestinationId) {
                    saveState = true
                }
                options.launchSingleTop = true
                options.restoreState = true
            }
            else -> {
                val options = arg as NavOptionsBuilder
                options.popUpTo(navController.graph.startDestinationId) {
                    saveState = true
                }
                options.launchSingleTop = true
                options.restoreState = true
            }
        }
    }
}

package app.playback

import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import app.search.SearchNavAction

/**
 * Back from the player route of [entry] ([kind] 23): the player is left as when it closes with no
 * next episode and no prompt (SearchNavAction), so the title's detail page shows again focused on
 * the episode that played, and a recording is simply popped.
 */
class PlaybackNavAction(
    private val entry: NavBackStackEntry,
    private val navController: NavController,
    val kind: Int,
) : () -> Unit {
    override fun invoke() {
        SearchNavAction(entry, navController, 4).invoke(null, null, null, null)
    }
}

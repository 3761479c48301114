/*
 * Opens the player for a content item when containsItem finds it in the captured
 * PlaybackAvailability, and otherwise shows a short toast. The alphabet value chooses only the
 * number passed to AppUtils.buildPlayerRoute: 0 passes 6, 1 passes 2, and any other value passes
 * 4.
 */
package app.navigation

import android.content.Context
import android.widget.Toast
import app.home3.ContentItem
import app.stream.PlaybackAvailability
import app.ui4.AppUtils
import app.ui4.containsItem
import com.sysalin.livetv.R

class PlaybackToastAction(
    private val engine: PlaybackAvailability,
    private val context: Context,
    private val navController: l5.n0_2,
    private val alphabet: Int,
) : Function1<ContentItem, Unit> {

    override fun invoke(contentItem: ContentItem) {
        when (alphabet) {
            0 -> {
                // When the check fails, no route is built and navController is not touched.
                if (!containsItem(engine, contentItem)) {
                    Toast.makeText(context, R.string.playback_unavailable_message, Toast.LENGTH_SHORT).show()
                } else {
                    val route = AppUtils.buildPlayerRoute(contentItem, 6)
                    // This is the same navigation call, with trailing null and 6, that
                    // ContentNavigator makes.
                    l5.y_2.p(navController, route, null, 6)
                }
            }

            1 -> {
                if (!containsItem(engine, contentItem)) {
                    Toast.makeText(context, R.string.playback_unavailable_message, Toast.LENGTH_SHORT).show()
                } else {
                    val route = AppUtils.buildPlayerRoute(contentItem, 2)
                    l5.y_2.p(navController, route, null, 6)
                }
            }

            else -> {
                if (!containsItem(engine, contentItem)) {
                    Toast.makeText(context, R.string.playback_unavailable_message, Toast.LENGTH_SHORT).show()
                } else {
                    val route = AppUtils.buildPlayerRoute(contentItem, 4)
                    l5.y_2.p(navController, route, null, 6)
                }
            }
        }
    }
}

package com.sysalin.tv.data.local

import android.content.Intent
import androidx.navigation.NavHostController
import app.navigation.DetailDestination
import app.navigation.StreamRoutes
import com.sysalin.tv.MainActivity

/**
 * Opens what an intent received while running names (mode 21, as the first commit's
 * PreferenceSyncLambda 21): with the extras contentId and contentType, the video's streams when it
 * also names videoId and name (with its poster, backdrop, logo, season, episode and episodeTitle),
 * otherwise the title's detail page. The intent is consumed once a layout is chosen; until then it
 * waits. An intent without those extras (the launcher's, and the Watch Next entries, which carry the
 * launcher's intent) only brings the app to the front. Runs as the body of a LaunchedEffect keyed on
 * the controller, the layout choice and the intent.
 */
class IntentEffect(
    val layoutChosen: Boolean,
    val activity: MainActivity,
    val navController: l5.n0_2,
    val intentState: g1.d3_2<*>,
    val continuation: Any?,
    val mode: Int,
) : (Any?, Any?) -> Any? {
    override fun invoke(scope: Any?, completion: Any?): Any? {
        val intent = intentState.value as Intent? ?: return Unit
        if (!layoutChosen) return Unit
        activity.pendingIntents.value = null
        val contentId = intent.getStringExtra("contentId") ?: return Unit
        val contentType = intent.getStringExtra("contentType") ?: return Unit
        val videoId = intent.getStringExtra("videoId")
        val name = intent.getStringExtra("name")
        val controller = navController as NavHostController
        // The stream route needs both videoId and name; without either the detail page opens.
        if (videoId != null && name != null) {
            // An extra that is absent or negative reads as -1 and is left out of the route.
            val season = intent.getIntExtra("season", -1).takeIf { it >= 0 }
            val episode = intent.getIntExtra("episode", -1).takeIf { it >= 0 }
            controller.navigate(
                StreamRoutes.createRoute(
                    videoId = videoId,
                    contentType = contentType,
                    title = name,
                    poster = intent.getStringExtra("poster"),
                    backdrop = intent.getStringExtra("backdrop"),
                    logo = intent.getStringExtra("logo"),
                    season = season,
                    episode = episode,
                    episodeTitle = intent.getStringExtra("episodeTitle"),
                    contentId = contentId,
                    contentName = name,
                    isSeries = contentType.equals("series", true),
                    fromExternalLaunch = true,
                ),
            )
        } else {
            controller.navigate(DetailDestination.createRoute(itemId = contentId, itemType = contentType))
        }
        return Unit
    }
}

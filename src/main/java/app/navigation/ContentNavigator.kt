/*
 * Turns a fourteen-field content description into a player route and navigates selectedTab to it,
 * deriving the series flag from the content type.
 */
package app.navigation

import android.content.Context
import androidx.lifecycle.p0_2
import kotlinx.coroutines.CoroutineScope

class ContentNavigator(
    private val type: p0_2,
    private val context: CoroutineScope,
    private val selectedTab: l5.n0_2,
    alphabet: Context,
    engine: g1.i1_2<*>,
    repository: g1.i1_2<*>,
) : Function14<String, String, String, String, String?, String?, String?, Int?, Int?, String?, String?, String?, Int?, String?, Unit> {

    override fun invoke(
        videoId: String,
        contentType: String,
        contentId: String,
        title: String,
        subtitle: String?,
        poster: String?,
        thumbnail: String?,
        year: Int?,
        episodeNumber: Int?,
        episodeTitle: String?,
        episodeAired: String?,
        overview: String?,
        runtime: Int?,
        label: String?,
    ) {
        val uid = type.get<String>("livetv_on_demand_uid")
        // title fills both the third and the thirteenth parameters. A contentType equal to
        // "series" in any letter case, such as "Series", sets the series flag to true, and the
        // other boolean flags are fixed at false.
        val route = PlayerRouteBuilder.buildPlayerRoute(
            videoId,
            contentType,
            title,
            subtitle,
            poster,
            thumbnail,
            year,
            episodeNumber,
            episodeTitle,
            episodeAired,
            overview,
            contentId,
            title,
            runtime,
            false,
            contentType.equals("series", ignoreCase = true),
            false,
            false,
            label,
            null,
        )
        // This is the same navigation call, with the same trailing null and 6, that
        // PlaybackToastAction makes.
        l5.y_2.p(selectedTab, route, null, 6)
    }
}

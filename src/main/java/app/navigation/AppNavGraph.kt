package app.navigation

import androidx.compose.runtime.internal.SlotComposer
import androidx.compose.runtime.internal.invokeComposable

/** The navigation graph's pieces that its route lambdas call by name. */
object AppNavGraph {
    /** Hosts one destination's screen: draws [content]; the controller is passed and not used. */
    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun ScreenHost(navController: l5.n0_2, content: Any?, composer: g1.n_2, changed: Int) {
        invokeComposable(content, composer as SlotComposer, changed)
    }

    /** Opens the stream route of a video from the detail page: the detail page's Play action (StreamNavLambda 0). */
    @JvmStatic
    fun navigateToDetailStream(
        navController: l5.n0_2, videoId: Any?, contentType: Any?, title: Any?, poster: Any?, backdrop: Any?, logo: Any?,
        season: Any?, episode: Any?, episodeName: Any?, genres: Any?, year: Any?, contentId: Any?, contentName: Any?, runtime: Any?,
    ) {
        StreamNavLambda(navController, 0)(videoId, contentType, title, poster, backdrop, logo, season, episode, episodeName, genres, year,
            contentId, contentName, runtime)
    }
}

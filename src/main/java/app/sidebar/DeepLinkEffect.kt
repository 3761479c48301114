package app.sidebar

import androidx.navigation.NavHostController
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

/**
 * Opens what the activity was launched for, once a layout is chosen, through the first commit's
 * startPlaybackFromState: a "stream" launch with a video id and title opens the video's streams, any
 * other launch the title's detail page. The launch values are the activity's; with none, nothing
 * happens. Runs as the body of a LaunchedEffect keyed on the controller ([completion] is the
 * effect's continuation).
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
    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: Any?, completion: Any?): Any? {
        val block: suspend () -> Unit = {
            startPlaybackFromState(
                contentId, contentType, layoutChosen, launchAction, videoId, videoTitle,
                navController as NavHostController, streamName, streamDescription, streamSource, season, episode, imageUrl,
            )
        }
        return block.startCoroutineUninterceptedOrReturn(completion as Continuation<Unit>)
    }
}

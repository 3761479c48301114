package app.playback

import app.home3.HomeViewModel
import kotlinx.coroutines.CoroutineScope

/** Background work launched by kind; kind 9 refreshes the focused hero item [arg]'s PrivaVia ratings ([priority] unused). */
class PlaybackBackgroundWork(
    private val kind: Int,
    private val owner: Any?,
    private val arg: Any?,
    @Suppress("UNUSED_PARAMETER") continuation: Any?,
    private val priority: Boolean,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = when (kind) {
        9 -> (owner as HomeViewModel).refreshHeroRatings(arg as String)
        else -> throw IllegalArgumentException("PlaybackBackgroundWork kind $kind")
    }
}

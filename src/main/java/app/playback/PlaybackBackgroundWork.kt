package app.playback

import app.home3.HomeViewModel
import kotlinx.coroutines.CoroutineScope

/** Background work launched by kind; kind 9 enriches the hero again when it shows the focused row [arg] ([priority] unused). */
class PlaybackBackgroundWork(
    private val kind: Int,
    private val owner: Any?,
    private val arg: Any?,
    @Suppress("UNUSED_PARAMETER") continuation: Any?,
    private val priority: Boolean,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = when (kind) {
        9 -> (owner as HomeViewModel).refreshHero(arg as String)
        else -> throw IllegalArgumentException("PlaybackBackgroundWork kind $kind")
    }
}

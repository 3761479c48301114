/*
 * Runs one of two suspend jobs chosen by kind: for 0 it loads metadata for a content ID into the
 * controller's state, and otherwise it plays a short animation on two Float Animatables. The
 * metadata path stores the episode list, and when autoSelect is set it fills only the state fields
 * that are still empty.
 */
package app.autoplay

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.tween
import app.flow.ListFlowSource
import app.speedtest.LoadSuccess
import app.speedtest.StreamsError
import app.sync.mapper.DeepLinkParser
import com.sysalin.tv.domain.model.Meta
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import app.playback3.w_2

class MetaUpdater(
    private val kind: Int,
    private val owner: Any,
    private val arg: Any,
    private val autoSelect: Boolean,
) {

    /**
     * Any kind other than 0 takes the animation branch, so owner and arg must both be Float
     * Animatables there, or the casts throw ClassCastException.
     */
    suspend fun run() = when (kind) {
        0 -> (owner as AutoNextController).updateMetadata(arg as String, autoSelect)
        else -> (owner as Animatable<Float, AnimationVector1D>).animateSpinner(
            arg as Animatable<Float, AnimationVector1D>,
            autoSelect
        )
    }

}

private suspend fun AutoNextController.updateMetadata(contentId: String, autoSelect: Boolean) {
    // first suspends until a success or an error arrives and skips any other result type before
    // that; an error ends the function with no change.
    val result = ListFlowSource.watchLists(repository, contentType, contentId)
        .first { it is LoadSuccess<*> || it is StreamsError }
    if (result is LoadSuccess<*>) {
        val meta = result.value as Meta
        videos = meta.videos
        if (autoSelect) {
            val resolvedGenres = meta.genres.takeIf { it.isNotEmpty() }?.joinToString(" \u2022 ") { formatGenre(it) }
            // A releaseInfo of 2019-2021 gives 2019, and a blank leading part gives null.
            val resolvedYear = meta.releaseInfo?.substringBefore("-")?.takeIf { it.isNotBlank() }
            val resolvedRuntime = if (season != null && episode != null) {
                meta.videos.find { it.season == season && it.episode == episode }?.runtime
            } else {
                DeepLinkParser.parseRuntime(meta.runtime)
            }
            // Each field keeps its current value and takes the metadata value only when the
            // current one is null, or blank for genres and year.
            _uiState.update { state ->
                state.copy(
                    poster = state.poster ?: meta.poster,
                    backdrop = state.backdrop ?: meta.backdropUrl,
                    logo = state.logo ?: meta.logo,
                    runtime = state.runtime ?: resolvedRuntime,
                    genres = state.genres?.takeIf { it.isNotBlank() } ?: resolvedGenres,
                    year = state.year?.takeIf { it.isNotBlank() } ?: resolvedYear
                )
            }
        }
    }
}

// 目标先缩放回弹, 自身再左右摆动后归零
private suspend fun Animatable<Float, AnimationVector1D>.animateSpinner(
    targetAnim: Animatable<Float, AnimationVector1D>,
    autoSelect: Boolean,
) {
    // Reset runs before the autoSelect check, so a call without autoSelect still leaves both
    // values at rest.
    snapTo(0f)
    targetAnim.snapTo(1f)
    if (!autoSelect) return

    targetAnim.animateTo(0.90f, tween(120, easing = w_2.a))
    targetAnim.animateTo(1f, tween(160, easing = w_2.a))
    // Each animateTo suspends until it finishes, so the swing of 80+110+90+90+140 = 510 ms starts
    // only after the 280 ms scale.
    animateTo(3f, tween(80, easing = w_2.a))
    animateTo(-3f, tween(110, easing = w_2.a))
    animateTo(2f, tween(90, easing = w_2.a))
    animateTo(-2f, tween(90, easing = w_2.a))
    animateTo(0f, tween(140, easing = w_2.a))
}

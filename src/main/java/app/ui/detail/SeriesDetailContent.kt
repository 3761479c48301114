package app.ui.detail

import androidx.compose.runtime.internal.CompositionComposer
import androidx.compose.runtime.internal.invokeComposable
import androidx.tv.material3.Button
import androidx.tv.material3.Text
import com.sysalin.tv.domain.model.Video
import com.sysalin.tv.domain.model.WatchProgress

/** The detail page's episode card, under the name its restart lambda ([ContinueWatchingAction]) calls it by. */
object SeriesDetailContent {

    /**
     * The card of [video]: its title (a click runs [onPlay]) and, when the page gives its [rating],
     * the rating chip ([CacheTrimmer.episodeRatingChip]). The other arguments keep the form of the call.
     */
    @JvmStatic
    @Suppress("UNUSED_PARAMETER", "UNCHECKED_CAST")
    fun render(
        video: Video, progress: WatchProgress?, rating: Double?, isWatched: Boolean, isResume: Boolean, isLoading: Boolean,
        metrics: EpisodeCardMetrics?, onPlay: Function0<*>, onDetails: Function0<*>, focusRequester: b2.z_2?,
        playFocusRequester: b2.z_2?, detailsFocusRequester: b2.z_2?, isCompact: Boolean, onMore: Function0<*>,
        onFocus: Function0<*>, composer: g1.n_2, changed: Int,
    ) {
        composer.startRestartGroup(0x1b7e5c29)
        invokeComposable({
            Button(onClick = { onPlay.invoke() }) { Text(video.title ?: video.id) }
            rating?.let { r -> CacheTrimmer.episodeRatingChip(video, mapOf(((video.season ?: 0) to (video.episode ?: 0)) to r)) }
                ?.let { chip -> Text(chip.ratingText, color = chip.chipTextColor) }
        }, composer, changed)
        composer.endRestartGroup()?.updateScope(
            ContinueWatchingAction(
                video, progress, rating, isWatched, isResume, isLoading, metrics, onPlay as Function0<Unit>, onDetails as Function0<Unit>,
                focusRequester, playFocusRequester, detailsFocusRequester, isCompact, onMore as Function0<Unit>, onFocus as Function0<Unit>, changed,
            ) as Function2<CompositionComposer, Int, Unit>
        )
    }
}

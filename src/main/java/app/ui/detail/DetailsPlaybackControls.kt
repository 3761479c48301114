package app.ui.detail

import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.internal.CompositionComposer
import androidx.compose.runtime.internal.invokeComposable
import androidx.tv.material3.Button
import androidx.tv.material3.Text
import app.ui4.ratingsContent
import app.util.formatRuntime
import coil3.compose.AsyncImage
import com.sysalin.tv.domain.model.EpisodeShuffleSettings
import com.sysalin.tv.domain.model.Meta
import com.sysalin.tv.domain.model.NextToWatch
import com.sysalin.tv.domain.model.PrivaViaRatings
import com.sysalin.tv.domain.model.Video

/**
 * The detail pages' playback controls under the name their restart lambdas call them by
 * ([DetailsPlaybackAction], [PlayerLaunchAction]): the head of the detail page, and the main action button
 * ([DetailsContent.PrimaryActionButton]).
 */
object DetailsPlaybackControls {

    /**
     * The head of the detail page: the backdrop, poster and logo of [meta], its title, release, genres, runtime, age
     * rating, director and description, its [ratings] in the order of
     * [items] (rating source ids), and for a title that is no series ([isSeries]) the play button ([onPlay]). The
     * other arguments keep the form of the call. Its restart lambda is [PlayerLaunchAction].
     */
    @JvmStatic
    @Suppress("UNUSED_PARAMETER", "UNCHECKED_CAST")
    fun renderDetailsContent(
        meta: Meta, video: Video?, nextToWatch: NextToWatch?, onPlay: Function0<*>, isSeries: Boolean, onNextEpisode: Function0<*>,
        isWatched: Boolean, onSkip: Function0<*>, onStop: Function0<*>, isLocked: Boolean, isLoading: Boolean, onOpen: Function0<*>,
        hasTrailer: Boolean, onRetry: Function0<*>, isRestricted: Boolean, shuffleSettings: EpisodeShuffleSettings?,
        shuffleEnabled: Boolean, onShuffle: Function0<*>, focusRequester: b2.z_2?, hasRatings: Boolean, ratings: PrivaViaRatings?,
        items: List<*>, showRatings: Boolean, rating: Float?, showBadge: Boolean, showDescription: Boolean,
        backFocusRequester: b2.z_2?, flags: Int, onShowDetails: Function0<*>, onShowTrailer: Function0<*>, onShowCast: Function0<*>,
        onSeasonSelected: Function1<Int, *>, composer: g1.n_2, changed: Int,
    ) {
        composer.startRestartGroup(0x71c4a2e8)
        invokeComposable({
            // The hero: the backdrop, the poster, and the logo over the title.
            meta.backdropUrl?.let { AsyncImage(model = it, contentDescription = null) }
            meta.poster?.let { AsyncImage(model = it, contentDescription = meta.name) }
            meta.logo?.let { AsyncImage(model = it, contentDescription = meta.name) }
            Text(meta.name)
            meta.releaseInfo?.let { Text(it) }
            // The meta line: genres, runtime and age rating; then the director.
            listOfNotNull(meta.genres.joinToString(", ").ifEmpty { null }, formatRuntime(meta.runtime), meta.ageRating)
                .takeIf { it.isNotEmpty() }?.let { Text(it.joinToString(" · ")) }
            meta.director?.takeIf { it.isNotEmpty() }?.let { Text(it.joinToString(", ")) }
            meta.description?.let { Text(it) }
            ratings?.let { ratingsContent(it, null, items.size, items, 0f, currentComposer as g1.Composer, 0, 0) }
            if (!isSeries) {
                Button(onClick = { onPlay.invoke() }) { Text("Play") }
            } else {
                nextToWatch?.displayText?.takeIf { it.isNotEmpty() }?.let { Button(onClick = { onNextEpisode.invoke() }) { Text(it) } }
            }
        }, composer, changed)
        composer.endRestartGroup()?.updateScope(
            PlayerLaunchAction(
                meta, video, nextToWatch, onPlay as Function0<Unit>, isSeries, onNextEpisode as Function0<Unit>, isWatched,
                onSkip as Function0<Unit>, onStop as Function0<Unit>, isLocked, isLoading, onOpen as Function0<Unit>, hasTrailer,
                onRetry as Function0<Unit>, isRestricted, shuffleSettings, shuffleEnabled, onShuffle as Function0<Unit>, focusRequester,
                hasRatings, ratings, items, showRatings, rating, showBadge, showDescription, backFocusRequester, flags,
                onShowDetails as Function0<Unit>, onShowTrailer as Function0<Unit>, onShowCast as Function0<Unit>,
                onSeasonSelected as Function1<Int, Unit>, changed,
            ) as Function2<CompositionComposer, Int, Unit>
        )
    }

    /** [DetailsContent.PrimaryActionButton], as its restart lambda calls it. */
    @JvmStatic
    fun renderActionButton(
        label: String, isLoading: Boolean, onClick: Function0<*>, modifier: w1.q_2?, onLongClick: Function0<*>?,
        focusRequester: b2.z_2?, focusKey: Int, icon: Any?, composer: g1.n_2, changed: Int, default: Int,
    ) = DetailsContent.PrimaryActionButton(label, isLoading, onClick, modifier, onLongClick, focusRequester, focusKey, icon, composer, changed, default)
}

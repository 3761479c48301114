package app.ui.detail

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.CompositionComposer
import androidx.compose.runtime.internal.invokeComposable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.tv.material3.Button
import androidx.tv.material3.Text
import app.design.tokens.AppColors
import app.lazylayout.LazyLayoutBuilder
import com.sysalin.livetv.R
import com.sysalin.tv.domain.model.EpisodeOptionsOverlayStyle
import com.sysalin.tv.domain.model.EpisodeShuffleSettings
import com.sysalin.tv.domain.model.Meta
import com.sysalin.tv.domain.model.TraktCommentReview
import com.sysalin.tv.domain.model.Video
import com.sysalin.tv.domain.model.WatchProgress

/**
 * An event of the detail screen (season chosen, season or episode marked watched, comments mode,
 * comment chosen ...), handed to [DetailViewModel.onEvent]. Each event prints itself under its
 * "On..." name.
 */
abstract class CatalogItem {
    companion object {
        /** The shuffle dialog's header button (it leaves the dialog for the episode choice). */
        @JvmField
        val headerButtonContent: @Composable (Any?) -> Unit = { _ -> Text(stringResource(R.string.shuffle_change_selection)) }

        /** The shuffle dialog's second button (it draws another episode). */
        @JvmField
        val secondaryButtonContent: @Composable (Any?) -> Unit = { _ -> Text(stringResource(R.string.shuffle_again)) }

        /**
         * The action on [video]: [callback] takes the video. The scope, the states and [action] keep the form of the
         * call. Its runner is [VideoActionRunner].
         */
        @JvmStatic
        @Suppress("UNUSED_PARAMETER")
        fun handleVideoAction(
            video: Video, scope: kotlinx.coroutines.CoroutineScope, watchedState: g1.i1_2<Any?>, progressState: g1.i1_2<Any?>,
            action: Function2<*, *, *>, seasonState: g1.i1_2<Any?>, callback: Function1<Any?, *>,
        ) {
            callback.invoke(video)
        }

        /** The watched mark of [video]: watched or unwatched, as [watched] says. */
        @JvmStatic
        @Suppress("FunctionName", "UNUSED_PARAMETER")
        fun WatchedIndicator(video: Video, watched: Boolean, enabled: Boolean, composer: g1.n_2, changed: Int) {
            invokeComposable({
                Text(stringResource(if (watched) R.string.library_watched_watched else R.string.library_watched_unwatched))
            }, composer, changed)
        }

        /**
         * The detail page's shuffle ([CacheTrimmer.Shuffle]) of [meta] as [settings] allow, over its [watchedIds]
         * and [progress]; its play button hands the episode and the meta to [onShuffle]. The other arguments keep
         * the form of the call. Its restart lambda is [MetaScreenContent].
         */
        @JvmStatic
        @Suppress("FunctionName", "UNUSED_PARAMETER", "UNCHECKED_CAST")
        fun MetaScreen(
            meta: Meta, settings: EpisodeShuffleSettings, onShuffle: Function2<Any?, Any?, *>, watchedIds: Set<*>, progress: Map<*, *>,
            onDismiss: Function0<*>, onSeasonSelect: Function1<Any?, *>, isWatched: Boolean, isLoading: Boolean,
            onEpisodeClick: Function1<Any?, *>, onEpisodeLongClick: Function1<Any?, *>, composer: g1.n_2, changed: Int,
        ) {
            composer.startRestartGroup(0x6a0f3d95)
            invokeComposable({
                CacheTrimmer.Shuffle(meta, settings, onShuffle, watchedIds as Set<Pair<Int, Int>>, progress as Map<Pair<Int, Int>, WatchProgress>)
            }, composer, changed)
            composer.endRestartGroup()?.updateScope(
                MetaScreenContent(
                    meta, settings, onShuffle, watchedIds, progress, onDismiss, onSeasonSelect, isWatched, isLoading, onEpisodeClick,
                    onEpisodeLongClick, changed, 0,
                ) as Function2<CompositionComposer, Int, Unit>
            )
        }

        /**
         * The detail page's season tabs: a row over [seasons] ([listState] when given), each tab drawn by the first
         * commit's [EpisodeRowRenderer] (through [LazyRowItemsLambda]) with the season's title card, the [selected]
         * one marked; a click hands its season to [onSelect], the menu key or a long press to [onLongPress]. The
         * selected tab takes [paddingModifier]; the last season's tab moves right to [contentModifier], the first
         * season's left to [rowModifier] (as the row lays them out when none is given). The other arguments keep the
         * form of the call. Its restart lambda is [SeasonSelectorContent].
         */
        @JvmStatic
        @Suppress("FunctionName", "UNUSED_PARAMETER", "UNCHECKED_CAST")
        fun SeasonSelector(
            seasons: List<*>, listState: g0.f0_2?, alpha: Float, paddingModifier: b2.z_2?, contentModifier: b2.z_2?,
            rowModifier: b2.z_2?, label: String?, selected: Int, subtitle: String?, onSelect: Function1<Any?, *>,
            onClose: Function0<*>, onToggle: Function1<Any?, *>, onLongPress: Function1<Any?, *>, description: String?,
            composer: g1.n_2, changed: Int,
        ) {
            composer.startRestartGroup(0x58b2e61d)
            invokeComposable({
                val requesters = remember { mutableMapOf<Any, Any>() }
                val selectedRequester = paddingModifier ?: remember { b2.z_2() }
                val nextRequester = contentModifier ?: b2.z_2.Default
                val previousRequester = rowModifier ?: b2.z_2.Default
                val stateA = remember { mutableStateOf<Any?>(null) }
                val stateB = remember { mutableStateOf<Any?>(null) }
                val stateC = remember { mutableStateOf<Any?>(null) }
                LazyRow(state = listState ?: rememberLazyListState()) {
                    LazyRowItemsLambda(
                        seasons as List<Any>, selected, false, selectedRequester, false, nextRequester, previousRequester,
                        onLongPress as (Any) -> Unit, x5.m_2.a, onSelect as (Any) -> Unit, x5.m_2.d(0f, 2), x5.k_2(x5.c_2.d, null),
                        requesters, stateA, stateB, stateC, AppColors.TextSecondary.value, TextStyle(),
                    ).invoke(this as LazyLayoutBuilder)
                }
            }, composer, changed)
            composer.endRestartGroup()?.updateScope(
                SeasonSelectorContent(
                    seasons, listState, alpha, paddingModifier, contentModifier, rowModifier, label, selected, subtitle, onSelect,
                    onClose, onToggle, onLongPress, description, changed, 0,
                ) as Function2<CompositionComposer, Int, Unit>
            )
        }

        /**
         * An action row: [title]; a click runs [onClick] while [enabled]. The focus requesters keep the form of the
         * call. Its restart lambda is [ActionRowContent].
         */
        @JvmStatic
        @Suppress("FunctionName", "UNUSED_PARAMETER", "UNCHECKED_CAST")
        fun ActionRow(
            title: String, enabled: Boolean, iconRequester: b2.z_2?, labelRequester: b2.z_2?, subtitleRequester: b2.z_2?,
            trailingRequester: b2.z_2?, rowRequester: b2.z_2?, onClick: Function0<*>, composer: g1.n_2, changed: Int,
        ) {
            composer.startRestartGroup(0x27e5c9a3)
            invokeComposable({
                Button(onClick = { onClick.invoke() }, enabled = enabled) { Text(title) }
            }, composer, changed)
            composer.endRestartGroup()?.updateScope(
                ActionRowContent(
                    title, enabled, iconRequester, labelRequester, subtitleRequester, trailingRequester, rowRequester, onClick,
                    changed,
                ) as Function2<CompositionComposer, Int, Unit>
            )
        }

        /**
         * One comment of the detail page: [review] by its author, a spoiler hidden (a click on it runs
         * [onClick]) until [revealed]; its review badge, rating and likes. [video] and the other
         * arguments keep the form of the call. Its restart lambda is [CommentReviewContent].
         */
        @JvmStatic
        @Suppress("FunctionName", "UNUSED_PARAMETER", "UNCHECKED_CAST")
        fun CommentReview(
            review: TraktCommentReview, video: Video?, revealed: Boolean, liked: Boolean, owned: Boolean, likeCount: Int,
            onClick: Function0<*>, onReply: Function0<*>, onReport: Function0<*>, composer: g1.n_2, changed: Int,
        ) {
            composer.startRestartGroup(0x4c1d2e73)
            invokeComposable({
                if (review.hasSpoilerContent && !revealed) {
                    Button(onClick = { onClick.invoke() }) { Text(review.authorDisplayName + ": Spoiler") }
                } else {
                    Text(review.authorDisplayName + ": " + review.comment)
                }
                if (review.review) Text(stringResource(R.string.detail_comments_badge_review))
                review.rating?.let { Text(stringResource(R.string.detail_comments_badge_rating, it)) }
                Text(stringResource(R.string.detail_comments_likes, review.likes.toString()))
            }, composer, changed)
            composer.endRestartGroup()?.updateScope(
                CommentReviewContent(review, video, revealed, liked, owned, likeCount, onClick, onReply, onReport, changed)
                    as Function2<CompositionComposer, Int, Unit>
            )
        }

        /**
         * A title's detail: [meta]'s name and [video]'s title; a play button running [onPlay] while [canPlay] and a
         * retry button running [onRetry]. The other flags and callbacks keep the form of the call. Its restart
         * lambda is [MetaDetailLambda].
         */
        @JvmStatic
        @Suppress("FunctionName", "UNUSED_PARAMETER", "UNCHECKED_CAST")
        fun metaDetail(
            meta: Meta, video: Video?, isActive: Boolean, isSelected: Boolean, canPlay: Boolean, canShare: Boolean, isPaused: Boolean,
            isWatched: Boolean, isExpanded: Boolean, onPlay: Function0<*>, onShare: Function0<*>, onSelect: Function0<*>,
            onDismiss: Function0<*>, onRetry: Function0<*>, composer: g1.n_2, changed: Int,
        ) {
            composer.startRestartGroup(0x3b9e57d1)
            invokeComposable({
                Text(meta.name)
                video?.let { Text(it.title) }
                Button(onClick = { onPlay.invoke() }, enabled = canPlay) { Text(stringResource(R.string.cd_play)) }
                Button(onClick = { onRetry.invoke() }) { Text(stringResource(R.string.action_retry)) }
            }, composer, changed)
            composer.endRestartGroup()?.updateScope(
                MetaDetailLambda(
                    meta, video, isActive, isSelected, canPlay, canShare, isPaused, isWatched, isExpanded, onPlay, onShare, onSelect,
                    onDismiss, onRetry, changed,
                ) as Function2<CompositionComposer, Int, Unit>
            )
        }

        /**
         * An episode's options: [video]'s title; a play button running [onPlay] while [isEnabled], and buttons
         * marking it watched ([onMarkWatched]) and unwatched ([onMarkUnwatched]). The other values and callbacks
         * keep the form of the call. Its restart lambda is [EpisodeOptionsOverlayContent].
         */
        @JvmStatic
        @Suppress("FunctionName", "UNUSED_PARAMETER", "UNCHECKED_CAST")
        fun EpisodeOptionsOverlay(
            video: Video, progress: Double?, hasProgress: Boolean, isFocused: Boolean, style: EpisodeOptionsOverlayStyle,
            isCurrent: Boolean, showDivider: Boolean, isEnabled: Boolean, isLoading: Boolean, onPlay: Function0<*>,
            onDismiss: Function0<*>, isWatchedToggle: Boolean, onMarkWatched: Function0<*>, onMarkUnwatched: Function0<*>,
            isDownloaded: Boolean, onDownload: Function0<*>, isSelectable: Boolean, onRemove: Function0<*>,
            onSelectSeason: Function0<*>, onShare: Function0<*>, onDetails: Function0<*>, composer: g1.n_2, changed: Int,
            changed1: Int,
        ) {
            composer.startRestartGroup(0x2f8c61a9)
            invokeComposable({
                Text(video.title)
                Button(onClick = { onPlay.invoke() }, enabled = isEnabled) { Text(stringResource(R.string.cd_play)) }
                Button(onClick = { onMarkWatched.invoke() }) { Text(stringResource(R.string.home_poster_dialog_mark_watched)) }
                Button(onClick = { onMarkUnwatched.invoke() }) { Text(stringResource(R.string.home_poster_dialog_mark_unwatched)) }
            }, composer, changed)
            composer.endRestartGroup()?.updateScope(
                EpisodeOptionsOverlayContent(
                    video, progress, hasProgress, isFocused, style, isCurrent, showDivider, isEnabled, isLoading, onPlay, onDismiss,
                    isWatchedToggle, onMarkWatched, onMarkUnwatched, isDownloaded, onDownload, isSelectable, onRemove,
                    onSelectSeason, onShare, onDetails, changed, changed1,
                ) as Function2<CompositionComposer, Int, Unit>
            )
        }

        /**
         * An action sheet: [title] and [hint]; [items] in a list on [listState], a click handing the item's index to
         * [onSelect]; a cancel button running [onCancel]. The indexes, count, other callbacks and focus requesters
         * keep the form of the call. Its restart lambda is [ActionSheetLambda].
         */
        @JvmStatic
        @Suppress("UNUSED_PARAMETER", "UNCHECKED_CAST")
        fun actionSheet(
            title: String?, items: List<*>, listState: g0.f0_2, onSelect: Function1<Any?, *>, selectedIndex: Int?, count: Int,
            defaultIndex: Int?, onChange: Function1<Any?, *>, onDismiss: Function0<*>, onConfirm: Function1<Any?, *>,
            primaryRequester: b2.z_2?, secondaryRequester: b2.z_2?, onCancel: Function0<*>, hint: String?, composer: g1.n_2,
            changed: Int,
        ) {
            composer.startRestartGroup(0x1d7a4c3e)
            invokeComposable({
                Column {
                    title?.let { Text(it) }
                    hint?.let { Text(it) }
                    LazyColumn(state = listState) {
                        itemsIndexed(items) { index, item ->
                            Button(onClick = { onSelect.invoke(index) }) { Text(item.toString()) }
                        }
                    }
                    Button(onClick = { onCancel.invoke() }) { Text(stringResource(R.string.action_cancel)) }
                }
            }, composer, changed)
            composer.endRestartGroup()?.updateScope(
                ActionSheetLambda(
                    title, items, listState, onSelect, selectedIndex, count, defaultIndex, onChange, onDismiss, onConfirm,
                    primaryRequester, secondaryRequester, onCancel, hint, changed, 0,
                ) as Function2<CompositionComposer, Int, Unit>
            )
        }

        /**
         * A detail list: [heading], [subtitle] and [video]'s title; while [loading] a progress indicator, else [items]
         * in a list on [listState], a click handing the item to [onItemClick]; a retry button running [onRetry]. The
         * tab, flags, other lists, callbacks and focus requesters keep the form of the call. Its restart lambda is
         * [MetaDetailsContentRestartLambda].
         */
        @JvmStatic
        @Suppress("FunctionName", "UNUSED_PARAMETER", "UNCHECKED_CAST")
        fun MetaDetailsContent(
            items: List<*>, tab: ContentType2, loading: Boolean, headerRequester: b2.z_2?, bodyRequester: b2.z_2?, video: Video?,
            entries: ArrayList<*>, selectedIndex: Int?, options: List<*>, showWatched: Boolean, showPlayed: Boolean,
            hasSeasons: Boolean, subtitle: String?, footerRequester: b2.z_2?, scrollIndex: Int, onBack: Function0<*>,
            onRefresh: Function0<*>, onRetry: Function0<*>, onItemClick: Function1<Any?, *>, onSelect: Function1<Any?, *>,
            onToggle: Function1<Any?, *>, listState: g0.f0_2, listRequester: b2.z_2?, heading: String?, composer: g1.n_2,
            changed: Int,
        ) {
            composer.startRestartGroup(0x6e3b2a17)
            invokeComposable({
                Column {
                    heading?.let { Text(it) }
                    subtitle?.let { Text(it) }
                    video?.let { Text(it.title) }
                    if (loading) {
                        CircularProgressIndicator()
                    } else {
                        LazyColumn(state = listState) {
                            items(items) { item -> Button(onClick = { onItemClick.invoke(item) }) { Text(item.toString()) } }
                        }
                    }
                    Button(onClick = { onRetry.invoke() }) { Text(stringResource(R.string.action_retry)) }
                }
            }, composer, changed)
            composer.endRestartGroup()?.updateScope(
                MetaDetailsContentRestartLambda(
                    items, tab, loading, headerRequester, bodyRequester, video, entries, selectedIndex, options, showWatched,
                    showPlayed, hasSeasons, subtitle, footerRequester, scrollIndex, onBack, onRefresh, onRetry, onItemClick,
                    onSelect, onToggle, listState, listRequester, heading, changed,
                ) as Function2<CompositionComposer, Int, Unit>
            )
        }
    }
}

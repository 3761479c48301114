package app.ui.detail

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.internal.CompositionComposer
import androidx.compose.runtime.internal.invokeComposable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.tv.material3.Button
import androidx.tv.material3.Text
import com.sysalin.livetv.R
import com.sysalin.tv.domain.model.EpisodeOptionsOverlayStyle
import com.sysalin.tv.domain.model.MetaCastMember

/**
 * The detail page's pieces under the name their restart lambdas call them by ([CastMemberLambda],
 * [EpisodeOptionsLambda], [ScreenContentLambda]).
 */
object EpisodeOptionsOverlay {

    /** [RetryHelper.CastMemberCard], as its restart lambda calls it. */
    @JvmStatic
    fun castMemberCard(
        member: MetaCastMember, modifier: w1.q_2, imageWidth: Float, imageHeight: Float, onClick: Function0<*>, onLongClick: Function0<*>,
        composer: g1.n_2, changed: Int,
    ) {
        invokeComposable({
            RetryHelper.CastMemberCard(member, modifier as Modifier, imageWidth, imageHeight, { onClick.invoke() }, { onLongClick.invoke() })
        }, composer, changed)
    }

    /**
     * Episode options: [title] and [subtitle]; while [isLoading] a progress indicator, else [items] in a list, a click
     * handing the item to [onPlay], a long press to [onLongPress]; [footerText]; a close button running [onClose].
     * The maps, sets, style, numbers, other flags, callbacks and focus requesters keep the form of the call. Its
     * restart lambda is [EpisodeOptionsLambda].
     */
    @JvmStatic
    @Suppress("UNUSED_PARAMETER", "UNCHECKED_CAST")
    fun episodeOptions(
        items: List<*>, labels: Map<*, *>, colors: Map<*, *>, visibleIds: Set<*>, selectedIds: Set<*>, isCompact: Boolean,
        style: EpisodeOptionsOverlayStyle, maxLines: Int, onPlay: Function1<Any?, *>, onToggle: Function1<Any?, *>,
        onExpand: Function1<Any?, *>, onLongPress: Function1<Any?, *>, onFocus: Function1<Any?, *>, showOverlay: Boolean,
        onHide: Function1<Any?, *>, onSeek: Function1<Any?, *>, isPlaying: Boolean, durationSeconds: Int, onRetry: Function1<Any?, *>,
        isLoading: Boolean, onError: Function1<Any?, *>, firstRequester: b2.z_2?, secondRequester: b2.z_2?, progress: Map<*, *>,
        title: String?, position: Int, onBack: Function0<*>, onSubmit: Function1<Any?, *>, subtitle: String?, onClose: Function0<*>,
        footerText: String?, tag: String?, composer: g1.n_2, changed: Int,
    ) {
        composer.startRestartGroup(0x4a91d6e2)
        invokeComposable({
            Column {
                title?.let { Text(it) }
                subtitle?.let { Text(it) }
                if (isLoading) {
                    CircularProgressIndicator()
                } else {
                    LazyColumn {
                        items(items) { item ->
                            Button(onClick = { onPlay.invoke(item) }, onLongClick = { onLongPress.invoke(item) }) { Text(item.toString()) }
                        }
                    }
                }
                footerText?.let { Text(it) }
                Button(onClick = { onClose.invoke() }) { Text(stringResource(R.string.action_close)) }
            }
        }, composer, changed)
        composer.endRestartGroup()?.updateScope(
            EpisodeOptionsLambda(
                items, labels, colors, visibleIds, selectedIds, isCompact, style, maxLines, onPlay, onToggle, onExpand, onLongPress,
                onFocus, showOverlay, onHide, onSeek, isPlaying, durationSeconds, onRetry, isLoading, onError, firstRequester,
                secondRequester, progress, title, position, onBack, onSubmit, subtitle, onClose, footerText, tag, changed,
            ) as Function2<CompositionComposer, Int, Unit>
        )
    }

    /**
     * A screen of [modifier]: [title] and [subtitle]; [items] in a list on [listState], a click handing the item to
     * [onItemClick]; a button per option handing it to [onSelect]; [footer]. The season, count, flag, other
     * callbacks and focus requesters keep the form of the call. Its restart lambda is [ScreenContentLambda].
     */
    @JvmStatic
    @Suppress("UNUSED_PARAMETER", "UNCHECKED_CAST")
    fun screenContent(
        items: List<*>, listState: g0.f0_2, modifier: w1.q_2, title: String?, options: List<*>, primaryRequester: b2.z_2?,
        secondaryRequester: b2.z_2?, tertiaryRequester: b2.z_2?, season: Int?, episodeCount: Int, isSeries: Boolean,
        subtitle: String?, onItemClick: Function1<Any?, *>, onDismiss: Function0<*>, onSelect: Function1<Any?, *>,
        onChange: Function1<Any?, *>, footer: String?, composer: g1.n_2, changed: Int,
    ) {
        composer.startRestartGroup(0x7c25e0b9)
        invokeComposable({
            Column(modifier) {
                title?.let { Text(it) }
                subtitle?.let { Text(it) }
                LazyColumn(state = listState) {
                    items(items) { item -> Button(onClick = { onItemClick.invoke(item) }) { Text(item.toString()) } }
                }
                for (option in options) {
                    Button(onClick = { onSelect.invoke(option) }) { Text(option.toString()) }
                }
                footer?.let { Text(it) }
            }
        }, composer, changed)
        composer.endRestartGroup()?.updateScope(
            ScreenContentLambda(
                items, listState, modifier, title, options, primaryRequester, secondaryRequester, tertiaryRequester, season,
                episodeCount, isSeries, subtitle, onItemClick, onDismiss, onSelect, onChange, footer, changed, 0,
            ) as Function2<CompositionComposer, Int, Unit>
        )
    }
}

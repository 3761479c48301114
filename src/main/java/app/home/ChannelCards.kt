package app.home

import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.internal.invokeComposable
import androidx.compose.ui.Modifier
import androidx.tv.material3.Text
import app.livetv2.LiveTvSettings
import app.ui3.ChannelEntry
import app.ui3.ChannelViewModel
import g1.i1_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** The actions of a channel list's cards ([CatalogSectionLambda] variant 0); its callers only pass it on. */
class ChannelActions

/** A channel card's click: the card's entry becomes [selected]'s value and the list scrolls to [index]. */
class ChannelClickLambda(
    private val item: ChannelEntry,
    private val scope: CoroutineScope,
    private val selected: i1_2<Any?>,
    private val listState: app.lazylayout.f0_2,
    private val index: Int,
) : () -> Unit {
    override fun invoke() {
        selected.value = item
        scope.launch { listState.scrollToItem(index) }
    }
}

/** A channel card's action (kind 0, its long press): plays the card's channel through [viewModel]; settings and actions are passed on unused. */
@Suppress("UNUSED_PARAMETER")
class ChannelActionLambda(
    private val kind: Int,
    private val viewModel: ChannelViewModel,
    private val item: ChannelEntry,
    settings: LiveTvSettings,
    actions: ChannelActions,
) : () -> Unit {
    override fun invoke() = viewModel.playChannel(item.channel)
}

object ChannelCards {
    /**
     * A channel card in compiled form: the channel's number (when [showNumbers]) and name, marked live when [isCurrent],
     * over what is on now, with its elapsed share at [now] when [showProgress]. OK runs [onClick], a long press
     * [onLongClick]. [showLogos] is passed and unused (nothing is drawn).
     */
    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    @OptIn(androidx.compose.foundation.ExperimentalFoundationApi::class)
    fun ChannelCard(
        modifier: w1.q_2, onClick: Function0<*>, item: ChannelEntry, now: Long, isCurrent: Boolean, showNumbers: Boolean,
        showLogos: Boolean, showProgress: Boolean, onLongClick: Function0<*>, composer: g1.n_2, changed: Int,
    ) {
        invokeComposable({
            Column(modifier = (modifier as Modifier).combinedClickable(onLongClick = { onLongClick.invoke() }) { onClick.invoke() }) {
                Text((if (isCurrent) "\u25cf " else "") + (if (showNumbers) "${item.channel.number} " else "") + item.channel.name)
                item.current?.let { Text(if (showProgress) "${it.title} ${(it.progress(now) * 100).toInt()}%" else it.title) }
            }
        }, composer, changed)
    }
}

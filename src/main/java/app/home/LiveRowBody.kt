package app.home

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.tv.material3.Text
import app.livetv2.LiveRowConfig
import app.text.t0_2
import app.ui3.ChannelEntry
import app.ui3.LiveRowViewModel
import g1.d3_2
import g1.i1_2
import kotlinx.coroutines.CoroutineScope

/**
 * The live row's content once it is shown (AnimatedVisibility content: scope, composer, changed):
 * the row's title and one card per channel ([EpisodeRow]) with what is on now, the channel last
 * played marked live, the next programme when the settings ask for it, compact cards when they say
 * so. A card picked plays its channel in live TV ([LiveRowViewModel.choose]) and asks the
 * navigation host to open live TV ([LiveRowSignals.open]: only its guide when the settings say so).
 */
class LiveRowBody(
    private val anchorState: d3_2<*>,
    private val alpha: Any?,
    private val positionedState: i1_2<*>,
    private val rowHeight: Float,
    private val listState: g0.LazyListStateCore,
    private val entriesState: d3_2<*>,
    private val scope: CoroutineScope,
    private val selectionState: d3_2<*>,
    private val playbackState: d3_2<*>,
    private val config: LiveRowConfig,
    private val viewModel: LiveRowViewModel,
    private val flags: FeatureFlags,
    private val style: t0_2?,
    private val itemFocus: Map<*, *>,
    private val focusRequester: b2.z_2,
    private val lastFocused: i1_2<*>,
) : Function3<Any?, Any?, Any?, Any?> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(visibilityScope: Any?, composer: Any?, changed: Any?): Any? {
        (positionedState as i1_2<Any?>).value = true
        val entries = entriesState.value as List<ChannelEntry>
        val playing = playbackState.value as String?
        val requesters = itemFocus as MutableMap<Any?, Any?>
        val now = System.currentTimeMillis()
        val last = lastFocused as i1_2<Any?>
        // The card focused last is remembered while the row holds focus (RefreshEffect gives it focus back after a tick).
        Column(modifier = Modifier.focusRequester(focusRequester).onFocusChanged { if (!it.hasFocus) last.value = null }) {
            Text(config.title.ifBlank { "Live TV" })
            LazyRow(state = listState) {
                items(entries.size, key = { entries[it].channel.key }) { index ->
                    val entry = entries[index]
                    val key = entry.channel.key
                    val requester = requesters.getOrPut(key) { b2.z_2() } as b2.z_2
                    EpisodeRow(
                        w1.n_2.b.focusRequester(requester).onFocusChanged { if (it.isFocused) last.value = key },
                        {
                            viewModel.choose(entry)
                            LiveRowSignals.open.tryEmit(viewModel.rowConfig.value?.opensGuide ?: config.opensGuide)
                        },
                        entry,
                        now,
                        key == playing,
                        config.compact,
                        config.showNext,
                        android.text.format.DateFormat.is24HourFormat(viewModel.getApplication()),
                        null,
                        currentComposer as g1.n_2,
                        0,
                    )
                }
            }
        }
        return Unit
    }
}

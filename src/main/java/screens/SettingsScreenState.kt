package screens

import androidx.compose.runtime.internal.invokeComposable
import androidx.tv.material3.Button
import androidx.tv.material3.Text
import app.livetv2.LiveChannel
import app.ui3.ChannelViewModel
import kotlinx.coroutines.CoroutineScope

object SettingsScreenState {
    /** Opens or closes the settings hub's detail pane. */
    fun setDetailOpen(state: g1.i1_2<Any?>, open: Boolean) { state.value = open }
}

/** A row list's item keys are the browse lists'. */
typealias RowKeyProvider = app.browse.ListItemKeyProvider

/**
 * A live TV channel of the channel list (MultiStateLambda branch 5): a button with its number and name that
 * marks it focused ([focused]) and plays it. Pick: the list states and the number entry have no control here.
 */
@Suppress("UNUSED_PARAMETER")
class RowItemContent(
    private val items: List<*>, private val focused: g1.i1_2<Any?>, private val viewModel: ChannelViewModel,
    oscList: b2.z_2, epgList: b2.z_2, channelList: b2.z_2, uiState: g1.i1_2<Any?>, numberBuffer: g1.i1_2<Any?>,
    editingNumber: g1.i1_2<Any?>,
) : Function4<g0.b_2, Int, g1.n_2, Int, Unit> {
    override fun invoke(scope: g0.b_2, index: Int, composer: g1.n_2, changed: Int) {
        val channel = items[index] as LiveChannel
        invokeComposable({
            Button(onClick = { focused.value = channel.key; viewModel.playChannel(channel) }) {
                Text("${channel.number} ${channel.name}")
            }
        }, composer, changed)
    }
}

/** Moves focus to [requester] (kind 22: the channel list after a group opens). */
class FocusTask(private val kind: Int, private val requester: b2.z_2, @Suppress("UNUSED_PARAMETER") continuation: Any?) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) { requester.requestFocus() }
}

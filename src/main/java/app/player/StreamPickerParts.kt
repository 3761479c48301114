package app.player

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.tv.material3.Button
import androidx.tv.material3.Text
import app.livetv2.EpgProgram
import app.livetv2.LiveChannel
import app.ui3.ChannelViewModel

/** The programme the live picker is open for (null in the state: closed). */
data class SourcePickerState(val program: EpgProgram, val channel: LiveChannel)

/** The picker's reminder button: toggles the programme's reminder, closes the picker and counts the change in [counter]. */
class ScopedAction private constructor(
    private val viewModel: ChannelViewModel?, private val channel: LiveChannel?, private val program: EpgProgram?,
    private val picker: MutableState<*>, private val counter: MutableIntState, private val back: (() -> Unit)?,
) : () -> Unit {
    constructor(viewModel: ChannelViewModel, channel: LiveChannel, program: EpgProgram, picker: MutableState<*>, counter: MutableIntState) :
        this(viewModel, channel, program, picker, counter, null)

    /** The home grid's back action: the focused row (continue watching or another) goes back to its first item, its reset counted. */
    constructor(rowKey: MutableState<String?>, cwIndex: MutableIntState, cwReset: MutableIntState, rowIndex: MutableIntState, rowReset: MutableIntState) :
        this(null, null, null, rowKey, cwReset, {
            val (index, reset) = if (rowKey.value == "continue_watching") cwIndex to cwReset else rowIndex to rowReset
            index.intValue = 0; reset.intValue += 1
        })

    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        back?.let { return it() }
        viewModel!!.toggleReminder(channel!!, program!!)
        (picker as MutableState<Any?>).value = null
        counter.intValue += 1
    }
}

/** A line of the subtitle panel in place of the list (off, none found). */
@Composable
fun SubtitleMessage(text: String) = Text(text)

/** The subtitle panel's line while addon subtitles load. */
@Composable
fun SubtitleLoadingMessage(text: String) = Text(text)

/** The addon subtitle list: one button per subtitle (its language, else the item), a click selects it. */
@Suppress("UNUSED_PARAMETER")
fun SubtitleListItems(
    subtitles: List<*>, selection: Map<*, *>, onClose: () -> Unit, onBack: () -> Unit, onSelect: (Any?) -> Unit,
    onTrackFocused: (Any?, Any?) -> Unit, onTrackSelected: (Any?, Any?) -> Unit, onOptionChanged: (Any?) -> Unit,
): LazyListScope.() -> Unit = {
    items(subtitles) { sub ->
        Button(onClick = { onSelect(sub) }) { Text((sub as? com.sysalin.tv.domain.model.Subtitle)?.lang ?: sub.toString()) }
    }
}

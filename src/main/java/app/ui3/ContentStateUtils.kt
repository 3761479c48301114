package app.ui3

import androidx.compose.foundation.clickable
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.CompositionComposer
import androidx.compose.runtime.internal.invokeComposable
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.Modifier
import app.livetv2.EpgProgram
import app.livetv2.LiveChannel
import app.recording.ChannelSnapshot
import app.recording.Notices
import app.recording.ChannelRecordingRemover
import app.recording.RecordingSchedule
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The live TV screen's helpers under the name its guide callbacks use (ContentStateUtils.x).
 */
object ContentStateUtils {
    /** The factor the live TV rows scale their text by; 1 unless a screen provides another. */
    @JvmField
    val FontScaleLocal: g1.e3_2<Float> = androidx.compose.runtime.compositionLocalOf { 1.0f }

    /** A button showing only [label] (the sheets' "Watch full screen" and "+ New group"). */
    @Composable
    @JvmStatic
    fun LabelButton(label: String, modifier: Modifier, onClick: () -> Unit) = app.ui3.LabelButton(label, modifier, onClick)

    /** [LabelButton] in compiled form; defaults bit 1 leaves the modifier at its default. */
    @JvmStatic
    @Suppress("FunctionName")
    fun LabelButton(label: String, modifier: w1.q_2?, onClick: () -> Unit, composer: g1.n_2, changed: Int, defaults: Int) {
        composer.startRestartGroup(0x5b1d2e47)
        invokeComposable({
            app.ui3.LabelButton(label, if (defaults and 2 != 0 || modifier == null) Modifier else modifier, onClick)
        }, composer, changed)
        composer.endRestartGroup()
    }

    /** The start of the guide's half-hour slot holding [timeMs]. */
    @JvmStatic
    fun floorToHalfHour(timeMs: Long): Long = guideSlotStart(timeMs)

    /** Reads a Boolean flag held in a state (the guide's page toggle, the playing flag). */
    @JvmStatic
    fun readToggleState(state: androidx.compose.runtime.State<*>): Boolean = state.value as Boolean

    /** Selects row [index] of the channel list. */
    @JvmStatic
    fun setListIndex(index: Int, listIndexState: g1.p1_2) {
        listIndexState.intValue = index
    }

    /**
     * Shows the selected group's channels again from the top: the group id, its channels and the
     * first channel's key go to [groupState], [channelsState] and [keyState]; the list scrolls back to
     * its first row and [focusRequester] takes focus.
     */
    @JvmStatic
    fun reloadChannels(
        scope: CoroutineScope,
        groupState: g1.i1_2<Any?>,
        channelsState: g1.i1_2<Any?>,
        viewModel: ChannelViewModel,
        listState: app.lazylayout.f0_2,
        keyState: g1.i1_2<Any?>,
        focusRequester: b2.z_2,
    ) {
        val ui = viewModel.channelListState.value
        groupState.value = ui.selectedGroupId
        channelsState.value = ui.channels
        keyState.value = ui.channels.firstOrNull()?.key
        scope.launch {
            listState.scrollToItem(0)
            focusRequester.a()
        }
    }

    /**
     * Records [program] of [channel] once, or cancels the recording already scheduled for it (same
     * channel and start). A programme that is over is not scheduled; one airing now starts at once.
     * [playlists] names the playlists by id; the notice posted (app.recording.Notices) names the
     * channel's playlist when it is known.
     */
    @JvmStatic
    fun toggleRecording(playlists: Map<String, String>, viewModel: ChannelViewModel, channel: LiveChannel, program: EpgProgram) {
        val scheduler = viewModel.scheduler
        val existing = scheduler.schedules.value.firstOrNull { it.channel.key == channel.key && it.startMs == program.startMs }
        if (existing != null) {
            scheduler.scheduler.launch { ChannelRecordingRemover(scheduler, channel.key, program.startMs).removeChannelRecordings() }
            Notices.post("Cancelled recording \"${program.title}\"")
            return
        }
        if (program.stopMs <= System.currentTimeMillis()) {
            Notices.post("\"${program.title}\" is over")
            return
        }
        val schedule = RecordingSchedule(
            id = "s" + System.nanoTime(),
            channel = ChannelSnapshot(channel.key, channel.sourceId, channel.name, channel.logo, channel.url, channel.headers, channel.catchup),
            title = program.title,
            episode = program.episode,
            description = program.description,
            startMs = program.startMs,
            stopMs = program.stopMs,
            useCatchup = false,
            seriesId = null,
            attempts = 0,
            nextTryMs = 0L,
        )
        scheduler.scheduler.launch { scheduler.save(schedule) }
        val where = playlists[channel.sourceId]?.let { " ($it)" }.orEmpty()
        Notices.post("Recording \"${program.title}\" on ${channel.name}$where")
    }

    /**
     * One channel's guide row (compiled form, as [EntryListLambda] re-runs it; ContentRowComposable
     * fills it for the guide): the channel's number and name, marked while it has focus or is
     * selected, a star while a [favorite], "playing" while [playing], the title of its programme
     * airing at [nowMs] and the [frameRate] label; [padding] dp at either side, dimmed when
     * [categoryEnabled] is false. The other arguments keep the form of the call.
     */
    @JvmStatic
    @Suppress("FunctionName", "UNUSED_PARAMETER", "UNCHECKED_CAST")
    fun ProgramRow(
        channel: LiveChannel, programs: List<*>, settings: app.livetv2.LiveTvSettings, spacing: Float, padding: Float,
        nowMs: Long, widthPx: Long, favorite: Boolean, playing: Boolean, selectedProgram: ChannelTab?,
        onProgramClick: GuideBlock?, categoryEnabled: Boolean?, hasFocus: Boolean, channelSelected: Boolean,
        frameRate: String?, reminderStarts: Set<*>, locks: Pair<*, *>?, timestamps: Set<*>, composer: g1.n_2, changed: Int,
    ) {
        composer.startRestartGroup(0x6c21a4e3)
        invokeComposable({
            Row(Modifier.padding(horizontal = Dp(padding)).alpha(if (categoryEnabled == false) 0.5f else 1f)) {
                val marker = if (hasFocus || channelSelected) "> " else "  "
                Text(text = marker + channel.number + " " + channel.name + (if (favorite) " *" else "") + (if (playing) " playing" else ""))
                programs.filterIsInstance<EpgProgram>().firstOrNull { nowMs >= it.startMs && nowMs < it.stopMs }?.let {
                    Text(text = it.title)
                }
                if (!frameRate.isNullOrEmpty()) Text(text = frameRate)
            }
        }, composer, changed)
        composer.endRestartGroup()?.updateScope(
            EntryListLambda(
                channel, programs, settings, spacing, padding, nowMs, widthPx, favorite, playing, selectedProgram,
                onProgramClick, categoryEnabled, hasFocus, channelSelected, frameRate, reminderStarts, locks, timestamps, changed,
            ) as Function2<CompositionComposer, Int, Unit>
        )
    }

    /** [ProgramRow] in source form, as ContentRowComposable calls it. */
    @Composable
    @JvmStatic
    @Suppress("FunctionName")
    fun ProgramRow(
        channel: LiveChannel, programs: List<*>, settings: app.livetv2.LiveTvSettings, spacing: Float, padding: Float,
        nowMs: Long, widthPx: Long, favorite: Boolean, playing: Boolean, selectedProgram: ChannelTab?,
        onProgramClick: GuideBlock?, categoryEnabled: Boolean?, hasFocus: Boolean, channelSelected: Boolean,
        frameRate: String?, reminderStarts: Set<*>, locks: Pair<*, *>?, timestamps: Set<*>,
    ) = ProgramRow(
        channel, programs, settings, spacing, padding, nowMs, widthPx, favorite, playing, selectedProgram, onProgramClick,
        categoryEnabled, hasFocus, channelSelected, frameRate, reminderStarts, locks, timestamps,
        androidx.compose.runtime.currentComposer as g1.n_2, 0,
    )

    /**
     * The menu of a channel's programme (compiled form, as [ListItemContent] re-runs it): the
     * channel, the programme's title and start ([timeMs]) and [section]; OK on the channel runs
     * [onClick] with [target], a long press [onLongPress]; the spinner while [loading], with a Retry
     * button running [onRetry]. Marked while [highlighted], dimmed while not [enabled]. The other
     * callbacks keep the form of the call.
     */
    @JvmStatic
    @Suppress("FunctionName", "UNUSED_PARAMETER", "UNCHECKED_CAST")
    fun showActionMenu(
        target: MenuTarget, timeMs: Long, loading: Boolean, onRetry: () -> Unit, onOpen: (Any?) -> Unit,
        onLongPress: () -> Unit, onAction: (Any?) -> Unit, highlighted: Boolean, onClick: (Any?) -> Unit, section: String,
        onFocus: (Any?) -> Unit, enabled: Boolean, result: () -> Unit, composer: g1.n_2, changed: Int,
    ) {
        composer.startRestartGroup(0x6c21a4e4)
        invokeComposable({
            Column(Modifier.alpha(if (enabled) 1f else 0.5f)) {
                Text(
                    text = (if (highlighted) "> " else "  ") + target.channel.number + " " + target.channel.name,
                    modifier = Modifier.combinedClickable(enabled = enabled, onLongClick = onLongPress) { onClick(target) },
                )
                val time = java.text.SimpleDateFormat("HH:mm", java.util.Locale.getDefault()).format(java.util.Date(timeMs))
                Text(text = time + "  " + (target.block?.program?.title ?: "No programme"))
                if (section.isNotEmpty()) Text(text = section)
                if (loading) {
                    components.LoadingIndicator()
                    Text(text = stringResource(com.sysalin.livetv.R.string.action_retry), modifier = Modifier.clickable { onRetry() })
                }
            }
        }, composer, changed)
        composer.endRestartGroup()?.updateScope(
            ListItemContent(
                target, timeMs, loading, onRetry, onOpen, onLongPress, onAction, highlighted, onClick, section, onFocus,
                enabled, result, changed,
            ) as Function2<CompositionComposer, Int, Unit>
        )
    }

    /** Shows the live TV content again after a refresh with nothing pending (the comment at its caller); the flag is not read. */
    @JvmStatic
    fun setVisibleState(state: androidx.compose.runtime.MutableState<Boolean>, landOnChannelNames: Boolean) {
        state.value = true
    }
}

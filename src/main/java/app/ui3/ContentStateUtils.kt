package app.ui3

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.livetv2.EpgProgram
import app.livetv2.LiveChannel
import app.recording.ChannelSnapshot
import app.recording.Notices
import app.recording.RecordingDeleteCoroutine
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
            scheduler.scheduler.launch { RecordingDeleteCoroutine(scheduler).deleteRecording(existing.id) }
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
}

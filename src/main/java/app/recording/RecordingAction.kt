package app.recording

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import app.livetv2.LiveTvSettings

/** A recording row's click (AppearanceContent, kind 0): plays [recording] from its resume point with the live TV settings [config] holds, as the recordings screen does; [selected] is not read. */
class RecordingAction(
    @Suppress("unused") private val kind: Int,
    @Suppress("unused") private val selected: MutableState<Any?>,
    private val recording: LiveTvRecording,
    private val onPlay: Function5<*, *, *, *, *, *>,
    private val viewModel: LiveRecordingArtViewModel,
    private val config: State<*>,
) : () -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        viewModel.playRecording(recording, config.value as LiveTvSettings, false, onPlay as (String, String, String?, Long, String) -> Unit)
    }
}

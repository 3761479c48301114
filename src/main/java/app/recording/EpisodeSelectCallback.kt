/*
 * Acts on one Recording by id through the view model's recorder.
 */
package app.recording

import g1.i1_2

/** Clears [state], then stops (kind 0) or deletes the recording. */
class EpisodeSelectCallback(
    private val viewModel: RecordingsViewModel,
    private val recording: Recording,
    private val state: i1_2<Any?>,
    private val kind: Int,
) : () -> Unit {

    override fun invoke() {
        state.value = null
        when (kind) {
            0 -> viewModel.recorder.requestStop(recording.id)
            else -> {
                viewModel.recorder.deleteRecording(recording.id)
                // runCatching discards any exception from the prefs edit, which runs after the
                // recorder delete has already been requested.
                runCatching { viewModel.prefs.edit().remove(recording.id).apply() }
            }
        }
    }
}

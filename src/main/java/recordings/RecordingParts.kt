package recordings

/** A recording as the recordings screens name it. */
typealias Recording = app.recording.LiveTvRecording

/** The recording settings (space rule) as the settings screens name them: the live TV settings. */
typealias RecordingSettings = app.livetv2.LiveTvSettings

/** The recordings screen's state: the recordings picked for deletion. */
data class RecordingsState(val selected: List<Recording> = emptyList())

package recording

/** A live TV recording, as the main UI reads the recorder's list (the same type). */
typealias Recording = app.recording.LiveTvRecording

/** The state of a recording (the same type). */
typealias RecordingStatus = app.recording.RecordingState

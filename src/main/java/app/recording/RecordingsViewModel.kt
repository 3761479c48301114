package app.recording

/** The recordings screen's view model under the name its click handlers use. */
typealias RecordingsViewModel = LiveRecordingArtViewModel

/** A recording under the name the recordings screen's callbacks use. */
typealias Recording = LiveTvRecording

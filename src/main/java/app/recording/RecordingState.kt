package app.recording

/** Where a live TV recording stands: still recording, finished with content, or failed. */
enum class RecordingState { RECORDING, DONE, FAILED }

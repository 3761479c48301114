package recording

/** A live TV recording, as the main UI reads the recorder's list (the same type). */
typealias Recording = app.recording.LiveTvRecording

/** The state of a recording (the same type). */
typealias RecordingStatus = app.recording.RecordingState

/** Kind 26: the slide offset of the player's controls, their full height (in from and out to the bottom). */
class SlideOffset(private val kind: Int) : (Int) -> Int {
    override fun invoke(height: Int): Int = height
}

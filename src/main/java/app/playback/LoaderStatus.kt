package app.playback

/** The loading overlay's status while the next title is prepared: its message and progress (0..1, null: none). */
data class LoaderStatus(val message: String?, val progress: Float?)

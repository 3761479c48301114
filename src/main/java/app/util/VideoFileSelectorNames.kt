package app.util

/** The video-file check of VideoFileSelector.kt under the holder name callers use. */
object VideoFileSelector {
    fun isVideoFile(name: String): Boolean = app.util.isVideoFile(name)
}

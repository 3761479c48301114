package app.lazylayout

/** A list's scroll position as a fraction of its length (0 top, 1 end), and a scroll to such a fraction (ProgressSyncJob). */
interface ListPositionState {
    val progress: Double

    suspend fun scrollToProgress(progress: Double)
}

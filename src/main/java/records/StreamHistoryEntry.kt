package records

/** The stream last played for [key] and where it stopped (gap: app.profile.SuspendTask kind 7). */
data class StreamHistoryEntry(val key: String, val streamId: String, val position: Int)

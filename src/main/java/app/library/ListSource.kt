package app.library

/** What a tracking service keeps about an item besides list membership. */
enum class TrackedData {
    WATCHED_HISTORY,
    RATING,
}

/**
 * A tracking service an item would be removed from, named for the removal confirmation, with
 * the data ([affectedData]) the removal would drop there.
 */
data class ListSource(
    val key: SourceKey,
    val displayName: String,
    val affectedData: Set<TrackedData>,
)

package sync

/** A tracking account's watch totals, shown in the connected sheet's stats grid. */
data class WatchStats(
    val movies: Int,
    val shows: Int,
    val episodes: Int,
    val watchedHours: Long,
)

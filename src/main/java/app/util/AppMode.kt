package app.util

/** A resolved link in the resolver's cache, with the time it was resolved (epoch ms). */
data class AppMode(
    val result: ActionMenuArgs,
    val timestamp: Long,
)

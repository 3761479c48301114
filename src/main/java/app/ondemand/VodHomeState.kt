package app.ondemand

/** State of the VOD home screen. */
data class VodHomeState(
    val rows: List<VodHomeRow>,
    val groups: List<VodGroupEntry>,
    val loading: Boolean
)

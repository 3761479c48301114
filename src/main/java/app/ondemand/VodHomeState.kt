package app.ondemand

/** State of the VOD home screen. */
internal data class VodHomeState(
    val rows: List<VodHomeRow>,
    val groups: List<VodGroupEntry>,
    val loading: Boolean
)

package app.ondemand

/** State of the VOD home screen. */
data class VodHomeState(
    val rows: List<VodHomeRow>,
    val groups: List<VodGroupEntry>,
    val loading: Boolean,
    /** The catalogue the genre query reads ([ContentType3] ordinal), its picks (categories and genres) and whether it has genres. */
    val kind: Int = 0,
    val picks: List<Any> = emptyList(),
    val hasGenres: Boolean = false,
)

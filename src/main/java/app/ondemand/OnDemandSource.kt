package app.ondemand

/** A playable on-demand match found for a title ([StreamSearch]): its label, address, request headers and details. */
data class OnDemandSource(
    val label: String,
    val url: String,
    val headers: Map<String, String>,
    val title: String,
    val year: Int?,
    val sourceName: String,
    val ext: String,
    val tech: StreamInfo?,
    val episodeTag: String?,
)

/** What [OnDemandImporter.fetchVodInfo] reads of an item: a film's stream details, a series' episodes. */
data class VodDetails(val tech: StreamInfo?, val episodes: List<VodEpisode>)

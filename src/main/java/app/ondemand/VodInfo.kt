/*
 * Groups optional detail text, an episode list and optional stream info for one on-demand entry.
 */
package app.ondemand

data class VodInfo(
    val plot: String?,
    val cover: String?,
    val backdrop: String?,
    val genre: String?,
    val releaseDate: String?,
    val durationText: String?,
    val episodes: List<VodItem>,
    val tech: StreamInfo?,
)

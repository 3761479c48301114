/*
 * Summarizes one video with a required id and optional title, release, thumbnail, season, episode,
 * overview, availability and rating. toString lists every field in declaration order.
 */
package app.home3

data class CwVideoSummary(
    val id: String,
    val title: String?,
    val released: String?,
    val thumbnail: String?,
    val season: Int?,
    val episode: Int?,
    val overview: String?,
    val available: Boolean?,
    val rating: Double?
) {
    override fun toString(): String {
        return "CwVideoSummary(id=" + this.id + ", title=" + this.title + ", released=" + this.released + ", thumbnail=" + this.thumbnail + ", season=" + this.season + ", episode=" + this.episode + ", overview=" + this.overview + ", available=" + this.available + ", rating=" + this.rating + ")"
    }
}

/*
 * Holds a content item built around a WatchProgress, with episode text, thumbnail and rating,
 * genres and release info. The language, poster and ratings fields default to null and the shuffle
 * flag defaults to false.
 */
package app.home3

import com.sysalin.tv.domain.model.PrivaViaRatings
import com.sysalin.tv.domain.model.WatchProgress

data class InProgressItem(
    val progress: WatchProgress,
    val episodeDescription: String?,
    val episodeThumbnail: String?,
    val episodeImdbRating: Float?,
    val genres: List<String>,
    val releaseInfo: String?,
    val contentLanguage: String? = null,
    override val shufflePlayback: Boolean = false,
    val originalPoster: String? = null,
    val customLandscapePoster: String? = null,
    val privaViaRatings: PrivaViaRatings? = null
) : ContentItem() {
    /**
     * Prints under the name InProgress, not the class name, and lists every constructor property
     * in declaration order.
     */
    override fun toString(): String =
        "InProgress(progress=$progress, episodeDescription=$episodeDescription, " +
            "episodeThumbnail=$episodeThumbnail, episodeImdbRating=$episodeImdbRating, " +
            "genres=$genres, releaseInfo=$releaseInfo, contentLanguage=$contentLanguage, " +
            "shufflePlayback=$shufflePlayback, originalPoster=$originalPoster, " +
            "customLandscapePoster=$customLandscapePoster, privaViaRatings=$privaViaRatings)"
}

/*
 * Wraps a ContentInfo as a ContentItem with a shuffle flag and optional poster overrides.
 */
package app.home3

data class NextUpItem(
    val info: ContentInfo,
    override val shufflePlayback: Boolean = false,
    val originalPoster: String? = null,
    val customLandscapePoster: String? = null
) : ContentItem() {
    /**
     * Prints under the name NextUp.
     */
    override fun toString(): String =
        "NextUp(info=$info, shufflePlayback=$shufflePlayback, originalPoster=$originalPoster, " +
            "customLandscapePoster=$customLandscapePoster)"
}

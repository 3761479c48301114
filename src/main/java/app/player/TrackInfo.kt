/*
 * Describes one media track by index, name, language, id and codec, with optional channel count
 * and sample rate, plus forced and selected flags; isForced defaults to false.
 */
package app.player

data class TrackInfo(
    val index: Int,
    val name: String,
    val language: String?,
    val trackId: String?,
    val codec: String?,
    val channelCount: Int? = null,
    val isForced: Boolean = false,
    val isSelected: Boolean,
    val sampleRate: Int? = null,
) {
    /**
     * The text lists all nine properties in declaration order.
     */
    override fun toString(): String =
        "TrackInfo(index=$index, name=$name, language=$language, trackId=$trackId, codec=$codec, " +
            "channelCount=$channelCount, isForced=$isForced, isSelected=$isSelected, sampleRate=$sampleRate)"
}

package ixrivo

import kotlinx.serialization.MissingFieldException
import kotlinx.serialization.Serializable

/** One episode of a season sent to Ixrivo: its [number] within the season. */
@Serializable
data class IxrivoEpisode(
    val number: Int,
)

/**
 * A season sent to Ixrivo in a history change: its [number] (required) and the [episodes] it
 * touches. Read and written by [IxrivoSeasonMutationSerializer].
 */
@Serializable(with = IxrivoSeasonMutationSerializer::class)
data class IxrivoSeasonMutationDto(
    val number: Int,
    val episodes: List<IxrivoEpisode> = emptyList(),
) {
    /** The serializer's constructor: "number" (bit 0 of [seen]) must have been read. */
    constructor(seen: Int, number: Int, episodes: List<IxrivoEpisode>?) : this(
        number = if (seen and 0x01 != 0) number else throw MissingFieldException("number", "com.sysalin.tv.data.ixrivo.IxrivoSeasonMutationDto"),
        episodes = if (seen and 0x02 != 0 && episodes != null) episodes else emptyList(),
    )
}

package app.privavia

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The kinds of item PrivaVia tracks, in the order its watched export lists them ("movies",
 * "shows", "seasons", "episodes": each entry's lowercase name plus "s"). In JSON each is its
 * lowercase name.
 */
@Serializable
enum class MediaType {
    @SerialName("movie")
    MOVIE,

    @SerialName("show")
    SHOW,

    @SerialName("season")
    SEASON,

    @SerialName("episode")
    EPISODE,
}

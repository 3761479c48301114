package app.playback2

import java.util.concurrent.ConcurrentHashMap

/** A title's parental guide: the severity ("mild", "moderate", "severe") of each category it rates. */
data class ParentalGuide(
    val nudity: String? = null,
    val violence: String? = null,
    val profanity: String? = null,
    val alcohol: String? = null,
    val frightening: String? = null,
)

/** Parental guide lookups for the player details panel (parentalGuideRepository): the guides known, by title id. */
class ParentalGuideRepository {
    val guides = ConcurrentHashMap<String, ParentalGuide>()

    /** The guide of [id], or null when none is known. */
    fun getGuide(id: String): ParentalGuide? = guides[id]
}

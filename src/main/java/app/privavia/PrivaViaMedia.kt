package app.privavia

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable

/**
 * A movie or show as PrivaVia describes it: its [ids] and, where the answer carries them, title,
 * year, poster and backdrop, and runtime in minutes.
 */
@Serializable
data class PrivaViaMedia(
    val ids: PrivaViaIds,
    val title: String? = null,
    val year: Int? = null,
    val posterPath: String? = null,
    val backdropPath: String? = null,
    val runtime: Int? = null,
)

/** The serializer PrivaViaWatchedRecordSerializer reads the "media" element with. */
internal object PrivaViaMediaSerializer : KSerializer<PrivaViaMedia> by PrivaViaMedia.serializer()

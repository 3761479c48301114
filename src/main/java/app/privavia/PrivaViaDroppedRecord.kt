package app.privavia

import kotlinx.serialization.Serializable

/**
 * A show the user dropped on PrivaVia: its [ids], and the [season] dropped when only one season was
 * (null for the whole show). Read and written by [PrivaViaDroppedRecordSerializer].
 */
@Serializable(with = PrivaViaDroppedRecordSerializer::class)
data class PrivaViaDroppedRecord(
    val ids: PrivaViaIds,
    val season: Int? = null,
)

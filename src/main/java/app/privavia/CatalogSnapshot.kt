package app.privavia

import kotlinx.serialization.Serializable

/**
 * The library part of the PrivaVia snapshot ([PrivaViaSyncSnapshot.library]); its [message] is the
 * one member a file reads (and clears, through copy).
 */
@Serializable
data class CatalogSnapshot(
    val message: String? = null,
)

/*
 * Immutable Live TV status snapshot; every field defaults to false or null.
 */
package app.livetv

data class LiveTvStatus(
    val loading: Boolean = false,
    val message: String? = null,
    val error: String? = null,
    val loadedOnce: Boolean = false,
    val quiet: Boolean = false,
)

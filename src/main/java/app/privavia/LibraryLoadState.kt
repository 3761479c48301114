/*
 * Holds one library's auth scope, refresh flag, last error and attempt time.
 */
package app.privavia

data class LibraryLoadState(
    val scope: PrivaViaAuthScope? = null,
    val refreshing: Boolean = false,
    val error: Exception? = null,
    val attemptedAt: Long = 0,
)

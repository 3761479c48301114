/*
 * Immutable snapshot of one cached stream-opening result, keyed by request URI and start position.
 */
package app.player

import android.net.Uri

data class BootstrapCacheEntry(
    val requestUri: Uri,
    val startPosition: Long,
    val resolvedUri: Uri?,
    val openLength: Long,
    val totalFileLength: Long,
    val bootstrapData: ByteArray,
    val bootstrapSize: Int,
    val createdAtUptimeMs: Long,
)

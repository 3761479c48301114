/*
 * Carries one page of items with an optional cursor, offset, server time and full-sync flag.
 */
package app.privavia

data class PrivaViaPage(
    val items: List<Any>,
    val nextCursor: String? = null,
    val nextOffset: Int? = null,
    val serverTime: String? = null,
    val requiresFullSync: Boolean = false,
)

/*
 * Holds a possibly null IndexedEmbeddedTimeline alongside its createdAtNs value, with data-class
 * equality over both.
 */
package app.alignment

data class CachedLoadResult(
    val timeline: IndexedEmbeddedTimeline?,
    val createdAtNs: Long,
)

/*
 * Holds start, end and total positions, each nullable so any part may be absent.
 */
package app.alignment

data class ContentRange(
    val start: Long?,
    val end: Long?,
    val total: Long?,
)

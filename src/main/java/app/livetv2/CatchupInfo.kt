/*
 * Groups catch-up settings: a type, an optional source, a day count and an hours correction as a
 * Double.
 */
package app.livetv2

data class CatchupInfo(
    val type: String,
    val source: String?,
    val days: Int,
    val correctionHours: Double
)

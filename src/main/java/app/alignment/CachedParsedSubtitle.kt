/*
 * Holds a list of parsed cues together with a raw subtitle body string.
 */
package app.alignment

data class CachedParsedSubtitle(
    val cues: List<Any?>,
    val rawBody: String,
)

/*
 * Carries one AutoSync subtitle's URL, language and optional name.
 */
package app.alignment

internal data class AutoSyncSubtitleCandidate(
    val url: String,
    val language: String,
    val name: String?,
)

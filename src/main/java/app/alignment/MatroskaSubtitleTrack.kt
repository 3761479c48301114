/*
 * Holds one subtitle track's number, name, language tags, codec id and flags such as default,
 * forced and commentary.
 */
package app.alignment

data class MatroskaSubtitleTrack(
    val number: Int,
    val name: String?,
    val language: String?,
    val languageIetf: String?,
    val codecId: String?,
    val isDefault: Boolean,
    val forced: Boolean,
    val hearingImpaired: Boolean,
    val visualImpaired: Boolean,
    val textDescriptions: Boolean,
    val commentary: Boolean,
)

package app.alignment

/** One Matroska track entry as `CueFilterFunction` (kind 1) collects it: number, codec, languages, name and flags. */
data class TrackEntryInfo(
    val number: Int,
    val codecId: String?,
    val language: String?,
    val name: String?,
    val languageTag: String?,
    val enabled: Boolean,
    val isDefault: Boolean,
    val forced: Boolean,
    val hearingImpaired: Boolean,
    val visualImpaired: Boolean,
    val original: Boolean,
)

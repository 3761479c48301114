package app.player

/**
 * A subtitle body already downloaded (by the auto-sync search), shown in place of a new download
 * of the subtitle; [mimeType] null means the type is told from the subtitle's URL.
 */
data class SubtitleContentOverride(val content: String, val mimeType: String?)

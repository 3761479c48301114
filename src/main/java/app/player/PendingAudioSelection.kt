package app.player

/** Pending audio track selection. */
internal data class PendingAudioSelection(
    val language: String?,
    val name: String?,
    val streamUrl: String,
)

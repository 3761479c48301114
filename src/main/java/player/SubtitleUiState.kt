package player

/**
 * The subtitle picker's state as the player's back handler ([app.ui.detail.EpisodeActionTask]) reads it:
 * whether it is open, loading or being edited, and the subtitle selected in it (null: none).
 */
data class SubtitleUiState(
    val isOpen: Boolean = false,
    @JvmField val loading: Boolean = false,
    @JvmField val editing: Boolean = false,
    @JvmField val selection: Any? = null,
)

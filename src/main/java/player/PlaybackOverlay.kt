package player

/** The player overlay's shown state, as its back handler ([app.ui.detail.EpisodeActionTask]) asks it. */
object PlaybackOverlay {
    /** Whether the overlay [state] (true while the overlay is shown) holds true. */
    @JvmStatic
    fun isShown(state: g1.i1_2<*>): Boolean = state.value == true
}

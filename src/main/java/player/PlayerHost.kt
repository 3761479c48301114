package player

/**
 * What the player overlay's back handler ([app.ui.detail.EpisodeActionTask]) drives: it hides the controls and
 * sends the overlay's events ([HideInfo], [CancelSeek], [DismissAutoPlay] ...).
 */
interface PlayerHost {
    fun hideControls()
    fun onEvent(event: Any)
}

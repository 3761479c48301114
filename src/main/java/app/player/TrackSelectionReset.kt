package app.player

/** The player's track choice: the overrides and turned-off types on its track selection parameters. */
object TrackSelectionReset {
    /** Drops every override and turned-off type, so the player picks tracks by its settings again. */
    fun clearSelection(viewModel: PlayerViewModel) {
        val player = viewModel.player
        player.trackSelectionParameters = player.trackSelectionParameters.buildUpon().clearOverrides()
            .setTrackTypeDisabled(androidx.media3.common.C.TRACK_TYPE_AUDIO, false)
            .setTrackTypeDisabled(androidx.media3.common.C.TRACK_TYPE_TEXT, false).build()
    }

    fun restoreSelection(viewModel: PlayerViewModel, flag: Boolean) = clearSelection(viewModel)

    fun reset(viewModel: PlayerViewModel, flag: Boolean) = clearSelection(viewModel)
}

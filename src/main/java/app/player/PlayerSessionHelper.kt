package app.player

import kotlinx.coroutines.flow.update

/** Steps of the player view model's session. */
object PlayerSessionHelper {
    /** The playback issue reports saved in this run: the stream and the state it was in. */
    val savedReports = java.util.concurrent.CopyOnWriteArrayList<Pair<String, PlayerUiState>>()

    /** Saves an issue report of [session] (DataSyncLambda kind 0). */
    @JvmStatic
    fun save(vm: PlayerViewModel, session: PlayerViewModel2, details: PlayerUiState) {
        savedReports += session.streamUrl to details
    }

    /**
     * Plays [streamUrl] on [vm]'s session from the start with the session's headers, in the compiled
     * form its frame ([StateUpdateContinuation]) re-enters; it does not suspend, so a resumed frame
     * ([vm] null) has nothing left to do. [value], whose use no file tells, is kept unused.
     */
    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun resolveStream(
        vm: PlayerViewModel?,
        streamUrl: String?,
        value: Any?,
        continuation: kotlin.coroutines.Continuation<Any?>,
    ): Any? {
        if (vm == null || streamUrl.isNullOrBlank()) return Unit
        val session = vm.playbackSession
        PlaybackStarter.startPlayback(session, streamUrl, session.streamHeaders, false)
        return Unit
    }

    // The first commit's player listener (PlayerEventListener) steps on the session.
    fun stopBufferingWatch(vm: PlayerViewModel2) {
        vm.readyJob?.cancel()
        vm.readyJob = null
    }

    /** A resume after a resumable error seeks back to where the error stopped playback. */
    fun applyResumeSeek(vm: PlayerViewModel2, player: androidx.media3.common.Player) {
        if (!vm.resumeOnError) return
        vm.resumeOnError = false
        if (vm.errorResumePosition > 0L) player.seekTo(vm.errorResumePosition)
    }

    fun startProgressTicker(vm: PlayerViewModel2) = vm.startPositionPolling()

    fun cancelLoadJob(vm: PlayerViewModel2) {
        vm.loadJob?.cancel()
        vm.loadJob = null
    }

    fun handlePlaybackError(vm: PlayerViewModel2, message: String) {
        vm.cancelPlaybackJobs()
        vm.uiState.update { it.copy(isLoading = false, isBuffering = false, isPlaying = false, errorMessage = message, statusMessage = null) }
    }

    /** One resume per failure: the next resumable error is shown unless the stream played again in between. */
    suspend fun resumeAfterError(vm: PlayerViewModel2) {
        vm.canResumeOnError = false
        kotlinx.coroutines.delay(1000L)
        vm.restartAt(vm.errorResumePosition, false)
    }

    fun setPlaybackPosition(vm: PlayerViewModel2, positionMs: Long, restart: Boolean) = vm.restartAt(positionMs.coerceAtLeast(0L), restart)

    /** The stream is prepared again at [positionMs], so the player reads its tracks anew. */
    fun updateTrackSnapshots(vm: PlayerViewModel2, positionMs: Long) = vm.restartAt(positionMs.coerceAtLeast(0L), false)

    /** The player is built again (libass as requested) at the pending seek position. */
    suspend fun rebuildPlayer(vm: PlayerViewModel2) {
        vm.libassApplied = vm.libassRequested
        vm.restartAt(vm.uiState.value.pendingSeekPosition ?: vm.player.currentPosition.coerceAtLeast(0L), true)
    }

    /** The subtitle languages (PlayerStateCollector): those the addons are set to, then the device's and the stream's, once each. */
    fun mergeLanguages(addonIds: List<String>, addonConfig: Map<String, String>, device: List<String>, stream: List<String>): List<String> =
        (addonIds.mapNotNull { addonConfig[it] } + device + stream).filter { it.isNotBlank() }.distinct()
}

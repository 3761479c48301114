/*
 * Resolves a [Stream] in one of three ways, chosen by an integer mode, and either plays the result
 * through playResolvedStream or writes an error into the owner's uiState. Each path clears
 * owner.streamJob once resolution returns. In mode 1, a stream with no URL but an effective info
 * hash is launched as a torrent instead, after the owner's scope, jobs and player state have been
 * reset.
 */
package app.player

import com.sysalin.livetv.R
import com.sysalin.tv.domain.model.Stream
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.update

/**
 * Resolves [stream] for [owner] and starts playback of the result, or
 * reports an error in the UI state, depending on [mode].
 */
private class StreamResolveTask(
    private val mode: Int,
    private val owner: PlayerViewModel,
    private val stream: Stream,
) {
    /**
     * Modes 0 and 1 have their own paths, while 2 and any other value fall through to the simple
     * episode resolution.
     */
    suspend fun run() {
        when (mode) {
            MODE_RESOLVE_ONLY      -> resolveOnly()
            MODE_RESOLVE_WITH_EP   -> resolveWithEpisode()
            else                   -> resolveWithEpisodeSimple()
        }
    }

    // MODE 0 – resolveStream (no episode info)
    private suspend fun resolveOnly() {
        val resolved = resolveStream(owner, stream)
        // This is cleared before branching, so both the play path and the error path run with no
        // pending resolve job.
        owner.streamJob = null
        if (resolved != null) {
            playResolvedStream(owner, resolved)
        } else {
            owner.uiState.update {
                it.copy(isLoading = false, errorMessage = owner.context.getString(R.string.youtube_resolution_failed))
            }
        }
    }

    // MODE 1 – resolveStreamForEpisode; streams without a URL fall back to their info hash after a full cleanup
    @Suppress("LongMethod")
    private suspend fun resolveWithEpisode() {
        // Season and episode are read from the owner when resolution starts, not when the task was
        // built.
        val resolved = resolveStreamForEpisode(owner, stream, owner.season, owner.episode)
        owner.streamJob = null
        // This is true when resolution returned null or a stream whose URL is null or blank, but
        // only a non-null result can take the info-hash route.
        if (resolved?.streamUrl.isNullOrBlank()) {
            if (resolved != null) {
                val effectiveInfoHash = resolved.effectiveInfoHash
                if (effectiveInfoHash != null) {
                    // The scope and source job are cancelled and then set to null before the reset
                    // calls, so the launch below cannot reach the old ones through the owner.
                    owner.streamScope?.cancel()
                    owner.streamScope = null
                    stopStream(owner)
                    owner.sourceJob?.cancel()
                    owner.sourceJob = null
                    resetPlayerState(owner)
                    resetAccountSource(owner)
                    resetTrackSelection(owner, notify = false)

                    owner.awaitingStreamInfo = false
                    owner.retryCount = 0
                    owner.subtitleReady = false
                    owner.audioReady = false
                    owner.lastError = null
                    owner.bufferPosition = 0L

                    // The URL becomes an empty string, both variant counts become -1, and the
                    // display name falls back to the addon name.
                    owner.uiState.update { it.copy(
                        isBuffering = true,
                        isEnded = false,
                        isLoading = false,
                        errorMessage = null,
                        statusMessage = null,
                        isTorrentStream = true,
                        currentStreamName = resolved.name ?: resolved.addonName,
                        hlsVariants = emptyList(),
                        availableVariants = emptyList(),
                        detectedHlsVariants = -1,
                        detectedDashVariants = -1,
                        currentStreamUrl = "",
                        currentStreamInfoHash = resolved.infoHash ?: resolved.clientResolve?.infoHash,
                        currentStreamFileIdx = resolved.clientResolve?.fileIdx,
                        currentStreamAddonName = resolved.addonName,
                    ) }

                    prepareStream(owner, resolved)
                    // The filename hint is used when behaviorHints and its filename are both
                    // present; otherwise the playback config default applies.
                    owner.currentFilename = resolved.behaviorHints?.filename
                        ?: owner.playbackConfig.defaultFilename
                    selectStream(owner, resolved)
                    cancelAutoPlay(owner, false)
                    launchStream(owner, resolved, effectiveInfoHash)
                    finishStreamSetup(owner, resolved)
                } else {
                    owner.uiState.update {
                        it.copy(isLoading = false, errorMessage = owner.context.getString(R.string.player_stream_error_invalid_url))
                    }
                }
            } else {
                owner.uiState.update {
                    it.copy(
                        isLoading = false,
                        errorMessage = owner.context.getString(R.string.player_stream_error_invalid_url),
                    )
                }
            }
        } else {
            // Reaching this branch means the URL check was false, which also proves resolved is
            // not null.
            playResolvedStream(owner, resolved!!)
        }
    }

    // MODE 2 – resolveStreamForEpisode, plays the result or reports an invalid URL
    private suspend fun resolveWithEpisodeSimple() {
        // Unlike mode 1, a missing URL here always ends in the invalid-URL error, with no
        // info-hash fallback.
        val resolved = resolveStreamForEpisode(owner, stream, owner.season, owner.episode)
        if (resolved?.streamUrl.isNullOrBlank()) {
            owner.streamJob = null
            owner.uiState.update {
                it.copy(isLoading = false, errorMessage = owner.context.getString(R.string.player_stream_error_invalid_url))
            }
        } else {
            owner.streamJob = null
            playResolvedStream(owner, resolved!!)
        }
    }

    /**
     * These values are matched by run, and mode 2 reaches resolveWithEpisodeSimple through its
     * else branch.
     */
    companion object {
        const val MODE_RESOLVE_ONLY    = 0
        const val MODE_RESOLVE_WITH_EP = 1
        const val MODE_SIMPLE          = 2
    }
}

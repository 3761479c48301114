/*
 * Bridges Android lifecycle events to one of three holders, chosen by mode when the observer is
 * built. For the player route it releases the media session and halts whichever backend is active
 * on ON_PAUSE. On ON_RESUME it either applies a deferred resume position and subtitle or rebuilds
 * the media session. For the ExoPlaybackController it pauses on ON_PAUSE or ON_STOP and later
 * restarts only playback it paused itself. For the home screen it counts each resume and refreshes
 * the catalog at most every 15 minutes.
 */
package app.player

import android.os.SystemClock
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.media3.session.MediaSession
import app.home3.HomeShuffleRefresh
import app.home3.HomeViewModel
import app.domain.playback.ExoPlaybackController
import kotlinx.coroutines.flow.update

/**
 * Picks the handler by mode: 0 expects the player route's PlayerViewModel, 1 an ExoPlaybackController,
 * any other value a HomeViewModel; a mismatched target throws ClassCastException on the first event.
 */
class LifecycleSwitchObserver(
    val target: Any,
    val mode: Int,
) : LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (mode) {
            0 -> {
                val holder = target as PlayerViewModel
                val session = holder.playbackSession
                when (event) {
                    Lifecycle.Event.ON_RESUME -> {
                        session.isBackgrounded = false
                        if (session.resumePending) {
                            // Flag and position are cleared before they are used, so a second
                            // ON_RESUME without a new pause does not apply them again.
                            session.resumePending       = false
                            val pos = session.pendingResumeMs
                            session.pendingResumeMs     = 0L
                            // A stored position of 0 means none was saved; for example, 90000 ms
                            // becomes resumeProgressMs 90000 in the UI state.
                            if (pos > 0L) {
                                session.state.update { s -> s.copy(resumeProgressMs = pos) }
                            }
                            // The pending subtitle is requested again with forceReload = true; its
                            // URL and language stay on the session.
                            if (session.pendingSubtitleUrl.isNotEmpty()) {
                                loadSubtitle(session, session.pendingSubtitleUrl, session.pendingSubtitleLang, forceReload = true)
                            }
                        } else {
                            // Re-attach the media session if it was released during ON_PAUSE
                            val exo = session.player
                            // Only the ExoPlayer path gets its session back; when PlaybackChecker
                            // reports the other backend active, nothing is reattached. Passing
                            // true hands audio focus handling back to ExoPlayer, undoing the false
                            // set in ON_PAUSE.
                            if (exo != null && !PlaybackChecker.isActive(session)) {
                                exo.setAudioAttributes(exo.audioAttributes, true)
                                if (session.mediaSession == null) {
                                    try {
                                        // The ID includes the player's identity hash because
                                        // Media3 refuses to build two sessions with the same ID; a
                                        // failure is printed and leaves mediaSession null, so the
                                        // next resume tries again.
                                        session.mediaSession = MediaSession.Builder(session.appContext, SessionPlayerWrapper(exo, 0)).setId("player-" + System.identityHashCode(exo)).build()
                                        session.updateMediaSession()
                                    } catch (e: Exception) {
                                        e.printStackTrace()
                                    }
                                }
                            }
                        }
                    }
                    Lifecycle.Event.ON_PAUSE -> {
                        session.isBackgrounded = true
                        // Release the media session
                        try {
                            // Released and nulled on every pause, so the null check in ON_RESUME
                            // knows to rebuild it.
                            session.mediaSession?.release()
                            session.mediaSession = null
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        session.userPaused = true
                        session.wasPlaying = false
                        PlayerStateReset.logTransition(session, "lifecycle_pause", "userPaused=true")
                        // When PlaybackChecker reports active, the mpv player is paused, its
                        // buffers, pending seek and overlays are dropped, and the UI state shows
                        // not playing.
                        if (PlaybackChecker.isActive(session)) {
                            session.mpvPlayer?.setPaused(true)
                            PlayerStateReset.clearBuffers(session)
                            PlayerStateReset.clearPendingSeek(session)
                            PlayerStateReset.clearOverlays(session)
                            session.state.update { s ->
                                s.copy(
                                    isPlaying           = false,
                                )
                            }
                        } else {
                            // A missing ExoPlayer ends the whole callback; otherwise audio focus
                            // handling is turned off and playback is stopped through both
                            // playWhenReady and pause().
                            val exo = session.player ?: return
                            exo.setAudioAttributes(exo.audioAttributes, false)
                            exo.playWhenReady = false
                            exo.pause()
                        }
                    }
                    else -> Unit
                }
            }

            1 -> {
                val holder = target as ExoPlaybackController
                when (event) {
                    Lifecycle.Event.ON_RESUME -> {
                        // Only playback this observer paused is restarted, so a stream the user
                        // paused stays paused.
                        if (holder.pausedByLifecycle) {
                            holder.pausedByLifecycle = false
                            // The flag is cleared before the player check, so a null player drops
                            // the pending restart.
                            val exo = holder.player ?: return
                            // A live item that is not a catch-up title jumps to its default
                            // position, the live edge, rather than resuming from the stale point
                            // where it stopped.
                            if (holder.state.value.catchupTitle == null && exo.isCurrentMediaItemLive) {
                                exo.seekToDefaultPosition()
                            }
                            exo.play()
                        }
                    }
                    Lifecycle.Event.ON_PAUSE, Lifecycle.Event.ON_STOP -> {
                        val exo = holder.player ?: return
                        // ON_PAUSE is followed by ON_STOP; after the first pause playWhenReady is
                        // false, so the second event leaves the flag as the first one set it.
                        if (exo.playWhenReady) {
                            holder.pausedByLifecycle = true
                            exo.pause()
                        }
                    }
                    else -> Unit
                }
            }

            else -> {
                val holder    = target as HomeViewModel
                val settingsRepository = holder.settingsState
                if (event == Lifecycle.Event.ON_RESUME) {
                    // Every resume bumps the visit counter through HomeShuffleRefresh.copy.
                    settingsRepository.update { state ->
                        HomeShuffleRefresh.copy(state, state.visit + 1, 0, 2)
                    }
                    if (holder.pendingRefresh.isNotEmpty()) {
                        val now = SystemClock.elapsedRealtime()
                        // Refreshes at most once per 900,000 ms of elapsedRealtime. For example, a
                        // last timestamp of 1,000,000 and now 1,800,000 give 800,000, which is too
                        // soon. The timestamp moves only when a refresh runs.
                        if (now - holder.resumeTimestamp >= 15L * 60L * 1000L) {
                            holder.resumeTimestamp = now
                            app.home3.CatalogRefresher
                                .refresh(holder, 3)
                        }
                    }
                }
            }
        }
    }
}

package app.player

import app.domain.playback.ExoPlaybackController
import app.livetv.EpgDatabase
import app.livetv.LiveTvRepository
import app.livetv2.EpgProgram
import ixrivo.IxrivoAuthRepository
import ixrivo.PinSession

/** The names [PlaybackJob] reads, on the build's classes that hold them. */
internal val LiveTvRepository.programsByChannel get() = programs
internal fun EpgDatabase.loadPrograms(from: Long, to: Long, channelId: String) = query(from, to, true, listOf(channelId))
internal val EpgProgram.StartMs: Long get() = startMs
internal val EpgProgram.EndMs: Long get() = stopMs
internal val ExoPlaybackController.CatchupActive: Boolean get() = state.value.catchupTitle != null
internal val IxrivoAuthRepository.authState get() = state
internal val IxrivoAuthRepository.connectionManager get() = this
internal val IxrivoAuthRepository.clock get() = WallClock
internal val PinSession.expiresAt: Long get() = expiresAtMs

/** The wall clock the PIN session is cleared at. */
internal object WallClock {
    fun now(): Long = System.currentTimeMillis()
}

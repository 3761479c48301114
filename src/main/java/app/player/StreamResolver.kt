package app.player

import com.sysalin.livetv.R
import com.sysalin.tv.domain.model.Stream
import com.sysalin.tv.domain.model.Video
import kotlinx.coroutines.flow.update

/** Turns the stream chosen for the player into the url the session plays. */
object StreamResolver {
    /**
     * Plays [candidate]'s playable url on [owner] from the start with the session's headers, or shows
     * that it cannot be played, in the compiled form its frame ([StreamResolveContinuation]) re-enters;
     * it does not suspend, so a resumed frame ([owner] null) has nothing left to do. [video] and
     * [streamChanged], whose use no file in the build tells, are kept unused.
     */
    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun resolveStream(
        owner: PlayerViewModel2?,
        candidate: Stream?,
        video: Video?,
        streamChanged: Boolean?,
        continuation: kotlin.coroutines.Continuation<Any?>,
    ): Any? {
        if (owner == null) return Unit
        val url = candidate?.streamUrl
        if (url != null) PlaybackStarter.startPlayback(owner, url, owner.streamHeaders, false)
        else owner.uiState.update {
            it.copy(isLoading = false, errorMessage = owner.context.getString(R.string.youtube_resolution_failed))
        }
        return Unit
    }

    /** [candidate] as the session plays it: a YouTube trailer (ytId) with its extracted URL, else itself; null when it has no URL to play. */
    suspend fun resolvePlayableStream(owner: PlayerViewModel2, candidate: Stream): Stream? {
        val ytId = candidate.ytId ?: return candidate.takeIf { it.streamUrl != null }
        val source = PlaybackStepCoroutine().extractYoutube(app.data.youtube.StreamExtractor(), "https://www.youtube.com/watch?v=$ytId", false)
        return source?.let { candidate.copy(url = it.video, ytId = null) }
    }

    /** Plays [play] on [owner] from the start with the session's headers, as [resolveStream] does. */
    fun startPlayback(owner: PlayerViewModel2, play: Stream, video: Video, streamChanged: Boolean) {
        resolveStream(owner, play, video, streamChanged, kotlin.coroutines.Continuation(kotlin.coroutines.EmptyCoroutineContext) {})
    }

    /** The identity of a stream across answers (StreamsCollector's merge): the stream repository's key. */
    fun streamKey(stream: Stream): String = app.playback2.StreamRepository.streamKey(stream)

    /** The key a stream takes its badges by from an earlier answer's copy: the same identity (pick). */
    fun badgeKey(stream: Stream): String = streamKey(stream)

    /** Whether autoplay can start [stream] on the session: it has a playable url (the source pick plays urls). */
    fun matchesAutoPlay(stream: Stream): Boolean = stream.streamUrl != null

    /** [chips] with each addon of [answered] marked done; an addon without a chip gets one at the end. */
    fun mergeChips(chips: List<app.ui4.SourceChipItem>, answered: List<String>): List<app.ui4.SourceChipItem> =
        chips.map { if (it.name in answered) it.copy(status = app.ui4.LoadState.SUCCESS) else it } +
            answered.distinct().filter { name -> chips.none { it.name == name } }.map { app.ui4.SourceChipItem(it, app.ui4.LoadState.SUCCESS) }
}

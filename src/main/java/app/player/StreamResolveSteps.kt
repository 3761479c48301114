package app.player

import app.util.StreamSuccess
import com.sysalin.tv.domain.model.Stream
import kotlinx.coroutines.flow.update

/** The player's stream settings StreamResolveTask reads: the file name when the stream names none (the title). */
class PlaybackConfig(val defaultFilename: String?)

/** The stream when it has a url to play as it is (the build has no in-app YouTube extraction), else null. */
fun resolveStream(vm: PlayerViewModel, stream: Stream): Stream? = stream.takeIf { it.streamUrl != null }

/** The stream as the debrid account resolves it for the episode; an unresolvable one stays as it is. */
suspend fun resolveStreamForEpisode(vm: PlayerViewModel, stream: Stream, season: Int?, episode: Int?): Stream? =
    (vm.debridResolver.resolve(stream, season, episode) as? StreamSuccess)?.stream

/** Marks [stream] as the one playing and plays its url from the start with the session's headers. */
fun playResolvedStream(vm: PlayerViewModel, stream: Stream) {
    val url = stream.streamUrl ?: return
    selectStream(vm, stream)
    PlaybackStarter.startPlayback(vm.playbackSession, url, vm.streamHeaders, false)
}

/** Stops the playing stream (its position is saved first). */
fun resetPlayerState(vm: PlayerViewModel) = vm.playbackSession.stopPlayback()

/** Forgets the url and headers the session played from its source. */
fun resetAccountSource(vm: PlayerViewModel) {
    vm.playbackSession.streamUrl = ""
    vm.playbackSession.streamHeaders = emptyMap()
}

/** Drops the track picks of the last stream; with [notify] the state shows none picked. */
fun resetTrackSelection(vm: PlayerViewModel, notify: Boolean) {
    val player = vm.playbackSession.player
    player.trackSelectionParameters = player.trackSelectionParameters.buildUpon().clearOverrides().build()
    if (notify) vm.uiState.update { it.copy(selectedAudioTrackIndex = -1, selectedSubtitleTrackIndex = -1) }
}

/** The subtitles the stream brings are offered with it. */
fun prepareStream(vm: PlayerViewModel, stream: Stream) {
    vm.uiState.update { it.copy(addonSubtitles = stream.subtitles.orEmpty()) }
}

/** Marks [stream] as the one playing (the sources panel's current stream). */
fun selectStream(vm: PlayerViewModel, stream: Stream) {
    vm.uiState.update {
        it.copy(
            currentStreamName = stream.name, currentStreamAddonName = stream.addonName, currentStreamUrl = stream.streamUrl,
            currentStreamInfoHash = stream.effectiveInfoHash, currentStreamFileIdx = stream.effectiveFileIdx,
        )
    }
}

/** Drops the post-play offer; [dismissed] keeps it away for the current episode. */
fun cancelAutoPlay(vm: PlayerViewModel, dismissed: Boolean) {
    vm.postPlay.dismiss()
    vm.uiState.update { it.copy(postPlayDismissedForCurrentEpisode = dismissed) }
}

/** Follows the torrent's state once it is launched. */
fun finishStreamSetup(vm: PlayerViewModel, stream: Stream) = startSecondaryJob(vm)

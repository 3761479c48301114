/*
 * Runs a lookup keyed on a requested season and episode and applies its outcome to UI state.
 * invokeSuspend checks the request, finds the matching numbered video in meta, and asks
 * CacheTrimmer.findNextUp for a result. playNextEpisode then acts on that result: it waits and
 * repeats the lookup, forwards a season to onEvent, or writes the found video id and videos into
 * the shared state holders. Without a matching video or any candidate, only loadingState is
 * cleared.
 */
package app.ui.detail

import androidx.lifecycle.w_2
import com.sysalin.tv.domain.model.Meta
import com.sysalin.tv.domain.model.NextToWatch
import com.sysalin.tv.domain.model.Video
import app.lazylayout.f0_2
import g1.i1_2
import g1.p1_2
import kotlinx.coroutines.delay

class NextEpisodeCoroutine(private val enabled: Boolean, private val seasonEpisode: EpisodeFocusRequest?, private val meta: Meta, private val candidates: List<Video>, private val position: Int, private val nextToWatch: NextToWatch?, private val currentVideos: List<Video>, private val loadingState: i1_2<Boolean>, private val nextVideoIdState: i1_2<String?>, private val onEvent: (Int) -> Unit, private val playerScope: f0_2, private val seasonState: i1_2<Any?>, private val owner: w_2, private val episodeState: i1_2<Any?>, private val selectedState: p1_2, private val videosState: i1_2<Any?>, private val focusState: i1_2<Any?>, private val watchedState: i1_2<Any?>, private val playbackState: i1_2<Any?>, private val queryState: i1_2<Any?>, private val selectionState: i1_2<Any?>) {
    suspend fun invokeSuspend() {
        // A missing flag, request, season or episode returns without clearing loadingState, unlike
        // the no-match case below.
        if (!this.enabled) return
        val seasonEpisode = this.seasonEpisode
        if (seasonEpisode == null) return
        val season = seasonEpisode.season
        if (season == null) return
        val episode = seasonEpisode.episode
        if (episode == null) return
        val list = this.meta.videos
        // Only numbered episodes, ordered by season and then episode
        val list2 = list.filter { it.season != null && it.episode != null }.sortedWith(compareBy<Video>({ it.season }, { it.episode }))
        // index is -1 when no video has the pair; e.g. videos S2E3 and S1E1 sort to S1E1, S2E3, so
        // a request for S2E3 gives 1.
        val index = list2.indexOfFirst { it.season == season && it.episode == episode }
        // next is the requested episode itself, not the one after it.
        val next = if (index >= 0) list2[index] else null
        if (next == null || this.candidates.isEmpty()) {
            CacheTrimmer.clearLoading(this.loadingState)
            return
        }
        // The last argument false marks this first lookup; the retry in playNextEpisode passes
        // true.
        val nextFromWatched = CacheTrimmer.findNextUp(next.season, next.episode, this.position, this.nextToWatch?.nextSeason, this.currentVideos, this.meta.videos, next.id, this.candidates, this.nextToWatch?.nextVideoId, this.nextVideoIdState.value, false)
        NextEpisodeCoroutine.playNextEpisode(next, this.position, this.nextToWatch, this.currentVideos, this.meta, this.candidates, this.onEvent, this.playerScope, this.nextVideoIdState, this.loadingState, this.seasonState, owner = this.owner, episodeState = this.episodeState, selectedState = this.selectedState, videosState = this.videosState, focusState = this.focusState, watchedState = this.watchedState, playbackState = this.playbackState, queryState = this.queryState, selectionState = this.selectionState, result = nextFromWatched)
    }

    companion object {
        suspend fun playNextEpisode(current: Video, position: Int, nextToWatch: NextToWatch?, currentVideos: List<Video>, meta: Meta, candidates: List<Video>, onEvent: (Int) -> Unit, playerScope: f0_2, nextVideoIdState: i1_2<String?>, loadingState: i1_2<Boolean>, seasonState: i1_2<Any?>, owner: w_2, episodeState: i1_2<Any?>, selectedState: p1_2, videosState: i1_2<Any?>, focusState: i1_2<Any?>, watchedState: i1_2<Any?>, playbackState: i1_2<Any?>, queryState: i1_2<Any?>, selectionState: i1_2<Any?>, result: UiEventBase) {
            // ActiveRowEffect is compared by equality, so it is a single value; each time the
            // lookup returns it, another 400 ms wait and lookup follow.
            if (result == ActiveRowEffect) {
                // Retry the lookup after a short delay
                delay(400L)
                playNextEpisode(current, position, nextToWatch, currentVideos, meta, candidates, onEvent, playerScope, nextVideoIdState, loadingState, seasonState, owner, episodeState, selectedState, videosState, focusState, watchedState, playbackState, queryState, selectionState, result = CacheTrimmer.findNextUp(current.season, current.episode, position, nextToWatch?.nextSeason, currentVideos, meta.videos, current.id, candidates, nextToWatch?.nextVideoId, nextVideoIdState.value, true))
            } else if (result is SelectSeason) {
                // SelectSeason only hands its season to onEvent and writes no state.
                onEvent.invoke(result.season)
            } else if (result is AddonCatalogSource) {
                // Stores the found id before updateNextUp gets the same id, then clears loading
                // and publishes the result's videos to seasonState.
                nextVideoIdState.value = result.nextVideoId
                CacheTrimmer.clearLoading(loadingState)
                seasonState.value = result.videos
                CacheTrimmer.updateNextUp(owner, episodeState, selectedState, videosState, focusState, watchedState, playbackState, queryState, selectionState, result.nextVideoId, false)
                CacheTrimmer.setSelected(selectedState.h() + 1, selectedState)
                // playerScope is called only when the caller already had videos.
                if (!currentVideos.isEmpty()) {
                    playerScope.j(1, 0)
                }
            } else if (result != NextUpEmpty) {
                throw NoWhenBranchMatchedException()
            }
        }
    }
}

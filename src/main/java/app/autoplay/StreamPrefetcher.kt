/*
 * Gives the controller's current streams, season, episode, settings and source set to its debrid
 * preparer, which reports back through updateStream.
 */
package app.autoplay

import com.sysalin.tv.data.local.PlaybackSettings

class StreamPrefetcher(
    private val owner: AutoNextController,
    private val provider: PlaybackSettings,
    private val sources: List<Any>,
) {

    suspend fun prefetch() {
        owner.debridPreparer.prepare(owner._uiState.value.allStreams, owner.season, owner.episode, provider, sources.toSet(), owner::updateStream)
    }

}

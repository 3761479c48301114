/*
 * Handles each emitted value in one of two modes chosen by kind. With kind 0 the value is a
 * LiveTvSettings that is copied into the owner's playback. A change to poster display or to buffer
 * size releases the player and, if it was playing, restarts the current channel. Any other kind
 * treats the value as a list and, when sync is enabled and the list is non-empty, launches a key
 * sync on the IO dispatcher.
 */
package app.ui3

import app.livetv2.LiveTvSettings
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

internal class StateCollector(
    private val kind: Int,
    private val owner: ChannelViewModel
) : FlowCollector<Any?> {
    constructor(owner: ChannelViewModel, kind: Int) : this(kind, owner)

    override suspend fun emit(settings: Any?) {
        when (kind) {
            0 -> {
                val s = settings as LiveTvSettings
        val p = owner.playback
        p.solidHighlight = s.solidHighlight
        // Apply the change to the running stream by restarting it.
        if (p.showPosters != s.showPosters) {
            p.showPosters = s.showPosters
            val player = p.player
            if (player != null) {
                val item = p.currentChannel
                val playUrl = p.streamUrl
                val archiveTitle = p.state.value.catchupTitle
                // Read before releasePlayer so that a paused stream is not restarted.
                val wasPlaying = player.playWhenReady
                p.releasePlayer()
                if (item != null) {
                    if (wasPlaying) {
                        // The stream URL is passed only when it differs from the channel's own
                        // URL, so an alternative stream keeps playing; a matching URL gives null.
                        p.play(item, playUrl.takeIf { it != item.url }, archiveTitle)
                    }
                }
            }
        }
        // Apply the change to the running stream by restarting it.
        if (p.bufferSize != s.bufferSize) {
            p.bufferSize = s.bufferSize
            val exo = p.player
            if (exo != null) {
                val item = p.currentChannel
                val playUrl = p.streamUrl
                val archiveTitle = p.state.value.catchupTitle
                val wasPlaying = exo.playWhenReady
                p.releasePlayer()
                if (item != null) {
                    if (wasPlaying) {
                        p.play(item, playUrl.takeIf { it != item.url }, archiveTitle)
                    }
                }
            }
        }
        p.timeshiftEnabled = s.timeshiftEnabled
        p.timeshiftMinutes = s.timeshiftMinutes
        // Rewind-always stays on only while timeshift is enabled.
        p.rewindAlways = s.timeshiftEnabled && s.rewindAlways
        if (s.recordingStorage != p.recordingStorage) {
            p.recordingStorage = s.recordingStorage
            // Timeshift files go in a "timeshift" folder beside the storage directory, or under
            // the cache dir when that directory has no parent.
            p.cacheConfig.directory =
                File(app.recording.findStorageLocation(p.context, s.recordingStorage).dir.parentFile ?: p.context.cacheDir, "timeshift")
        }
        p.captionsByDefault = s.captionsByDefault
            }
            else -> {
                val items = settings as List<*>
        val r = owner.repository
        if (r.syncEnabled && items.isNotEmpty()) {
            r.scope.launch(Dispatchers.IO) { r.syncKeys(items) }
        }
            }
        }
    }
}

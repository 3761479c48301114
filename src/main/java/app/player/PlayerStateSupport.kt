package app.player

import androidx.datastore.preferences.core.edit
import com.sysalin.tv.data.local.TrackPreferenceDataStore
import com.sysalin.tv.domain.model.Meta
import com.sysalin.tv.domain.model.WatchProgress
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import okhttp3.OkHttpClient
import okhttp3.Request

/** The title a subtitle load is for (PlayerStateKt.toContentKey): its type (lower case), id and episode video id. */
data class ContentKey(val type: String, val id: String, val videoId: String?)

/** The subtitle tracks as the language filter (PlayerStateKt.filterSubtitlesByLanguage) reads them. */
object PlaybackControls {
    /** The stream's own subtitle track selected now, if any. */
    fun selectedSubtitleTrack(state: PlayerUiState): TrackInfo? = state.subtitleTracks.getOrNull(state.selectedSubtitleTrackIndex)

    /** A forced track counts as preferred (the forced-subtitles setting). */
    @Suppress("UNUSED_PARAMETER")
    fun isTrackPreferred(vm: PlayerViewModel2, track: TrackInfo): Boolean = track.isForced

    fun trackLanguage(track: TrackInfo): String? = track.language
}

/** The track choice after a playback error (PlayerStateKt.handlePlaybackError). */
object PlayerStateControls {
    /** No track shows as picked; the player's own overrides (the user's picks) go only with [resetManual]. */
    fun resetTrackSelection(vm: PlayerViewModel2, resetManual: Boolean) {
        vm.uiState.update { it.copy(selectedAudioTrackIndex = -1, selectedSubtitleTrackIndex = -1) }
        if (resetManual) vm.player.trackSelectionParameters = vm.player.trackSelectionParameters.buildUpon().clearOverrides().build()
    }
}

/** The MPV engine's subtitle and resume steps (PlaybackCoroutine). */
object SubtitleSync {
    /**
     * With [shouldPersist], the picked addon subtitle is remembered for the title in the track
     * choice store (its url, id and language, under the title's content key).
     */
    fun saveSubtitlePreference(vm: PlayerViewModel2, shouldPersist: Boolean) {
        if (!shouldPersist) return
        val store = vm.trackPreferences ?: return
        val subtitle = vm.uiState.value.selectedAddonSubtitle ?: return
        val prefix = vm.contentKey ?: return
        vm.scope.launch {
            store.dataStore().edit { prefs ->
                prefs[TrackPreferenceDataStore.key("sub_type", prefix)] = "addon"
                prefs[TrackPreferenceDataStore.key("sub_addon_url", prefix)] = subtitle.url
                prefs[TrackPreferenceDataStore.key("sub_addon_id", prefix)] = subtitle.id
                subtitle.lang.takeIf { it.isNotBlank() }?.let { prefs[TrackPreferenceDataStore.key("sub_lang", prefix)] = it }
            }
        }
    }

    /** MPV seeks to the pending resume point (as applyResumeSeek does on ExoPlayer), which is then dropped. */
    fun applyPendingProgress(vm: PlayerViewModel2, view: MpvPlayer) {
        val target = resumePosition(vm)
        if (target > 0L) view.mpv.command("seek", (target / 1000.0).toString(), "absolute")
        clearPendingResume(vm)
    }
}

/** The position to resume at in a stream of [durationMs]: the saved percent of it, else the saved position. */
fun WatchProgress.resolveResumePosition(durationMs: Long): Long =
    progressPercent?.let { (durationMs * it / 100f).toLong() } ?: position.coerceAtMost(durationMs)

/** The meta of the title already found by an addon (the repository's cache), without asking again. */
fun app.playback2.MetaRepository?.findMeta(type: String, id: String): Meta? =
    this?.metaCache?.get(this.buildCacheKey("", type, id))?.data

/** What a HEAD request tells of a stream: its file name (the last path segment) and its size. */
data class StreamProbe(val streamId: String?, val totalBytes: Long?)

class StreamProbeResolver {
    /** Asks [url] for its headers with [headers]; null when it cannot be reached or answers with an error. */
    fun probe(url: String, headers: Map<String, String>, client: OkHttpClient): StreamProbe? = runCatching {
        val request = Request.Builder().url(url).head().apply { headers.forEach { (k, v) -> header(k, v) } }.build()
        client.newCall(request).execute().use { response ->
            if (!response.isSuccessful) return null
            StreamProbe(
                streamId = response.request.url.pathSegments.lastOrNull { it.isNotBlank() },
                totalBytes = response.header("Content-Length")?.toLongOrNull()?.takeIf { it > 0L },
            )
        }
    }.getOrNull()
}

/** The provider settings PlayerStateCollector hands to the session. */
class ProviderAuth {
    var providerConfig: List<String> = emptyList()
    var providerFlag = false
}

/** PlayerStateCollector's resume switch: turned on, the title's saved progress is looked up again. */
object ResumeHelper {
    /** The saved progress as the resume point, unless the route starts from the beginning (as the route's own lookup). */
    fun restoreResumeState(vm: PlayerViewModel2) {
        if (vm.playbackRequest.startFromBeginning) return
        vm.scope.launch { loadSavedProgress(vm, vm.season, vm.episode) }
    }
}

/** The subtitle addon request of the settings (PlayerStateCollector). */
object PlaybackControl {
    fun applyAddonRequest(vm: PlayerViewModel2, url: String?, name: String?) {
        vm.sourceAddonId = url ?: vm.sourceAddonId
        vm.sourceType = name ?: vm.sourceType
    }

    /** A changed request asks the addons again once a stream plays. */
    fun reloadAddonRequest(vm: PlayerViewModel2) {
        if (vm.streamLoaded) refreshSubtitles(vm)
    }
}

/** The IMDb id of the title (from the addons' meta already found, else a "tt" id itself). */
fun resolveImdbId(vm: PlayerViewModel2, id: String, type: String) {
    vm.imdbId = vm.metaRepository.findMeta(type, id)?.imdbId ?: id.takeIf { it.startsWith("tt") }
}

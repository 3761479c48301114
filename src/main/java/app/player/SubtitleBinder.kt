package app.player

import androidx.media3.common.C
import androidx.media3.extractor.text.CuesWithTiming
import androidx.media3.extractor.text.DefaultSubtitleParserFactory
import app.alignment.AlignmentScheduler
import com.sysalin.tv.domain.model.Subtitle

/**
 * Binds cues to the player's sidecar subtitle: the picked addon subtitle is shown from an SRT
 * copy the session writes (see [PlayerViewModel2.rebindSubtitle]), so retimed cues replace what
 * is shown without touching the addon's file.
 */
object SubtitleBinder {
    /** The parsers sidecar bodies are decoded with. */
    val parserFactory = DefaultSubtitleParserFactory()

    /**
     * The stream duration the cues of [subtitleId] are bound against (0 while unknown); null when
     * [subtitleId] is not the sidecar shown.
     */
    fun cachedDurationMs(vm: PlayerViewModel2, subtitleId: String): Long? =
        if (vm.activeSubtitleId != subtitleId) null else vm.uiState.value.durationMs.coerceAtLeast(0L)

    /**
     * Shows [cues] (from [url]) as the sidecar [subtitleId]; false when another subtitle is shown
     * by now or the stream's duration changed since [durationMs] was read.
     */
    fun bindCues(vm: PlayerViewModel2, subtitleId: String, url: String, cues: List<CuesWithTiming>, durationMs: Long): Boolean {
        if (vm.activeSubtitleId != subtitleId || cachedDurationMs(vm, subtitleId) != durationMs) return false
        vm.cachedCues = cues
        vm.boundCues = AlignmentScheduler.toSubtitleCues(cues.filter { it.startTimeUs != C.TIME_UNSET })
        vm.rebindSubtitle()
        return true
    }

    /**
     * Shows [subtitle] as the sidecar with the timing of its file (no cues bound by a retiming);
     * with [override] its cues come from that body instead of a download.
     */
    /** Binds the shown sidecar again ([PlayerViewModel2.rebindSubtitle]). */
    fun bind(vm: PlayerViewModel2) = vm.rebindSubtitle()

    fun bind(vm: PlayerViewModel2, subtitle: Subtitle, override: SubtitleContentOverride?): Boolean {
        if (vm.activeSubtitleId != subtitle.url) {
            vm.uiState.value = vm.uiState.value.copy(selectedAddonSubtitle = subtitle)
        }
        vm.cachedCues = override?.let { AlignmentScheduler.parse(it.content, subtitle.url) } ?: emptyList()
        vm.boundCues = null
        vm.rebindSubtitle()
        return true
    }

    /** Shows the pending cues in the bound subtitle view, then clears them. */
    fun bindPendingSubtitles(state: SubtitleViewState) {
        state.subtitleViewRef?.get()?.setCues(state.pendingSubtitles.toList())
        state.pendingSubtitles.clear()
    }

    /** Whether a sidecar addon subtitle is shown (PlayerStateProvider kind 2). */
    @JvmStatic
    fun resolve(vm: PlayerViewModel2): Boolean = vm.activeSubtitleId != null

    /** Whether the sidecar load of [requestKey] (its subtitle key) begun at [token] is still the active sidecar's. */
    fun isCurrent(vm: PlayerViewModel2, requestKey: String, token: Long): Boolean =
        vm.activeSidecar?.let { SubtitleFetcher.subtitleKey(it) } == requestKey && vm.activeSidecarSince == token

    /** Applies [update] to the sidecar's shown line. */
    fun updateState(vm: PlayerViewModel2, update: SubtitleStateUpdate) = update.apply(vm)

    /** The sidecar line shown now: the cue at the playback position less the subtitle delay. */
    fun updateSidecarCue(vm: PlayerViewModel2) {
        val positionMs = vm.player.currentPosition - vm.uiState.value.subtitleDelayMs
        vm.sidecarCue = vm.sidecarCues.firstOrNull { positionMs >= it.startTimeMs && positionMs < it.endTimeMs }
    }
}

/** The MIME type a subtitle URL is parsed with (its extension; SubRip when unknown). */
object MimeTypeResolver {
    fun mimeTypeFor(url: String): String = AlignmentScheduler.mimeTypeOf(url, "")
}

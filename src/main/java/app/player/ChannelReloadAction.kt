package app.player

import app.alignment.AlignmentScheduler
import androidx.media3.extractor.text.CuesWithTiming
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * Reloads the cues of the sidecar subtitle [subtitleId] (its URL) when the session holds none:
 * downloads and decodes it and keeps them in the session. Kind 1 is the reload; null when the
 * subtitle is no longer shown or cannot be read.
 */
class ChannelReloadAction(
    val vm: PlayerViewModel2,
    val subtitleId: String,
    val durationMs: Long,
    continuation: Continuation<*>?,
    val kind: Int,
) : suspend (CoroutineScope) -> List<CuesWithTiming>? {
    override suspend fun invoke(scope: CoroutineScope): List<CuesWithTiming>? {
        if (kind != 1) throw IllegalArgumentException("ChannelReloadAction kind $kind")
        val subtitle = vm.uiState.value.selectedAddonSubtitle?.takeIf { it.url == subtitleId } ?: return null
        val loaded = AlignmentScheduler.loadSubtitle(subtitle.url, subtitle.headers ?: emptyMap()) ?: return null
        if (vm.activeSubtitleId != subtitleId) return null
        vm.cachedCues = loaded.cues
        return loaded.cues
    }
}

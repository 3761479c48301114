package app.autoplay

import com.sysalin.tv.data.local.PlaybackSettings
import com.sysalin.tv.domain.model.AddonStreams
import com.sysalin.tv.domain.model.Stream
import kotlinx.coroutines.flow.update
import kotlin.jvm.internal.Ref

/** A torrent with nothing to play yet: an info hash and no url (as [AutoNextController.resolveStream] tells it). */
val Stream.isTorrent: Boolean get() = streamUrl == null && effectiveInfoHash != null

/** The badge pass of the autoplay collector ([StreamResultCollector]). */
internal object BadgeAction {
    /**
     * Puts [addonStreams], with the stream badge filter's badges, in [owner]'s lists; with [female] (pick: the
     * pass that may pick) the best cached stream of [addons] matching [query] is offered and [resolved] set.
     */
    suspend fun update(
        addons: List<Any>,
        owner: AutoNextController,
        resolved: Ref.BooleanRef,
        query: String?,
        settings: PlaybackSettings,
        addonStreams: List<AddonStreams>,
        female: Boolean,
    ) {
        val all = owner.withBadges(addonStreams).flatMap { it.streams }
        owner._uiState.update { state -> owner.narrowed(state.copy(addonStreams = all, allStreams = all)) }
        if (!female) return
        val picked = pickWithSettings(all, settings, addons.toSet(), query.orEmpty()) ?: return
        resolved.element = true
        owner.offerAutoPlay(picked)
    }
}

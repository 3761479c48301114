package app.player

import app.playback.AddonStreamUtils
import com.sysalin.tv.data.local.PlaybackSettings
import com.sysalin.tv.data.local.ScraperEntity
import com.sysalin.tv.data.local.SubtitleRepository
import com.sysalin.tv.domain.model.AddonStreams
import com.sysalin.tv.domain.model.Stream
import kotlinx.coroutines.CompletableDeferred
import kotlin.jvm.internal.Ref

/** The player screen's state; its companion is the source pick once the addons have answered (StreamCollector). */
class ScreenState {
    companion object {
        /** The best stream over every bucket in [knownAddons] order; with [allowFallback], the first stream when none is picked. */
        fun pickStream(
            knownAddons: List<*>, mode: ScraperEntity, priority: String, sortMode: SubtitleRepository, excluded: Set<*>,
            selected: Set<*>, settings: PlaybackSettings, viewModel: PlayerViewModel2, allowFallback: Boolean,
            streams: List<AddonStreams>,
        ): Stream? {
            val flat = AddonStreamUtils.orderByAddons(streams, knownAddons).flatMap { it.streams }
            val picked = AddonStreamUtils.selectBestStream(flat, mode, priority, sortMode, knownAddons.toSet(), excluded,
                selected, viewModel.decisionAddonOrder, true, true)
            return picked ?: flat.firstOrNull()?.takeIf { allowFallback }
        }

        /** Stops the collection and hands [stream] to the waiting caller. */
        fun completeWithStream(stopped: Ref.BooleanRef, streamRef: Ref.ObjectRef<*>, deferred: CompletableDeferred<*>, stream: Stream) {
            stopped.element = true
            @Suppress("UNCHECKED_CAST")
            (streamRef as Ref.ObjectRef<Any?>).element = stream
            @Suppress("UNCHECKED_CAST")
            (deferred as CompletableDeferred<Any?>).complete(stream)
        }
    }
}

package app.playback

import com.sysalin.tv.data.local.StreamAutoPlayMode
import com.sysalin.tv.domain.model.AddonStreams
import com.sysalin.tv.domain.model.DebridStreamSortMode
import com.sysalin.tv.domain.model.Stream

/** The source pick over addon buckets, handing on to [filterByAddons] and [pickBestStream]. */
object AddonStreamUtils {
    /** Whether addon stream sources are on: unless the source setting disables them. */
    fun hasEnabledAddonStreams(settings: com.sysalin.tv.data.local.PlaybackSettings): Boolean = !settings.sourceSettings.disabled

    /** The buckets of [addons] in their order (all buckets when [addons] is empty). */
    fun orderByAddons(addonStreams: List<AddonStreams>, addons: List<*>): List<AddonStreams> =
        filterByAddons(addonStreams, addons.filterNotNull())

    /**
     * The stream the pick starts, or null under [mode] MANUAL. Streams of [excluded] addons drop out; with
     * [selected] set only those addons take part; the first of [preferredOrder] comes first; the rest as pickBestStream.
     */
    fun selectBestStream(
        streams: List<Stream>, mode: StreamAutoPlayMode, priority: String, sortMode: DebridStreamSortMode,
        addonOrder: Set<*>, excluded: Set<*>, selected: Set<*>, preferredOrder: List<*>?,
        preferDirectUrl: Boolean, requireCached: Boolean,
    ): Stream? {
        if (mode == StreamAutoPlayMode.MANUAL) return null
        val names = addonOrder.map { it.toString() }
        val ordered = (preferredOrder.orEmpty().map { it.toString() } + names).distinct()
        val candidates = streams.filter { it.addonName !in excluded && (selected.isEmpty() || it.addonName in selected) }
        if (mode == StreamAutoPlayMode.FIRST_STREAM) {
            return pickBestStream(candidates, false, false, DebridStreamSortMode.DEFAULT, ordered.toSet(), false, false, "", preferDirectUrl, requireCached)
        }
        return pickBestStream(candidates, false, false, sortMode, ordered.toSet(), false, false, priority, preferDirectUrl, requireCached)
    }
}

package app.util

import com.sysalin.tv.domain.model.AddonStreams
import com.sysalin.tv.domain.model.Stream
import com.sysalin.tv.domain.model.StreamDebridCacheState
import java.util.Locale

/** Helpers of the debrid cache check over the addon stream lists. */
object RowLoadAction {
    /** States that settle a stream's cache check; a stream holding one is not looked up again. */
    @JvmField
    val cacheStates: Set<StreamDebridCacheState> = setOf(StreamDebridCacheState.CACHED, StreamDebridCacheState.NOT_CACHED)

    /**
     * The lower-case torrent hash a cache check looks up, or null for a stream the app's own
     * debrid account doesn't resolve (a playable url, an external link, a debrid-served stream).
     */
    @JvmStatic
    fun key(stream: Stream): String? =
        if (stream.needsLocalDebridResolve()) stream.effectiveInfoHash?.lowercase(Locale.ROOT) else null

    /** Maps every stream of every addon group, keeping the groups and their order. */
    @JvmStatic
    fun mapStreams(streams: List<AddonStreams>, transform: (Stream) -> Stream): List<AddonStreams> =
        streams.map { group -> group.copy(streams = group.streams.map(transform)) }
}

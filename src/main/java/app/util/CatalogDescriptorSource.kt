package app.util

import com.sysalin.tv.domain.model.Stream
import com.sysalin.tv.domain.model.StreamDebridCacheState
import com.sysalin.tv.domain.model.StreamDebridCacheStatus

/**
 * Marks the torrent streams the app's own debrid account would resolve with the service of
 * [credential]. Kind 1 marks them CHECKING (a cache check is on its way); kind 0 marks them
 * UNKNOWN (the service gave no answer). A stream whose check is already settled keeps its state.
 */
class CatalogDescriptorSource(
    private val credential: ResolverCredential,
    private val kind: Int,
) : (Stream) -> Stream {
    override fun invoke(stream: Stream): Stream {
        if (RowLoadAction.key(stream) == null) return stream
        if (stream.debridCacheStatus?.state in RowLoadAction.cacheStates) return stream
        val state = if (kind == 1) StreamDebridCacheState.CHECKING else StreamDebridCacheState.UNKNOWN
        return stream.copy(
            debridCacheStatus = StreamDebridCacheStatus(credential.provider.id, credential.provider.displayName, state),
        )
    }
}

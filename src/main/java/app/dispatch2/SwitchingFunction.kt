package app.dispatch2

import app.util.ResolverCredential
import app.util.RowLoadAction
import com.sysalin.tv.domain.model.Stream
import com.sysalin.tv.domain.model.StreamDebridCacheState
import com.sysalin.tv.domain.model.StreamDebridCacheStatus

/**
 * Stream mapping chosen by kind. Kind 6 settles the debrid cache check: a torrent stream whose
 * hash is in [cachedHashes] becomes CACHED at the service of [credential], any other torrent
 * stream NOT_CACHED; streams the app's debrid account doesn't resolve pass unchanged.
 */
class SwitchingFunction(
    private val cachedHashes: Set<String>,
    private val credential: ResolverCredential,
    private val kind: Int,
) : (Stream) -> Stream {
    override fun invoke(stream: Stream): Stream {
        check(kind == 6) { "Unknown kind $kind" }
        val hash = RowLoadAction.key(stream) ?: return stream
        val cached = cachedHashes.any { it.equals(hash, ignoreCase = true) }
        return stream.copy(
            debridCacheStatus = StreamDebridCacheStatus(
                credential.provider.id,
                credential.provider.displayName,
                if (cached) StreamDebridCacheState.CACHED else StreamDebridCacheState.NOT_CACHED,
            ),
        )
    }
}

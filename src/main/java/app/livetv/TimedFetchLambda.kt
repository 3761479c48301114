package app.livetv

import kotlin.coroutines.coroutineContext
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withTimeoutOrNull

class TimedFetchLambda(
    private val shortTimeout: Boolean,
    private val loader: ChannelStore,
    private val lang: String,
    private val callback: FetchCallback,
    private val gained: Ref.BooleanRef
) {
    // Any failure of the timed fetch yields null, as does running out of time,
    // unless the calling coroutine itself has been cancelled.
    suspend operator fun invoke(scope: CoroutineScope): ChannelFetchResult? =
        runCatching {
            // Short mode waits at most 15000 ms, otherwise 60000 ms.
            withTimeoutOrNull(if (shortTimeout) 15000L else 60000L) {
                TimedFetchBlock(loader, lang, callback, gained)(this)
            }
        }.onFailure { coroutineContext.ensureActive() }.getOrNull()
}

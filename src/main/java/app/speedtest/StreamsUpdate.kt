package app.speedtest

import com.sysalin.tv.domain.model.Meta
import network.NetworkResult

/**
 * One answer of a meta lookup (MetaLookupFlow emits StreamsUpdate(meta) from the cache or a
 * finished lookup; SyncState keeps the last one). Like app.streams.StreamsUpdate it is the success
 * case of the loaders' result, here carrying the found [Meta].
 */
typealias StreamsUpdate = NetworkResult.Success<Meta>

package app.result

import com.sysalin.tv.domain.model.Meta
import network.NetworkResult

/**
 * The states of a meta lookup from one addon (ResolveMetaFlowLambda): the found meta, loading, or an
 * error with its message. They are the addon loaders' result cases, as app.speedtest.StreamsUpdate is.
 */
typealias MetaUpdate = NetworkResult.Success<Meta>

typealias MetaLoading = NetworkResult.Loading

typealias MetaError = NetworkResult.Error

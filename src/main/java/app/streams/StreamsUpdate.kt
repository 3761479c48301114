package app.streams

import com.sysalin.tv.domain.model.AddonStreams
import network.NetworkResult

/**
 * One emission of a stream search: every addon's streams found so far, in the order the addons
 * answered. It is the success case of the loaders' result, so collectors matching LoadSuccess
 * read it too.
 */
typealias StreamsUpdate = NetworkResult.Success<List<AddonStreams>>

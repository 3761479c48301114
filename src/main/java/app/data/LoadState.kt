package app.data

import network.NetworkResult

/** The "still loading" emission of the addon repository's result flows, under the name the collectors test for. */
typealias LoadState = NetworkResult.Loading

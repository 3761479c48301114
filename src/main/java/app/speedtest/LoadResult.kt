package app.speedtest

import network.NetworkResult

// The result of an addon request under the names the loaders and their collectors use; one type
// with network.NetworkResult.

/** The outcome of an addon request: [LoadSuccess], [StreamsError] or [LoadEmpty] (nothing yet). */
typealias LoadResult<T> = NetworkResult<T>

typealias LoadSuccess<T> = NetworkResult.Success<T>

/** An error with its message and an optional code. */
typealias StreamsError = NetworkResult.Error

/** Nothing loaded yet: the first value of a loading flow. */
typealias LoadEmpty = NetworkResult.Loading

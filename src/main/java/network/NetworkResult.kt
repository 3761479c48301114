package network

/**
 * The outcome of a request to an addon server (manifest, catalog, meta or streams): the decoded
 * data, an error with its message (and an optional code), or Loading while a flow has nothing yet.
 */
sealed class NetworkResult<out T> {
    data class Success<out T>(val data: T) : NetworkResult<T>() {
        /** The data under the name the catalog row collectors read. */
        val value: T get() = data
    }

    data class Error(val message: String?, val code: Int? = null) : NetworkResult<Nothing>()

    data object Loading : NetworkResult<Nothing>()
}

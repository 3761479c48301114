/*
 * Exception whose message is failure.name, with an optional status code and an optional underlying
 * cause.
 */
package discovery

class DiscoveryException(
    val failure: FailureType,
    val statusCode: Int? = null,
    cause: Throwable? = null
) : Exception(failure.name, cause)

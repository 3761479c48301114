package discovery

/**
 * Why a custom server check failed. The order is the order the settings screen maps to its
 * messages (invalid URL, official server, connection, HTTP status, size, document, version,
 * service, not self-hosted, missing configuration, no sign-in).
 */
enum class FailureType {
    INVALID_URL,
    OFFICIAL_SERVER,
    CONNECTION_FAILED,
    HTTP_ERROR,
    RESPONSE_TOO_LARGE,
    INVALID_DOCUMENT,
    UNSUPPORTED_VERSION,
    UNSUPPORTED_SERVICE,
    NOT_SELF_HOSTED,
    MISSING_CONFIGURATION,
    AUTH_UNAVAILABLE,
}

/** The repository names the failure enum CardBackground; it is the same type. */
typealias CardBackground = FailureType

/** The settings screen names the discovery failure ServerCheckException; it is the same type. */
typealias ServerCheckException = DiscoveryException

/** The failure reason, under the name the settings screen reads. */
val DiscoveryException.reason: FailureType
    get() = failure

/** The HTTP status of an HTTP_ERROR failure, under the name the settings screen reads. */
val DiscoveryException.httpCode: Int?
    get() = statusCode

package app.privavia

/** Why a PrivaVia call failed for good. */
enum class SyncErrorCode {
    /** PrivaVia refused the access token even after a refresh: the user must sign in again. */
    AUTHORIZATION_REVOKED,
    /** PrivaVia's answer could not be read. */
    INVALID_RESPONSE,
    RATE_LIMIT,
    UNAVAILABLE,
}

typealias SyncError = SyncErrorCode

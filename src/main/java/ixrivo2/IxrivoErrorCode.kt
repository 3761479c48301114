package ixrivo2

/** Why an Ixrivo sign-in or call failed. */
enum class IxrivoErrorCode {
    MISSING_CREDENTIALS,
    CODE_EXPIRED,
    ACCESS_DENIED,
    AUTHORIZATION_REVOKED,
    NETWORK_ERROR,
    INVALID_RESPONSE,
}

class IxrivoException(val code: IxrivoErrorCode) : Exception(code.name)

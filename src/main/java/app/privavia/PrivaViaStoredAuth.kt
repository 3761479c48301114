package app.privavia

/**
 * The stored PrivaVia sign-in (navigation DispatchLambda kinds 18 and 20): the token set and the access token;
 * sign-out clears both (kind 18) or drops the whole record (kind 20).
 */
internal data class PrivaViaStoredAuth(
    val tokenInfo: PrivaViaTokens? = null,
    val accessToken: String? = null,
)

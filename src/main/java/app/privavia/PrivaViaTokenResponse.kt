package app.privavia

import kotlinx.serialization.Serializable

/**
 * PrivaVia's token answer (device sign-in approval and refresh): the tokens, their type, lifetime in
 * seconds and scope; each may be missing. Read by [PrivaViaTokenResponseSerializer].
 */
@Serializable(with = PrivaViaTokenResponseSerializer::class)
data class PrivaViaTokenResponse(
    val accessToken: String? = null,
    val refreshToken: String? = null,
    val tokenType: String? = null,
    val expiresIn: Long? = null,
    val scope: String? = null,
) {
    /** The serializer's constructor: an element whose bit is not set in [seen] stays null. */
    constructor(seen: Int, accessToken: String?, refreshToken: String?, tokenType: String?, expiresIn: Long?, scope: String?) : this(
        accessToken = if (seen and 0x01 != 0) accessToken else null,
        refreshToken = if (seen and 0x02 != 0) refreshToken else null,
        tokenType = if (seen and 0x04 != 0) tokenType else null,
        expiresIn = if (seen and 0x08 != 0) expiresIn else null,
        scope = if (seen and 0x10 != 0) scope else null,
    )
}

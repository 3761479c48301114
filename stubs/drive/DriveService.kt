// Stands in for the cloud drive service that the Live TV backup talks to (its OAuth token exchange and revocation and
// its file upload), which can't be had here. Sign-in is not rebuilt, so the stand-in has issued no refresh token and
// every token exchange answers signed out; files uploaded with an access token it issued are kept in memory by id.
package drive

import java.io.IOException
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

object DriveService {
    /** Refresh tokens issued by a sign-in (none here), each with its account's access token once exchanged. */
    private val refreshTokens = ConcurrentHashMap<String, String>()
    private val files = ConcurrentHashMap<String, String>()

    /** A fresh access token for [refreshToken], or null when the service does not know it (signed out). */
    fun accessToken(refreshToken: String): String? {
        if (!refreshTokens.containsKey(refreshToken)) return null
        val token = UUID.randomUUID().toString()
        refreshTokens[refreshToken] = token
        return token
    }

    /** Stores [content] as file [fileId] (a new file when null) and returns its id; an unknown token is refused. */
    fun upload(accessToken: String, fileId: String?, content: String): String {
        if (!refreshTokens.containsValue(accessToken)) throw IOException("401 Unauthorized")
        val id = fileId ?: UUID.randomUUID().toString()
        files[id] = content
        return id
    }

    /** Revokes [token] (a refresh token): it gives no access token after this. */
    fun revoke(token: String) {
        refreshTokens.remove(token)
    }
}

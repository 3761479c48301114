package app.livetv2

import java.net.URLEncoder

/**
 * Una fuente IPTV: playlist M3U/M3U8, o cuenta Xtream Codes.
 */
data class PlaylistSource(
    val id: String,
    val name: String,
    /** URL directa del M3U (cuando modo URL). */
    val url: String,
    val enabled: Boolean = true,
    val userAgent: String = "",
    val useEmbeddedEpg: Boolean = true,
    /** Modo Xtream Codes: host del servidor. Vacío = modo M3U. */
    val xtreamServer: String = "",
    val xtreamUsername: String = "",
    val xtreamPassword: String = "",
    val lastUpdatedMs: Long = 0L,
    val lastError: String? = null,
    val channelCount: Int = 0,
    /** Importar el catálogo VOD de esta fuente. */
    val importVod: Boolean = true,
    /** Importar la TV en vivo de esta fuente. */
    val importLive: Boolean = true,
    /** Preferencia de formato del flujo; "auto" por defecto. */
    val streamFormat: String = "auto",
    /** Zona horaria del servidor para EPG. */
    val serverTimezone: String = "",
    /** Fuente del logo de cada canal; "playlist" por defecto. */
    val logoSource: String = "playlist",
    /** The user's note on this source. */
    val note: String = "",
) {
    /**
     * Any non-blank server switches to Xtream mode. A server of only spaces counts as M3U mode, so
     * url is used instead.
     */
    val isXtream: Boolean get() = xtreamServer.isNotBlank()

    /** Habilitada y, si es Xtream, con la TV en vivo importada. */
    val isActiveSource: Boolean get() = enabled && (!isXtream || importLive)

    /** La URL efectiva del M3U que se debe descargar, sea URL directa o generada por Xtream. */
    fun buildPlaylistUrl(): String = if (isXtream) {
        val base = UrlUtils.normalizeUrl(xtreamServer)
        // Credentials are trimmed before encoding, so leading or trailing spaces are never sent to
        // the server.
        val u = encodeQuery(xtreamUsername.trim())
        val p = encodeQuery(xtreamPassword.trim())
        "$base/get.php?username=$u&password=$p&type=m3u_plus&output=ts"
    } else {
        // Only trimming is applied here. A blank url gives an empty string.
        url.trim()
    }

    /** URL de la API player_api de Xtream. */
    fun buildPlayerApiUrl(): String {
        val base = UrlUtils.normalizeUrl(xtreamServer)
        val u = encodeQuery(xtreamUsername.trim())
        val p = encodeQuery(xtreamPassword.trim())
        return "$base/player_api.php?username=$u&password=$p"
    }

    /**
     * URLEncoder.encode does form encoding: a space becomes "+", and "&" or "=" in a username or
     * password is percent-escaped, so it cannot split the query string.
     */
    private fun encodeQuery(s: String) = URLEncoder.encode(s, "UTF-8")
}

/*
 * Appends one Xtream-style playlist source, built from the constructor values, to a given list, so
 * an instance can be used wherever a list-to-list function is expected.
 */
package app.livetv

import app.livetv2.PlaylistSource
import app.livetv2.UrlUtils

class ItemAppender(
    private val source: String, private val label: String, private val server: String,
    private val username: String,
    private val password: String,
    private val enabled: Boolean, private val hidden: Boolean
) : (List<PlaylistSource>) -> List<PlaylistSource> {
    override fun invoke(items: List<PlaylistSource>): List<PlaylistSource> {
        // A blank label falls back to the fixed name; the new entry's url stays empty, and its
        // server goes through UrlUtils.normalizeUrl.
        val name = label.ifBlank { "Xtream" }
        return items + PlaylistSource(
            id = source, name = name, url = "", xtreamServer = UrlUtils.normalizeUrl(server), xtreamUsername = username,
            xtreamPassword = password, importVod = enabled, importLive = hidden,
        )
    }
}

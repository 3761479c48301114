// Stand-in for the extension API's HLS helper lambda under its shortened name (M3u8Helper2.a(parentUrl, match),
// called by app.player.MatchComparator kind 7): a playlist entry the regex found is kept when it is a full
// http(s) URL, else it is resolved under the playlist's parent URL.
package com.elvarex.cloudstream3.utils

object M3u8Helper2 {
    @JvmStatic
    fun a(parentUrl: String?, match: MatchResult): String {
        val link = match.value
        return if (link.startsWith("http://") || link.startsWith("https://")) link else "$parentUrl/$link"
    }
}

package app.livetv2

/** Xtream Codes panel addresses. */
object XtreamUrls {
    /** The panel's base address (scheme, host and port), as the playlist and API URLs use it. */
    fun normalize(server: String): String = UrlUtils.normalizeUrl(server)
}

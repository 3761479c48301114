package app.livetv

/** A parsed M3U playlist: the attributes of its #EXTM3U line and its entries in file order. */
data class M3uPlaylist(
    val header: Map<String, String>,
    val entries: List<M3uEntry>,
)

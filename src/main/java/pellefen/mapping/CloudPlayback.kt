package pellefen.mapping

/** A cloud file resolved to play: its link, and the name and size the resolve gave (null: the card's). */
data class CloudPlayReady(val url: String, val filename: String?, val fileSize: Long? = null)

/** The cloud item a file plays from, and the key of that file; its playable files are its episodes in order. */
data class CloudPlaybackContext(val item: CatalogItem, val fileKey: String) {
    /** The file's episode number: its place (from 1) among the item's playable files, or null. */
    fun episodeNumberOf(file: CardData): Int? = item.playableFiles().indexOfFirst { it.key() == file.key() }.takeIf { it >= 0 }?.plus(1)

    /** The video id the file plays under: the item's key and the file's. */
    fun videoIdOf(file: CardData): String = item.key() + ":" + file.key()

    /** The playable file that plays under [videoId] ([videoIdOf]), or null. */
    fun findEntry(videoId: String?): CardData? = item.playableFiles().firstOrNull { videoIdOf(it) == videoId }
}

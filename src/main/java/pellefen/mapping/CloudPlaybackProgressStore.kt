package pellefen.mapping

/** Playback progress of Pellefen cloud files (cloudPlaybackProgressStore), by item and file key, for this run. */
class CloudPlaybackProgressStore {
    /** A file's saved place (ms) and when it was saved; resumable once started. */
    data class Saved(val position: Long, val duration: Long, val updatedAt: Long) {
        val isResumable: Boolean get() = position > 0L
    }

    val saved: MutableMap<String, Saved> = java.util.concurrent.ConcurrentHashMap()

    /** [file]'s saved progress in [item], or null. */
    fun find(item: CatalogItem, file: CardData): Saved? = saved[item.key() + ":" + file.key()]
}

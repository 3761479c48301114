package app.library

/** A sync service that merges its watch progress with the local one; pick: it says per content id whether the local entries stay. */
interface ProgressSyncProvider {
    fun retainsLocalProgress(contentId: String): Boolean
    fun retainsLocalWatchedEpisode(item: com.sysalin.tv.domain.model.WatchedItem): Boolean
}

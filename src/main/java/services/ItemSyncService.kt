package services

import com.sysalin.tv.data.remote.api.TraktApi

/** Pages through the Trakt watchlist (BackgroundTask2 kind 14). */
class TraktWatchlistService(val traktApi: TraktApi)

/** Keeps the synced items (BackgroundTask2 kind 15). */
class ItemSyncService {
    val items = ArrayList<Any?>()

    companion object {
        /** Puts [source]'s items in from [start] on, after the ones kept before it. */
        fun syncItems(service: ItemSyncService, source: ArrayList<*>, start: Int) {
            synchronized(service.items) {
                while (service.items.size > start.coerceAtLeast(0)) service.items.removeAt(service.items.lastIndex)
                service.items.addAll(source)
            }
        }
    }
}

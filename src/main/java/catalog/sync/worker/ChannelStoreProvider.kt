package catalog.sync.worker

import app.livetv.LiveTvUserStore

/** Hands out the Live TV user state that holds the reminders (the graph's provider of it). */
fun interface ChannelStoreProvider {
    fun get(): LiveTvUserStore
}

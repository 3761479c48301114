package app.sync

import androidx.compose.runtime.MutableState

/** Syncs the channels into the screen's cache on resume while signed in, through [refresh]. */
class SyncManager(private val refresh: (MutableState<*>) -> Unit) {
    fun sync(cachedChannels: MutableState<*>) = refresh(cachedChannels)
}

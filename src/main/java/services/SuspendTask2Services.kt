package services

import kotlinx.coroutines.CompletableDeferred
import model.TriggerSource

/** The lightbox's view model: refresh records what asked for it. */
class LightboxActivityViewModel {
    @Volatile var lastTrigger: TriggerSource? = null
    fun refresh(trigger: TriggerSource) { lastTrigger = trigger }
}

/** The explore grid: a reload clears the pending flag and counts the reload. */
class ExploreGrid {
    @Volatile var reloadPending = false
    @Volatile var reloads = 0
    fun reload() { reloadPending = false; reloads++ }
}

/** The search screen's grid: its columns are the window width over the column width, at least one. */
class SearchScreenState(var windowWidth: Int = 0, val columnWidth: Int = 1) {
    var columns = 1
    fun updateWindowColumns() { columns = maxOf(1, windowWidth / columnWidth) }
}

/** A sync binding: its controller starts once ready. */
class SyncBinding {
    class Controller {
        val ready = CompletableDeferred<Unit>()
        @Volatile var started: TriggerSource? = null
        suspend fun awaitReady() = ready.await()
        fun start(trigger: TriggerSource) { started = trigger }
    }
    val controller = Controller()
}

/*
 * Hands a size limit to a store on that store's IO context, with caseId picking the store and an
 * operation code. Cases 0 to 2, 4 and 5 each send one PageLoadAction on layoutPreferences, with
 * codes 0 to 4 in that order, and case 3 sends a SuspendTask with code 12 on configStore. Any
 * other caseId sends code 6 with the limit and then code 5 with one and a half times the limit.
 */
package app.ui

import app.player.SuspendTask
import com.sysalin.tv.data.local.ConfigStore
import com.sysalin.tv.data.local.LayoutPreferenceDataStore
import com.sysalin.tv.data.local.PageLoadAction
import app.ui4.SharedHelpers

class ResizeCacheLambda(
    private val owner: ConfigServerViewModel,
    private val limit: Int,
    private val caseId: Int,
) {
    suspend fun invokeSuspend() {
        when (caseId) {
        0 -> {
        val store = owner.layoutPreferences
        val size = limit
        val context = LayoutPreferenceDataStore.ioContext(store)
        SharedHelpers.executeSuspend(context, PageLoadAction(store, size, null, 0))
    }

    1 -> {
        val store = owner.layoutPreferences
        val size = limit
        val context = LayoutPreferenceDataStore.ioContext(store)
        SharedHelpers.executeSuspend(context, PageLoadAction(store, size, null, 1))
    }

    2 -> {
        val store = owner.layoutPreferences
        val size = limit
        val context = LayoutPreferenceDataStore.ioContext(store)
        SharedHelpers.executeSuspend(context, PageLoadAction(store, size, null, 2))
    }

    3 -> {
        val config = owner.configStore
        val size = limit
        val context = ConfigStore.ioContext(config)
        // Only this case targets configStore, so its context comes from ConfigStore.ioContext
        // rather than from the layout store.
        SharedHelpers.executeSuspend(context, SuspendTask(config, size, null, 12))
    }

    4 -> {
        val store = owner.layoutPreferences
        val size = limit
        val context = LayoutPreferenceDataStore.ioContext(store)
        SharedHelpers.executeSuspend(context, PageLoadAction(store, size, null, 3))
    }

    5 -> {
        val store = owner.layoutPreferences
        val size = limit
        val context = LayoutPreferenceDataStore.ioContext(store)
        SharedHelpers.executeSuspend(context, PageLoadAction(store, size, null, 4))
    }

    else -> {
        val store = owner.layoutPreferences
        val size = limit
        val context = LayoutPreferenceDataStore.ioContext(store)
        // The code 6 call is made first, and the code 5 call starts only after it returns.
        SharedHelpers.executeSuspend(context, PageLoadAction(store, size, null, 6))

        // Int division floors the result: a limit of 100 gives 150 and 101 gives 151, and size * 3
        // wraps once the limit exceeds 715827882.
        val videoCacheLimit = (size * 3) / 2
        val resizeContext = LayoutPreferenceDataStore.ioContext(store)
        SharedHelpers.executeSuspend(resizeContext, PageLoadAction(store, videoCacheLimit, null, 5))
    }

    }
    }
}

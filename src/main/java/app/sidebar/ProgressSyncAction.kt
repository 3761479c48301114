/*
 * Drives sidebar focus and watch-progress syncing from coroutines. Both focus methods pick a
 * target route, request focus after two frames, then clear the one-shot focusFirstItemOnOpen flag.
 * syncProgress claims the item id in inFlightIds under syncMutex, fetches under fetchSemaphore,
 * merges the result into syncEntries, and releases the claim in a finally block.
 */
package app.sidebar

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.withFrameNanos
import androidx.compose.ui.focus.FocusRequester
import com.sysalin.tv.domain.model.WatchProgress
import app.playback2.AccountRepository
import app.ui.theme2.ChannelSink
import app.ui.theme2.ChannelState
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.sync.withPermit

class ProgressSyncAction {
    suspend fun syncFocusOnOpen(
        enabled: Boolean,
        focusedDrawerItemRoute: String?,
        topLevelDrawerItems: List<DrawerItem>,
        drawerItemFocusRequesters: Map<String, FocusRequester>,
        focusFirstItemOnOpen: MutableState<Boolean>,
        sidebarVisibilityState: ChannelSink,
    ) {
        if (enabled) {
            if (focusFirstItemOnOpen.value &&
                sidebarVisibilityState.currentValue == ChannelState.Open) {
                // With no focused route and items home and search, home's route is chosen; an
                // empty list leaves the target null and nothing is focused.
                val targetRoute = focusedDrawerItemRoute
                    ?: topLevelDrawerItems.firstOrNull()?.route

                val focusRequester = targetRoute
                    ?.let { drawerItemFocusRequesters[it] }

                if (targetRoute != null && focusRequester != null) {
                    // The two frames give the items time to attach their requesters; if
                    // requestFocus still throws, runCatching swallows the error.
                    withFrameNanos { }
                    withFrameNanos { }

                    runCatching {
                        focusRequester.requestFocus()
                    }
                }
                // The flag is cleared even when no requester was found, so each open triggers at
                // most one attempt.
                focusFirstItemOnOpen.value = false
            }
        }
    }

    suspend fun syncFocusWhenFocused(
        enabled: Boolean,
        focusedDrawerItemRoute: String?,
        topLevelDrawerItems: List<DrawerItem>,
        drawerItemFocusRequesters: Map<String, FocusRequester>,
        focusFirstItemOnOpen: MutableState<Boolean>,
        hasSidebarFocus: MutableState<Boolean>,
    ) {
        if (enabled) {
            // Same as syncFocusOnOpen, but the trigger is the sidebar holding focus instead of the
            // Open state.
            if (focusFirstItemOnOpen.value &&
                hasSidebarFocus.value) {
                val targetRoute = focusedDrawerItemRoute
                    ?: topLevelDrawerItems.firstOrNull()?.route

                val focusRequester = targetRoute
                    ?.let { drawerItemFocusRequesters[it] }

                if (targetRoute != null && focusRequester != null) {
                    withFrameNanos { }
                    withFrameNanos { }

                    runCatching {
                        focusRequester.requestFocus()
                    }
                }
                focusFirstItemOnOpen.value = false
            }
        }
    }

    // Skips items that still have pending counts or are already being fetched.
    suspend fun syncProgress(
        accountRepository: AccountRepository,
        itemId: String,
        progress: WatchProgress
    ) {
        val shouldEnqueue = accountRepository.syncMutex.withLock {
            val pending = accountRepository.syncEntries.value[itemId]
            val complete = accountRepository.inFlightIds

            when {
                // Unsent counts on the entry or on any child item, for example a child with
                // pendingCount 2, block the fetch.
                pending != null && pending.pendingCount > 0L -> false
                pending?.items?.values?.any { it.pendingCount > 0L } == true -> false
                complete.contains(itemId) -> false
                else -> {
                    // The check and the add share one lock, so a concurrent call for the same id
                    // gets false.
                    complete.add(itemId)
                    true
                }
            }
        }

        if (!shouldEnqueue) return

        try {
            accountRepository.fetchSemaphore.withPermit {
                val outboxItem = AccountRepository.fetchSyncEntry(
                    accountRepository,
                    itemId,
                    progress.contentType
                )
                // A null fetch result leaves syncEntries unchanged.
                if (outboxItem != null) {
                    accountRepository.syncEntries.update {
                        it + (itemId to outboxItem)
                    }
                }
            }
        } finally {
            // Under NonCancellable the claim is released even after cancellation or a failed
            // fetch, so the id is never left stuck.
            withContext(NonCancellable) {
                accountRepository.syncMutex.withLock {
                    accountRepository.inFlightIds.remove(itemId)
                }
            }
        }
    }
}

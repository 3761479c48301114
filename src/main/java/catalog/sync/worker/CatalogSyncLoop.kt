/*
 * Runs an endless loop that polls every ten seconds, records the current time through the sync
 * scope's work context, and publishes the next due reminder. The scope comes from syncController
 * once and is reused on every pass. A reminder is published only while pendingEntryState is null,
 * and its key goes into processedKeys so it is never picked again. Errors while reading user state
 * or updating the timestamp are swallowed, and the loop keeps going.
 */
package catalog.sync.worker

import androidx.compose.runtime.MutableState
import app.livetv2.Reminder
import app.sidebar.ServiceComponent
import app.ui4.SharedHelpers
import com.sysalin.tv.data.local.TimestampUpdateLambda
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

class CatalogSyncLoop(
    private val syncController: ServiceComponent,
    private val pendingEntryState: MutableState<Reminder?>,
    private val processedKeys: MutableSet<String>,
) {

    fun CoroutineScope.startSyncLoop() = launch {
        val scope = syncController.currentScope()
        var warmedUp = false

        while (true) {
            // Warm-up runs at most once, on the first pass where user state shows a reminder; a
            // failed read counts as having none.
            if (!warmedUp) {
                val hasReminders = runCatching {
                    scope.userState.first().reminders.isNotEmpty()
                }.getOrDefault(false)

                if (hasReminders) {
                    syncController.liveTvRepositoryProvider.get().warmUp(20000L)
                    warmedUp = true
                }
            }

            // One timestamp serves both the stored sync time and the due-window check, so the two
            // always agree.
            val lastSyncTs = System.currentTimeMillis()

            runCatching {
                SharedHelpers.runIn(scope.workContext, TimestampUpdateLambda(scope, lastSyncTs, 2))
            }

            if (pendingEntryState.value == null) {
                val upcoming = runCatching {
                    scope.userState.first().reminders
                }.getOrElse { emptyList() }

                // A reminder is due from one minute before its start until ten minutes after it.
                val pending = upcoming.firstOrNull { entry ->
                    val id = "${entry.channelKey}|${entry.startMs}"
                    if (id in processedKeys) return@firstOrNull false
                    // With startMs 1,000,000, a time of 940,000 is due, but 1,600,000 is not
                    // because the upper bound is exclusive.
                    lastSyncTs >= entry.startMs - 60000L && lastSyncTs < entry.startMs + 600000L
                }

                pending?.let { processedKeys.add("${it.channelKey}|${it.startMs}") }
                pendingEntryState.value = pending
            }

            delay(10000L)
        }
    }
}

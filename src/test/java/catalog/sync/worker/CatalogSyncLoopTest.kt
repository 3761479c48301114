package catalog.sync.worker

import androidx.compose.runtime.mutableStateOf
import app.livetv2.Reminder
import app.sidebar.ServiceComponent
import com.sysalin.tv.SysalinApplication
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class CatalogSyncLoopTest {
    private fun component() = (RuntimeEnvironment.getApplication() as SysalinApplication).b() as ServiceComponent

    @Test
    fun dueReminderSurfacesOnce_andOldOnesArePruned() = runBlocking {
        val now = System.currentTimeMillis()
        val store = component().currentScope()
        val shown = Reminder("a|1|One", "One", "Already shown", now + 30_000L)
        val due = Reminder("a|2|Two", "Two", "Started 5 minutes ago", now - 300_000L)
        val tooLate = Reminder("a|3|Three", "Three", "Started 20 minutes ago", now - 1_200_000L)
        val later = Reminder("a|4|Four", "Four", "In an hour", now + 3_600_000L)
        val old = Reminder("a|5|Five", "Five", "Two hours ago", now - 7_200_000L)
        store.update { it.copy(reminders = listOf(shown, tooLate, due, later, old)) }

        val pending = mutableStateOf<Reminder?>(null)
        val processed = mutableSetOf("a|1|One|${shown.startMs}")
        val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
        with(CatalogSyncLoop(component(), pending, processed)) { scope.startSyncLoop() }
        try {
            withTimeout(5_000L) { while (pending.value == null) delay(20L) }
            assertEquals(due, pending.value)
            assertEquals(setOf("a|1|One|${shown.startMs}", "a|2|Two|${due.startMs}"), processed)
            // Reminders that started more than 30 minutes ago are dropped from the store.
            withTimeout(5_000L) { while (store.userState.first().reminders.contains(old)) delay(20L) }
            assertEquals(listOf(shown, tooLate, due, later), store.userState.first().reminders)
        } finally {
            scope.cancel()
        }
    }
}

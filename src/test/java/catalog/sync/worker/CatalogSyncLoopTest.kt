/*
 * Drives the reminder loop that MainActivity starts when it is created. Reminders are seeded in
 * the store from component().currentScope(), with start times set relative to the test's clock.
 * The first test checks which reminder surfaces and which are pruned from the store. The second
 * test goes through the reminder dialog's Watch and Dismiss actions. awaitMain polls until each
 * condition holds, because the loop's results and the store updates arrive after setup returns.
 */
package catalog.sync.worker

import app.livetv2.Reminder
import app.navigation.awaitMain
import app.navigation.click
import app.navigation.texts
import app.sidebar.ServiceComponent
import com.sysalin.tv.MainActivity
import com.sysalin.tv.SysalinApplication
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class CatalogSyncLoopTest {
    private fun component() = (RuntimeEnvironment.getApplication() as SysalinApplication).b() as ServiceComponent

    @Test
    fun theStartedActivitysLoop_surfacesTheDueReminderOnce_andPrunesOldOnes() {
        // The offsets are: shown at +30 s, due at −5 min, tooLate at −20 min, later at +1 h, and
        // old at −2 h. Only due is expected to surface. shown is already marked as surfaced, and
        // none of tooLate, later or old joins the surfaced set.
        val now = System.currentTimeMillis()
        val store = component().currentScope()
        val shown = Reminder("a|1|One", "One", "Already shown", now + 30_000L)
        val due = Reminder("a|2|Two", "Two", "Started 5 minutes ago", now - 300_000L)
        val tooLate = Reminder("a|3|Three", "Three", "Started 20 minutes ago", now - 1_200_000L)
        val later = Reminder("a|4|Four", "Four", "In an hour", now + 3_600_000L)
        val old = Reminder("a|5|Five", "Five", "Two hours ago", now - 7_200_000L)
        // The store is seeded in this order, and the same order is checked again after pruning.
        runBlocking { store.update { it.copy(reminders = listOf(shown, tooLate, due, later, old)) } }

        // MainActivity starts the loop when it is created, with its pending reminder and the keys surfaced so far.
        val controller = Robolectric.buildActivity(MainActivity::class.java)
        // Calling get() before setup() returns the activity before onCreate runs, so the seeded
        // surfaced key is already in place when the loop starts.
        val activity = controller.get()
        // A surfaced key is the reminder's id, then a bar, then its startMs.
        activity.surfacedReminders.add("a|1|One|${shown.startMs}")
        controller.setup()

        awaitMain("a due reminder") { activity.pendingReminder.value != null }
        assertEquals(due, activity.pendingReminder.value)
        assertEquals(setOf("a|1|One|${shown.startMs}", "a|2|Two|${due.startMs}"), activity.surfacedReminders)
        // Reminders that started more than 30 minutes ago are dropped from the store.
        awaitMain("the old reminder pruned") { runBlocking { old !in store.userState.first().reminders } }
        // Only old, at two hours past, is removed. tooLate, at twenty minutes past, stays, and the
        // remaining reminders keep their original order.
        assertEquals(listOf(shown, tooLate, due, later), runBlocking { store.userState.first().reminders })
    }

    @Test
    fun aDueReminder_showsItsDialogAtTheRoot_watchOpensLiveTvOnItsChannel_dismissClearsIt() {
        val now = System.currentTimeMillis()
        val store = component().currentScope()
        // news starts 30 s ahead and surfaces first. match started a minute ago and waits until
        // the first dialog is gone.
        val news = Reminder("a|7|News", "News 24", "Evening news", now + 30_000L)
        val match = Reminder("a|8|Sport", "Sport", "Cup final", now - 60_000L)
        runBlocking { store.update { it.copy(reminders = listOf(news, match)) } }

        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        awaitMain("the dialog of the first due reminder") { "Evening news" in texts() }
        assertTrue("Starting in a minute" in texts())
        // The test waits until the navigation controller has a destination, so that the Watch
        // click is able to navigate.
        awaitMain("the navigation host") { activity.navController?.currentDestination != null }
        click("Watch")
        awaitMain("live TV") { activity.navController?.currentDestination?.route == "live_tv" }
        assertTrue("Evening news" !in texts())
        // Watch passes the reminder's id to the live TV repository as its pending channel.
        assertEquals("a|7|News", component().liveTvRepositoryProvider.get().pendingChannel.value)
        awaitMain("the watched reminder removed") { runBlocking { store.userState.first().reminders } == listOf(match) }

        // The next due reminder surfaces on the loop's next tick; Dismiss closes it and removes it.
        awaitMain("the second reminder's dialog", timeoutMs = 30_000, stepMs = 500) { "Cup final" in texts() }
        // A start time one minute in the past is expected to read "Starting now".
        assertTrue("Starting now" in texts())
        click("Dismiss")
        awaitMain("the dialog closed") { "Cup final" !in texts() }
        // Dismiss also clears the activity's pending reminder, besides removing it from the store.
        assertNull(activity.pendingReminder.value)
        awaitMain("the dismissed reminder removed") { runBlocking { store.userState.first().reminders }.isEmpty() }
    }
}

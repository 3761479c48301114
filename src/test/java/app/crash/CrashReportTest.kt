/*
 * Installs CrashReporter, crashes a worker thread, and checks that the earlier default handler
 * still gets the throwable. It also checks that the saved report names the thread and the
 * exception, and that CrashReportActivity displays a report passed in its intent. clear then
 * removes the saved report.
 */
package app.crash

import android.content.Intent
import com.sysalin.tv.livetv.crash.CrashReportActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** A crash is recorded by the installed handler and shown by the crash report screen. */
@RunWith(RobolectricTestRunner::class)
class CrashReportTest {
    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun anUncaughtCrashIsSavedAndShownOnTheReportScreen() {
        assertNull(CrashReporter.savedReport(context))
        var passedOn: Throwable? = null
        // A capturing handler is set before install so there is an earlier handler to pass the
        // crash on to; finally restores the original one for other tests.
        val before = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler { _, e -> passedOn = e }
        try {
            CrashReporter.install(context)
            val error = IllegalStateException("player exploded")
            val thread = Thread { throw error }
            thread.name = "crashing-thread"
            thread.start()
            // join waits for the thread to die, so its uncaught handler has run and the report is
            // saved before the asserts.
            thread.join()
            // The earlier handler still gets the crash.
            assertEquals(error, passedOn)
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before)
        }

        val report = CrashReporter.savedReport(context)!!
        assertTrue(report.contains("Thread: crashing-thread"))
        assertTrue(report.contains("java.lang.IllegalStateException: player exploded"))

        // The activity reads the report from the "report" extra, and its reportView must show that
        // text unchanged.
        val intent = Intent(context, CrashReportActivity::class.java).putExtra("report", report)
        val activity = Robolectric.buildActivity(CrashReportActivity::class.java, intent).setup().get()
        assertEquals(report, activity.reportView.text.toString())

        // Clearing leaves no saved report, the same state the test began with.
        CrashReporter.clear(context)
        assertNull(CrashReporter.savedReport(context))
    }
}

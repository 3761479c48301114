package app.crash

import android.content.Context
import android.os.Build
import java.io.File
import java.io.PrintWriter
import java.io.StringWriter
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Keeps the report of the last crash on the device so the crash report screen can show it after
 * the next start: [install] records an uncaught exception before the process dies, and
 * [savedReport] reads it back.
 */
object CrashReporter {
    private const val REPORT_FILE = "crash_report.txt"

    /** Records uncaught exceptions; the handler that was set before still runs afterwards. */
    fun install(context: Context) {
        val appContext = context.applicationContext
        val previous = Thread.getDefaultUncaughtExceptionHandler()
        // Installing twice would record each crash twice.
        if (previous is Handler) return
        Thread.setDefaultUncaughtExceptionHandler(Handler(appContext, previous))
    }

    /** The saved report, or null when no crash has been saved. */
    fun savedReport(context: Context): String? {
        val file = reportFile(context)
        return if (file.isFile) file.readText().takeIf { it.isNotBlank() } else null
    }

    /** Writes the report of [error] on [thread], replacing an earlier one. */
    fun record(context: Context, thread: Thread, error: Throwable) {
        val trace = StringWriter().also { error.printStackTrace(PrintWriter(it)) }.toString()
        val time = SimpleDateFormat("yyyy-MM-dd HH:mm:ss Z", Locale.US).format(Date())
        val report = buildString {
            append("Time: ").append(time).append('\n')
            append("Thread: ").append(thread.name).append('\n')
            append("Device: ").append(Build.MANUFACTURER).append(' ').append(Build.MODEL)
                .append(" (Android ").append(Build.VERSION.RELEASE).append(", API ").append(Build.VERSION.SDK_INT).append(")\n\n")
            append(trace)
        }
        runCatching { reportFile(context).writeText(report) }
    }

    /** Drops the saved report. */
    fun clear(context: Context) {
        reportFile(context).delete()
    }

    private fun reportFile(context: Context) = File(context.applicationContext.filesDir, REPORT_FILE)

    private class Handler(
        private val context: Context,
        private val previous: Thread.UncaughtExceptionHandler?,
    ) : Thread.UncaughtExceptionHandler {
        override fun uncaughtException(thread: Thread, error: Throwable) {
            record(context, thread, error)
            previous?.uncaughtException(thread, error)
        }
    }
}

package app.player

import android.os.Process

/**
 * The body of a thread made by [NamedThreadFactory]: runs [runnable]. Kind 1 is the VOD cache
 * writer ("VodCacheWrite"), which runs at background priority so cache writes never compete with
 * playback for the CPU; other kinds run at the thread's own priority.
 */
class WrappedRunnable(
    private val runnable: Runnable,
    private val kind: Int,
) : Runnable {
    override fun run() {
        if (kind == 1) Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND)
        runnable.run()
    }
}

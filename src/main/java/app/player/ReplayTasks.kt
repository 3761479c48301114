package app.player

/** A task handed to a sentry executor (AppHelpers.submitSafely). */
interface SentryExecutorTask : Runnable

/** The executor's runnable for a task (kind 21: the replay finalize task): runs the task. */
class SentryTaskRunnable(private val task: SentryExecutorTask, @Suppress("UNUSED_PARAMETER") options: io.sentry.t6_2, @Suppress("UNUSED_PARAMETER") kind: Int) : Runnable {
    override fun run() = task.run()
}

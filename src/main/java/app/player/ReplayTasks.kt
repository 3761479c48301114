package app.player

/** A task handed to a sentry executor (AppHelpers.submitSafely). */
interface rr : Runnable

/** The executor's runnable for a task (kind 21: the replay finalize task): runs the task. */
class fb_2(private val task: rr, @Suppress("UNUSED_PARAMETER") options: io.sentry.t6_2, @Suppress("UNUSED_PARAMETER") kind: Int) : Runnable {
    override fun run() = task.run()
}

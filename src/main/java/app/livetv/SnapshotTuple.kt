package app.livetv

/** Reads three values at once (SubtitleSuspendTask.runFlow's snapshot flow); [kind] is kept unused. */
class SnapshotTuple(
    private val first: () -> Any?,
    private val second: () -> Any?,
    private val third: () -> Any?,
    @Suppress("unused") private val kind: Int,
) : () -> Any? {
    override fun invoke(): Any? = Triple(first(), second(), third())
}

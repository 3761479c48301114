package app.lazylayout

/** A list's scroll state as the hero preview reads it. */
class ListScrollState(@JvmField val scrollTracker: ScrollTracker)

/** Whether the list is at rest (no scroll under way). */
fun interface ScrollTracker {
    fun isIdle(): Boolean
}

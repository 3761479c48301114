package app.progress

import com.sysalin.tv.domain.model.WatchProgress

/** The continue-watching order of progress entries: newest last-watched first. */
object WatchProgressOrder {
    @JvmStatic
    fun compareLastWatched(progress: WatchProgress, otherLastWatched: Long?): Int =
        compareValues(otherLastWatched, progress.lastWatched)
}

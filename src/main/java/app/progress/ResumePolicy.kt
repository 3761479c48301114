package app.progress

import com.sysalin.tv.domain.model.WatchProgress

/** Which saved progress playback resumes from; pick: an entry started and not yet watched through. */
class ResumePolicy {
    fun shouldResumeProgress(progress: WatchProgress): Boolean = progress.isInProgress()
}

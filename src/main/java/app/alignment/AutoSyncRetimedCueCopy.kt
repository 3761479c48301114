package app.alignment

/** The data-class copy of the Java AutoSyncRetimedCue, for Kotlin callers. */
internal fun AutoSyncRetimedCue.copy(
    originalStartTimeMs: Long = this.originalStartTimeMs,
    originalEndTimeMs: Long = this.originalEndTimeMs,
    startTimeMs: Long = this.startTimeMs,
    endTimeMs: Long = this.endTimeMs,
): AutoSyncRetimedCue = AutoSyncRetimedCue(originalStartTimeMs, originalEndTimeMs, startTimeMs, endTimeMs)

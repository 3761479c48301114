/*
 * Returns zero when skipping, the stored resume position when positive, otherwise the delay the
 * tracker computes for this session.
 */
package app.playback

internal class DelayedTrackerCall(
    private val skipDelay: Boolean,
    private val resumePositionMs: Long,
    private val tracker: ExternalPlaybackTracker,
    private val session: EpisodeKey,
) {
    suspend fun run(): Long {
        if (skipDelay) return 0L
        if (resumePositionMs > 0L) return resumePositionMs
        return ExternalPlaybackTracker.computeDelay(tracker, session)
    }
}

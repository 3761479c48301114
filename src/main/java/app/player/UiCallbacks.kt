package app.player

/**
 * The frame callback of an empty frame wait (withFrameNanos with nothing to do), with which
 * [TrackSeekSuspendLambda] (its variants other than 0) lets a frame pass before it requests focus.
 * Built as `UiCallbacks(26)`; only kind 26 is built.
 */
class UiCallbacks(private val kind: Int) : (Long) -> Unit {
    override fun invoke(frameTimeNanos: Long) = Unit
}

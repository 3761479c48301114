package app.speedtest

/**
 * The frame callback of an empty frame wait (withFrameNanos with nothing to do), with which
 * app.player.TrackSeekSuspendLambda (variant 0) lets a frame pass before it requests focus. Built as
 * `FunctionSwitch(2)`; only kind 2 is built.
 */
class FunctionSwitch(private val kind: Int) : (Long) -> Unit {
    override fun invoke(frameTimeNanos: Long) = Unit
}

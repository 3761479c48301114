package app.playback3

/** A one-argument composable content that `LazyLambdaWrapper` kind 7 restarts; pick: only `compose`, the call it makes. */
interface ProgressListener {
    fun compose(value: Any?, composer: app.runtime.Composer, changed: Int)

    /** The transition's side that `UpdateSuspendLambda` sets: its target, play time and fraction. */
    fun setTargetState(value: Any?)
    fun setPlayTimeNanos(nanos: Long)
    fun setFraction(fraction: Float)
    fun finishSeek()
}

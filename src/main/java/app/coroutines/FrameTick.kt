package app.coroutines

/**
 * The frame callback of a loop that only waits for frames ([CoroutineLambda] variant 0 awaits one
 * frame per pass while its scope is active): it is handed the frame time and does nothing with it.
 */
class FrameTick(private val kind: Int) : (Long) -> Unit {
    override fun invoke(frameTimeNanos: Long) = Unit
}

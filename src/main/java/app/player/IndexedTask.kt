package app.player

// The frame callback of ApplyLoop's empty frame waits (withFrameNanos with nothing to do); only kind 20 is built.
class IndexedTask(private val kind: Int) : (Long) -> Unit {
    override fun invoke(frameTimeNanos: Long) = Unit
}

package callbacks

/** A frame callback by [kind]; kind 3 (the player session's redraw wait) only marks the frame. */
class FrameAction(private val kind: Int) : (Long) -> Unit {
    override fun invoke(frameTimeNanos: Long) = Unit
}

package callbacks

/** A frame callback by [kind]; each kind built (3, the player session's redraw wait; 20 and 23, empty frame waits) only marks the frame. */
class FrameAction(private val kind: Int) : (Long) -> Unit {
    override fun invoke(frameTimeNanos: Long) = Unit
}

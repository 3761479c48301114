package frames

/** The frame callback of kind [kind]: kind 0 runs [action] with the frame time. */
class FrameCallback(private val kind: Int, private val action: Any?) : (Long) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(frameTimeNanos: Long) {
        // Kind 21 only waits for the frame.
        if (kind == 21) return
        (action as (Long) -> Any?).invoke(frameTimeNanos)
    }
}

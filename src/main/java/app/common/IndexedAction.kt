package app.common

/**
 * A no-argument callback that needs nothing captured, chosen by [kind]. Kind 27 is the profile
 * management route's profile-selected callback: switching profiles there keeps the screen open, so
 * it does nothing; so does any other kind.
 */
class IndexedAction(val kind: Int) : () -> Unit, (Long) -> Unit {
    override fun invoke() {}

    /** As a frame callback (kind 25: the sidebar's focus retry waits a frame): the frame time is not read. */
    override fun invoke(frameTimeNanos: Long) {}
}

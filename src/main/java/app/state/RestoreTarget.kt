package app.state

/** The target the home screen restores to when it comes back. */
object RestoreTarget {
    @JvmField var current: Any? = null
}

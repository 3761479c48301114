package app.ondemand

/** A restore target waiting for the return to home; set aside when the screen pauses. */
object HomeReturnState {
    @JvmField var hasPending: Boolean = false
    @JvmField var pendingValue: Any? = null
}

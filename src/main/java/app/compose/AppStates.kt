package app.compose

/** Log lines of the player start (PlayerTaskLambda kind 3). */
object AppStates {
    /** A builder holding [prefix], [value], [label] and [tail], for the caller to append more. */
    @JvmStatic
    fun logBuilder(value: Long, prefix: String, label: String, tail: String?): StringBuilder =
        StringBuilder().append(prefix).append(value).append(label).append(tail)
}

package app.livetv2

/** One channel's EPG assignment. */
data class EpgAssignment(
    val sourceId: String,
    val xmltvId: String
) {
    companion object { val NONE = EpgAssignment("__none__", "none") }
}

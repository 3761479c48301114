package app.playback2

/** One addon that was asked for a title's meta and gave none: its name, why, and the message to show. */
data class AddonFailure(
    val addonName: String,
    val kind: ErrorKind,
    val message: String,
)

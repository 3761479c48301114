package app.model

/** The user's settings the TV settings' lock reads: the [passcode] that unlocks them. */
data class UserSettings(val passcode: String?)

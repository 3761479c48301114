package app.ui

/** A debug settings event carrying a switch's new state ([EventDispatchLambda]'s last kind). */
data class ToggleAction(val enabled: Boolean) : BlurParams()

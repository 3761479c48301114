package app.ui

/** A debug settings event carrying the number a row picked ([EventDispatchLambda] kind 2). */
data class ActionContinuation(val value: Int) : BlurParams()

package app.state

/**
 * What the live TV screen's focus restoring reads of the screen: while [skipFocus] is set (a
 * panel or dialog holds focus), the channel list does not take focus back.
 */
data class ScreenState(val skipFocus: Boolean = false)

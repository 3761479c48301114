package app.player

/** Dismisses the open overlay (EventDispatcher kinds 1 and 3). */
object DismissOverlayEvent

/** Confirms the open overlay (EventDispatcher kind 2). */
object ConfirmOverlayEvent

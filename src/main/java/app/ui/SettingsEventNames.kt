package app.ui

/**
 * [DriveSyncAction]'s names for the two live TV settings events that [ActionDispatcher] dispatches: its kinds are
 * the row entry kinds and settings steps that ActionDispatcher does not give (each kind is given once by the two).
 */
typealias OpenCastScreen = RowEntry
typealias NavigateToPage = FlowAction

package app.ui

/** The root UI's screen host: the tracker of the startup screen it shows (the same type). */
typealias ScreenHostState = startup.StartupTracker

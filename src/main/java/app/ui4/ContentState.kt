package app.ui4

/** What the main content shows (loading, profile selection, the content ...); the same as startup.StartupScreen. */
typealias ContentState = startup.StartupScreen

package app.ui

/** An event of the Live TV source manager. */
sealed interface SourceManagerEvent

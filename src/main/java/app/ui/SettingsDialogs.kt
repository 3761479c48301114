package app.ui

// The dialog or panel a settings list opens: StateUpdateAction3 writes one of these into its state.
object AddSourceDialog
object ClearHistoryDialog
object ResetSettingsDialog
object ClearCacheDialog
object ImportPanel
object ExportPanel
object BackupPanel
object SignOutDialog
object AboutDialog
object DeleteDialog
object PinDialog
object EditDialog

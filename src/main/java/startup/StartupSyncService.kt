package startup

/** The startup sync service under the name the manual addon sync reads it by. */
typealias StartupSyncService = app.sync.SyncController

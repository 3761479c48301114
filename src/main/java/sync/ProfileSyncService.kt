package sync

/**
 * The profile sync service under the name some callers import: the same class as the graph's
 * cloud sync client (the PIN RPCs and the profile pushes and pulls run through it).
 */
typealias ProfileSyncService = app.sync.CloudSyncClient

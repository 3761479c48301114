package app.sync

/**
 * The outcome of a profile PIN write to the backend. The shared instances [EmptySyncEntity] and
 * [WatchedItemEntity] are the successful outcomes: after either, the profile's PIN setting is
 * stored locally.
 */
abstract class SyncEntity

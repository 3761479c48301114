// Stand-in for the UI toolkit (Compose runtime: SnapshotStateMap under a compiled name), written for this project.
package app.snapshot

/** A snapshot state map by key. */
class CacheStore : androidx.compose.runtime.snapshots.SnapshotStateMap<Any?, Any?>()

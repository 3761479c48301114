package app.library

/** One push of the local watched items to a tracking service: how many there were, and how many count as synced. */
data class SyncResult(val totalLocal: Int, val synced: Int)

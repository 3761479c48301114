package app.data

/**
 * A catalog source that reads through the tracking service picked as its sync source: [syncSource]
 * loads from the picked service (written from its caller, which hands on what the load gives back).
 */
interface CatalogDataSource {
    val syncSource: SyncSourceLoader

    fun interface SyncSourceLoader {
        suspend fun load(source: Any): Any?
    }
}

package app.livetv

/**
 * Esegue il caricamento di [store] tenendo il semaforo scelto da [force] per tutta la durata.
 */
internal class SemaphoreSuspendLambda(
    private val force: Boolean,
    private val store: ChannelStore,
    private val primaryKey: String,
    private val secondaryKey: String,
    private val value: CacheEntry2,
    private val sink: Entry,
    private val tag: String
) {
    suspend fun run(): String {
        val permit = if (force) store.forcedSemaphore else store.defaultSemaphore
        permit.acquire()
        // The permit is released in finally, so a failing or cancelled load still frees it.
        try {
            return store.load(store, primaryKey, secondaryKey, value, sink, tag)
        } finally {
            permit.release()
        }
    }
}

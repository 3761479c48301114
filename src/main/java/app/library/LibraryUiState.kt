package app.library

/** The tracking services that keep watch progress, in registry order. */
class LibraryUiState(private val providers: List<Provider>) {

    /** Every registered progress provider, in registry order. */
    fun all(): List<Provider> = providers

    /** The progress provider of the given service, or null when none is registered for it. */
    fun forSource(key: SourceKey): Provider? = providers.firstOrNull { it.sourceKey == key }

    /** A tracking service's watch progress. */
    interface Provider {
        val sourceKey: SourceKey

        /** Whether the service cannot hold the device's progress, which is then dropped on switching to it. */
        fun isUnsupported(): Boolean

        suspend fun syncWith(mode: CacheMode)
    }
}

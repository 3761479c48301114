/*
 * Stores the seed flag on the view model and clears rowKeySet when the flag is false.
 */
package app.home3

class SeedFlagCollector(private val repository: HomeViewModel) {
    suspend fun collect(isSeed: Boolean) {
        repository.isInitialized = isSeed
        if (!isSeed) {
            repository.rowKeySet.clear()
        }
    }
}

/*
 * Wraps key in a one-element set and passes it to refreshChannels with both flags false, the same
 * call for every variant.
 */
package app.livetv

/**
 * Asks [LiveTvRepository.refreshChannels] to handle the single [key].
 */
internal class KeyRemovalLambda(
    private val variant: Int,
    private val repository: LiveTvRepository,
    private val key: String,
) {
    suspend operator fun invoke() {
        if (variant == 0) {
            repository.refreshChannels(false, false, setOf(key))
        } else {
            repository.refreshChannels(false, false, setOf(key))
        }
    }
}

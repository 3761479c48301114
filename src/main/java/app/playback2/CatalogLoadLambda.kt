/*
 * Runs one of three account loads chosen by kind: 0 loads directly, 1 loads a list, and any other
 * value loads a set. The list and set loads also refresh when the repository has a pending refresh
 * flag.
 */
package app.playback2

import kotlin.coroutines.cancellation.CancellationException

class CatalogLoadLambda(
    private val kind: Int,
    private val repository: AccountRepository,
    private val forceRefresh: Boolean
) {

    suspend fun invoke(): Any? = when (kind) {

        // Kind 0 has no catch, so its exceptions reach the caller.
        0 -> AccountRepository.load(repository, forceRefresh)

        // A failure falls back to an empty list.
        1 -> try {
            AccountRepository.loadList(repository, forceRefresh || repository.pendingListRefresh) as List<*>
        } catch (e: CancellationException) {
            // Rethrowing keeps coroutine cancellation working instead of turning it into an empty
            // result.
            throw e
        } catch (e: Exception) {
            emptyList<Any>()
        }

        // A failure falls back to an empty set.
        else -> try {
            repository.loadSet(forceRefresh || repository.pendingSetRefresh) as Set<*>
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            emptySet<Any>()
        }
    }
}

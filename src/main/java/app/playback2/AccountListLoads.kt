package app.playback2

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/** The watched seasons (ResolveStreamsLambda kind 1; kind 4 is the only form called): each show's seasons with a watched episode in the held history, as (show id, season). */
class SeasonLoadLambda(
    private val repository: AccountRepository, @Suppress("UNUSED_PARAMETER") completion: Continuation<Any?>?, @Suppress("UNUSED_PARAMETER") kind: Int,
) : suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(scope: CoroutineScope): Any? =
        repository.watchedItems.value.filter { it.season != null }.map { it.contentId to it.season }.distinct()
}

/**
 * The watched titles of [type] (ResolveStreamsLambda kind 1), pulled first when [force] or none is held: kind 1 the
 * library, one item per title; kind 0 the top 250, the titles watched most often first.
 */
class RowsUpdateLambda(
    private val repository: AccountRepository, private val force: Boolean, private val type: String?,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<Any?>?, private val kind: Int,
) : suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(scope: CoroutineScope): Any? {
        val items = AccountRepository.loadList(repository, force).filter { it.contentType == type }
        return if (kind == 1) items.distinctBy { it.contentId }
        else items.groupBy { it.contentId }.values.sortedByDescending { it.size }.take(250).map { it.first() }
    }
}

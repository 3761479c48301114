/*
 * Runs one suspend lookup for a home preview item, chosen by caseIndex. Case 0 fetches ratings and
 * either applies them or records the item id in the view model's expanded row keys. Cases 1, 2, 3
 * and 6 suspend until the first watch-list emission that matches a predicate. Case 4 waits for the
 * first progress value for the id's prefix. Case 5 and any other index fetch external metadata.
 */
package app.home3

import com.sysalin.tv.domain.model.MetaPreview
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import app.playback2.ProgressRepositoryImpl
import ixrivo.PredicateLambda
import java.util.concurrent.CancellationException

/**
 * Background work for a home preview item; [caseIndex] selects which lookup is run.
 */
class DetailActionLambda(
    val viewModel: HomeViewModel,
    val preview: MetaPreview,
    val caseIndex: Int,
) : suspend (CoroutineScope) -> Any? {
    /**
     * Cases 0 to 4 and 6 yield Unit. Case 5 and the else branch yield whatever fetchExternalMeta
     * returns.
     */
    override suspend fun invoke(scope: CoroutineScope): Any? = when (caseIndex) {
        0 -> {
            // CancellationException is rethrown so that coroutine cancellation still propagates.
            // Any other exception is swallowed, and case 0 then yields Unit.
            try {
                val meta = HomeHelpers.toMeta(preview)
                val result = viewModel.privaViaRepository?.fetchRatings(meta, preview.id, preview.apiType)
                // A null result comes either from a missing repository, through the safe call, or
                // from a null fetch. In both cases the id is added to expandedRowKeys instead of
                // applying ratings.
                if (result != null) HomeMetaUpdater.applyPrivaViaRatings(viewModel, preview.id, result.ratings)
                else viewModel.expandedRowKeys.add(preview.id)
            } catch (e: CancellationException) { throw e } catch (e: Exception) { Unit }
        }
        // first suspends until an emission passes the predicate. If the flow completes without a
        // match, first throws NoSuchElementException.
        1 -> { (viewModel.metaRepository.watchLists(preview.apiType, preview.id, null) as Flow<*>).first(PredicateLambda(2, 14, null) as suspend (Any?) -> Boolean); Unit }
        2 -> { (viewModel.metaRepository.watchLists(preview.apiType, preview.id, null) as Flow<*>).first(PredicateLambda(2, 15, null) as suspend (Any?) -> Boolean); Unit }
        3 -> { (viewModel.metaRepository.watchLists(preview.apiType, preview.id, null) as Flow<*>).first(PredicateLambda(2, 16, null) as suspend (Any?) -> Boolean); Unit }
        // Progress is observed by the id's text before the first colon: "tt1:2:3" becomes "tt1",
        // and an id without a colon is used whole.
        4 -> { (viewModel.watchProgressRepository as ProgressRepositoryImpl).observe(preview.id.substringBefore(":")).first(); Unit }
        5 -> HomeMetaUpdater.fetchExternalMeta(viewModel, preview)
        6 -> { (viewModel.metaRepository.watchLists(preview.apiType, preview.id, null) as Flow<*>).first(PredicateLambda(2, 17, null) as suspend (Any?) -> Boolean); Unit }
        else -> HomeMetaUpdater.fetchExternalMeta(viewModel, preview)
    }
}

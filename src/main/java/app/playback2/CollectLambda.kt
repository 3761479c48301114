/*
 * Dispatches on kind to one suspend action, casting arg to the type that branch needs; kinds above
 * 3 return the first matching flow element, others return Unit.
 */
package app.playback2

import app.collections.CollectionReorder
import app.library.support.ChannelSource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import model.RefreshTrigger
import ixrivo.ContinuationSource
import ixrivo.PredicateLambda

class CollectLambda(private val kind: Int, private val arg: Any) {
    suspend fun invoke(): Any? {
        when (kind) {
            0 -> (arg as TraktLibraryRepository).m()
            1 -> (arg as ContinuationSource).source.refresh(RefreshTrigger.AUTOMATIC)
            // Suspends until the collections flow completes, copying each emitted list into state
            // and clearing isLoading every time.
            2 -> { val i = arg as CollectionReorder; i.store.collections.collectLatest { c -> i.state.update { it.copy(collections = c, isLoading = false) } } }
            3 -> { val i = arg as ChannelSource; if (i.d.b.h() > 0 || i.d.c.h() > 0) i.i(0, 0) }
            else -> return (arg as Flow<Any?>).first(PredicateLambda(2, 7, null) as suspend (Any?) -> Boolean)
        }
        return Unit
    }
}

package app.sync

import com.sysalin.tv.data.local.FetchRepository
import kotlin.jvm.internal.Ref

class ApplyDeltaLambda(private val owner: LibrarySyncService, private val profileId: Int, private val upsertCount: Ref.IntRef, private val deleteCount: Ref.IntRef) : suspend (List<Any?>, Long) -> Long {
    // The cursor argument is not used; the new cursor comes from the applied state.
    override suspend fun invoke(deltas: List<Any?>, cursor: Long): Long {
        // Throws ClassCastException when source is not a FetchRepository.
        val result = (owner.source as FetchRepository).applyDeltas(profileId, deltas)
        // Adds to the shared refs instead of resetting them, so totals span every page applied.
        upsertCount.element += result.appliedUpserts
        deleteCount.element += result.appliedDeletes
        return result.state.deltaCursorEventId
    }
}

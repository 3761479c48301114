/*
 * Runs as a coroutine body whose kind picks one job for the owning LibraryViewModel. Kinds 0 to 7
 * subscribe to a profile, progress, watched-series, settings or preference flow and pass each
 * emission to a collector bound to the owner. Kind 8 and every other value wait, then clear the
 * transient message held in uiStateFlow. The collect calls suspend until their flow completes or
 * the coroutine is cancelled, so each instance holds one long-lived subscription.
 */
package app.library2

import app.playback2.ProgressRepositoryImpl
import app.playback2.TypedFlow
import app.ui3.ChannelMapLambda
import com.sysalin.tv.data.local.RepositoryLambda
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged

class StateCollectorLambda(private val kind: Int, private val owner: LibraryViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        when (kind) {
            0 -> owner.profileManager.updates.collect(StateFlowCollector(owner, 0))
            1 -> (owner.watchProgressRepository as ProgressRepositoryImpl).progressFlow().collect(StateFlowCollector(owner, 1))
            2 -> owner.watchedSeriesStateHolder.watchedSeries.collect(StateFlowCollector(owner, 2))
            3 -> {
                val flow = owner.debridSettingsDataStore.settingsFlow
                // The cast is unchecked, so a wrong element type only fails later, where an
                // emission is used as a snapshot.
                @Suppress("UNCHECKED_CAST") val typedFlow = TypedFlow(flow, 3) as Flow<CloudLibrarySettingsSnapshot>
                // Because the snapshot is a data class, distinctUntilChanged drops structurally
                // equal repeats, and collectLatest cancels unfinished work for an older snapshot
                // when a newer one arrives.
                typedFlow.distinctUntilChanged().collectLatest(EditorStateCollector(owner))
            }
            4 -> {
                val prefs = owner.layoutPreferenceDataStore
                val combined = combine(prefs.firstPreferenceFlow, prefs.secondPreferenceFlow, PairCombiner(3))
                combined.collectLatest(PreferenceCollector(owner, 0))
            }
            5 -> {
                val flow = owner.layoutPreferenceDataStore.thirdPreferenceFlow
                flow.distinctUntilChanged().collectLatest(PreferenceCollector(owner, 1))
            }
            6 -> {
                val flow = owner.layoutPreferenceDataStore.fourthPreferenceFlow
                flow.distinctUntilChanged().collectLatest(PreferenceCollector(owner, 2))
            }
            7 -> {
                val profFlow = owner.profileManager.updates
                val libFlow = owner.uiState
                // Once both flows have emitted, each new value from either one re-runs the mapper
                // with the latest value of the other, and distinctUntilChanged then skips results
                // equal to the previous one.
                val merged = combine(profFlow, libFlow) { id, state -> ChannelMapLambda(3, id, state).invoke() }
                merged.distinctUntilChanged().collectLatest(RepositoryLambda(3, owner))
            }
            8 -> {
                // Kind 8 waits 2800 ms, while any unlisted kind, such as 9, falls to the else
                // branch and waits 2200 ms.
                delay(2800L)

                // Clear the status message once the delay has passed.
                val dstField = owner.uiStateFlow
                // Compare-and-set retry: if another writer changed the state between the read and
                // the write, the set fails and the loop rereads, so that writer's update is kept
                // rather than overwritten.
                while (true) {
                    val value = dstField.value
                    val update = value.copy(transientMessage = null)
                    if (dstField.compareAndSet(value, update)) {
                        break
                    }
                }
            }
            else -> {
                delay(2200L)

                // Clear the status message once the delay has passed.
                val dstField = owner.uiStateFlow
                while (true) {
                    val value = dstField.value
                    val update = value.copy(transientMessage = null)
                    if (dstField.compareAndSet(value, update)) {
                        break
                    }
                }
            }
        }
    }
}

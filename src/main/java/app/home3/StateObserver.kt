/*
 * Collects the Trakt settings data store's updates, handing each emission to a
 * TraktSettingsResetCollector.
 */
package app.home3

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope

class StateObserver(private val viewModel: HomeViewModel) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Both refs start empty and are shared with the collector, so it can compare each update
        // with earlier ones across emissions.
        val previouslyAppliedClearStartedAt = Ref.ObjectRef<Any>()
        val lastObservedClearValue = Ref.ObjectRef<Any>()
        val flow = viewModel.traktSettingsDataStore.updates
        flow.collect(TraktSettingsResetCollector(viewModel, lastObservedClearValue, previouslyAppliedClearStartedAt))
    }
}

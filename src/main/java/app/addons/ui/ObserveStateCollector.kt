/*
 * Suspends collecting one flow chosen by kind and hands each value to an AddonStateCollector built
 * with the same kind: 0 to 2 are preference flows, 3 is navigator events, and anything else is the
 * installed addons. Each call keeps running until its flow ends.
 */
package app.addons.ui

import app.addons.data.AddonStore
import app.handlers.AddonErrorHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.update

class ObserveStateCollector(
    private val kind: Int,
    private val owner: AddonRepository
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        when (kind) {
            0 -> {
                owner.preferences.layoutUpdates.collect(AddonStateCollector(owner, 0))
            }

            1 -> {
                owner.preferences.displayUpdates.collect(AddonStateCollector(owner, 1))
            }

            2 -> {
                owner.preferences.behaviorUpdates.collect(AddonStateCollector(owner, 2))
            }

            3 -> {
                owner.navigator.events.collect(AddonStateCollector(owner, 3))
            }

            else -> {
                // The loading flag is only raised while no addons are shown yet.
                if (owner.uiState.value.installedAddons.isEmpty()) {
                    owner.uiState.update { it.copy(isLoading = true) }
                }

                (owner.repository as AddonStore).installedAddons
                    .catch(AddonErrorHandler(3, owner, null))
                    .collect(AddonStateCollector(owner, 4))
            }
        }
    }
}

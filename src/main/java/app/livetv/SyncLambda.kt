/*
 * Coroutine body picked by an integer variant; sequential suspend calls make refreshChannels
 * finish before syncChannels starts.
 */
package app.livetv

import kotlinx.coroutines.CoroutineScope

// Each variant refreshes and/or syncs the channel list of the repository.
class SyncLambda(
	private val variant: Int,
	private val owner: LiveTvRepository,
) : suspend (CoroutineScope) -> Unit {
	override suspend fun invoke(scope: CoroutineScope) = when (variant) {
		0 -> owner.refreshChannels()
		// Variants 1 and 2 skip the refresh and differ only in force.
		1 -> owner.syncChannels(force = true, markInitialized = true)
		2 -> owner.syncChannels(force = false, markInitialized = true)
		3 -> {
			owner.refreshChannels()
			owner.syncChannels(force = false, markInitialized = false)
		}
		// Variants 4, 5 and unlisted values act like 0; variants 3, 6 and 7 are identical.
		4 -> owner.refreshChannels()
		5 -> owner.refreshChannels()
		6 -> {
			owner.refreshChannels()
			owner.syncChannels(force = false, markInitialized = false)
		}
		7 -> {
			owner.refreshChannels()
			owner.syncChannels(force = false, markInitialized = false)
		}
		else -> owner.refreshChannels()
	}
}

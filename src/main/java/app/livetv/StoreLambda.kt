/*
 * Coroutine body acting on one key of the owner's store: variant 0 returns the result of load, and
 * any other variant saves null and returns Unit.
 */
package app.livetv

import kotlinx.coroutines.CoroutineScope

class StoreLambda(
	private val variant: Int,
	private val owner: TmdbMatcher,
	private val key: String,
) : suspend (CoroutineScope) -> Any? {
	override suspend fun invoke(scope: CoroutineScope) = when (variant) {
		0 -> owner.store.load(key)
		else -> {
			owner.store.save(key, null)
			Unit
		}
	}
}

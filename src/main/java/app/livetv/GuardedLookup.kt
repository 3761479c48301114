/*
 * Wraps one EPG lookup as a suspend function value, so it can be passed around and run under the
 * owner's shared permit limit.
 */
package app.livetv

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.sync.withPermit

internal class GuardedLookup(
    private val owner: EpgMatcher,
    private val channelName: String,
    private val xmltvId: String,
    private val config: SearchParams,
    private val hint: TypeHint,
    private val source: String,
) : suspend (CoroutineScope) -> String? {
    /**
     * The scope argument is unused, and the permit is held until lookup returns.
     */
    override suspend fun invoke(scope: CoroutineScope): String? =
        owner.limiter.withPermit { owner.lookup(channelName, xmltvId, config, hint, source) }
}

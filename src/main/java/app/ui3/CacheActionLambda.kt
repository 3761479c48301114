package app.ui3

import app.livetv.ToggleSetLambda
import app.player.SwitchFunction1
import kotlinx.coroutines.withContext

/**
 * kind picks the action; 3 and any other value both clear the query key on prefs.b, differing only
 * in listFactory 0 versus 1.
 */
internal class CacheActionLambda(private val kind: Int, private val deps: Repository, private val query: String) {
    suspend fun invoke() {
            when (kind) {
                0 -> deps.prefs.D(SwitchFunction1(query, 14))
                1 -> deps.repository.L(query)
                // M runs before onDemand.q(), so q sees the repository change.
                2 -> { deps.repository.M(query); deps.onDemand.q() }
                3 -> withContext(deps.prefs.b, ToggleSetLambda(deps.prefs, value = false, key = query, null, listFactory = 0))
                else -> withContext(deps.prefs.b, ToggleSetLambda(deps.prefs, value = false, key = query, null, listFactory = 1))
            }
    }
}

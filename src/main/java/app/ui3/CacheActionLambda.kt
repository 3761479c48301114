/*
 * Runs one preference or repository action, chosen by kind, against the given LibraryViewModel,
 * passing the query string as the target of each action.
 */
package app.ui3

import app.livetv.ToggleSetLambda
import app.player.SwitchFunction1
import androidx.datastore.preferences.core.edit

internal class CacheActionLambda(private val kind: Int, private val deps: LibraryViewModel, private val query: String) {
    suspend fun invoke() {
            when (kind) {
                0 -> deps.prefs.update(SwitchFunction1(query, 14))
                1 -> deps.repository.refreshSource(query, true)
                2 -> { deps.repository.attachOnDemandSource(query, true); deps.onDemand.importAll() }
                3 -> deps.prefs.dispatcher.edit(ToggleSetLambda(0, deps.prefs, false, query))
                else -> deps.prefs.dispatcher.edit(ToggleSetLambda(1, deps.prefs, false, query))
            }
    }
}

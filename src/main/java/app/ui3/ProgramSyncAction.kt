/*
 * Runs one preference action chosen by kind on prefs' dispatcher, each as a DefaultsLambda code;
 * kind 6 also starts a guide refresh.
 */
package app.ui3

import app.livetv.DefaultsLambda
import app.livetv.refreshGuide
import app.ui4.SharedHelpers
import kotlinx.coroutines.launch

class ProgramSyncAction(private val kind: Int, private val owner: LibraryViewModel) {
    suspend fun run(): Any? {
        val prefs = owner.prefs
        when (kind) {
            // Kinds map to codes out of order (kind 1 uses code 2, kind 8 uses code 3), so check
            // this table before changing cases.
            0 -> SharedHelpers.executeSuspend(prefs.dispatcher, DefaultsLambda(0, prefs, null))
            1 -> SharedHelpers.executeSuspend(prefs.dispatcher, DefaultsLambda(2, prefs, null))
            2 -> SharedHelpers.executeSuspend(prefs.dispatcher, DefaultsLambda(5, prefs, null))
            3 -> SharedHelpers.executeSuspend(prefs.dispatcher, DefaultsLambda(6, prefs, null))
            4 -> SharedHelpers.executeSuspend(prefs.dispatcher, DefaultsLambda(7, prefs, null))
            5 -> SharedHelpers.executeSuspend(prefs.dispatcher, DefaultsLambda(8, prefs, null))
            6 -> {
                SharedHelpers.executeSuspend(prefs.dispatcher, DefaultsLambda(1, prefs, null))
                val repository = owner.repository
                val scope = repository.scope
                // launch does not wait, so run returns before the refresh finishes, and the
                // refresh lives in the repository's scope, not the caller's.
                scope.launch { refreshGuide(repository) }
            }
            7 -> SharedHelpers.executeSuspend(prefs.dispatcher, DefaultsLambda(9, prefs, null))
            8 -> SharedHelpers.executeSuspend(prefs.dispatcher, DefaultsLambda(3, prefs, null))
            else -> SharedHelpers.executeSuspend(prefs.dispatcher, DefaultsLambda(4, prefs, null))
        }
        // The result is Unit for every kind.
        return Unit
    }

}

package app.player

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** A coroutineScope block by [kind]; kind 11 launches each task of a [jobs.JobHolder]. */
class ScopedSuspendLambda(private val kind: Int, private val target: Any?, continuation: Any?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        for (task in (target as jobs.JobHolder).tasks) scope.launch { task() }
    }
}

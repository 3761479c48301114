/*
 * Handles a callback whose untyped argument is cast according to kind. An Int goes into a
 * LocalCacheClearJob and a String into a CloudSyncLambda; each is submitted to the repository.
 */
package app.ui

import androidx.compose.runtime.MutableState
import app.alignment.CloudSyncLambda

/** Hands the action picked by [kind] to the repository, then clears [state]. */
class ProviderCallback(
    val repository: DebridSettingsViewModel,
    val state: MutableState<Boolean>,
    val kind: Int
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                val intValue = value as Int
                repository.submit(LocalCacheClearJob(repository, intValue, null, 1))
                // state is set to false as soon as submit returns, whether or not the submitted
                // work has run.
                state.value = false
            }
            else -> {
                val s = value as String
                repository.submit { CloudSyncLambda(2, s, repository).invokeSuspend() }
                state.value = false
            }
        }
    }
}

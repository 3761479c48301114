/*
 * Runs one of several debug settings actions chosen by an integer variant, casting the untyped
 * uiState to the event type that variant expects. Variants 0 to 3 forward a boolean to a
 * preference store. Variant 4 and every other value run longer operations and report progress
 * through the view model's debug state flow: they set a loading flag first, then clear it together
 * with a result message.
 */
package app.ui

import com.sysalin.livetv.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update

private class LibraryActionLambda(
    private val variant: Int,
    private val owner: DebugSettingsViewModel,
    private val uiState: Any?,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        // A variant paired with a uiState of a different type fails at its cast with a
        // ClassCastException.
        when (variant) {
            0 -> {
                val tierKeys = owner.memberTierKeys
                tierKeys.setDeviceLimitEnabled((uiState as CatalogGroup).enabled)
            }
            1 -> {
                val tierKeys = owner.memberTierKeys
                tierKeys.setPrivateCatalogsEnabled((uiState as ToggleSyncCodeFeatures).value)
            }
            2 -> {
                val layout = owner.layoutPreferences
                layout.setPillCounters((uiState as LayoutPreferenceToggle).enabled)
            }
            3 -> {
                val local = owner.localStore
                local.setDetailHideOwnedCloudDebrid((uiState as CatalogRowsState).enabled)
            }
            4 -> {
                val repository = owner
                val context = repository.context
                val debugFlow = repository.debugState
                val count = (uiState as GenerateLibraryItems).count
                // Clearing the previous result here keeps an old message from showing while the
                // new batch is being added.
                debugFlow.update { it.copy(generateLibraryLoading = true, generateLibraryResult = null) }
                try {
                    repository.addLibraryItems(count)
                    debugFlow.update {
                        it.copy(
                            generateLibraryLoading = false,
                            generateLibraryResult = context.getString(R.string.debug_generate_library_result_added, count),
                        )
                    }
                } catch (e: Exception) {
                    debugFlow.update {
                        it.copy(
                            generateLibraryLoading = false,
                            generateLibraryResult = context.getString(R.string.debug_generate_result_failed, e.message ?: ""),
                        )
                    }
                }
            }
            else -> {
                // Every variant other than 0 to 4 is handled as a sign-in request.
                val repository = owner
                val context = repository.context
                val debugFlow = repository.debugState
                debugFlow.update { it.copy(signInLoading = true, signInResult = null) }
                val email = (uiState as ActionContinuationAlt).email
                val password = (uiState as ActionContinuationAlt).password
                val result = repository.authManager.signIn(email, password)
                // The sign-in Result becomes a single message, and failures reuse the generic
                // failure string with the error's message.
                val resultText = result.fold(
                    onSuccess = { context.getString(R.string.debug_signin_success) },
                    onFailure = { context.getString(R.string.debug_generate_result_failed, it.message ?: "") },
                )
                debugFlow.update { it.copy(signInLoading = false, signInResult = resultText) }
            }
        }
    }
}

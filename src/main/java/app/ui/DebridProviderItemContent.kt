/*
 * Builds one settings row for a debrid provider inside a lazy list. It reads the shared settings
 * state for the stored key and writes to two shared states when clicked. The subtitle and value
 * text depend on the provider's auth mode. A click records the provider and raises the dialog
 * flag.
 */
package app.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.res.stringResource
import app.util.DebridAuthMode
import app.util.DebridProvider
import com.sysalin.livetv.R

internal class DebridProviderItemContent(
    private val account: DebridProvider,
    private val apiKeyFocusRequester: FocusRequester?,
    private val shouldRequestInitialFocus: Boolean,
    private val connectedProviderIndex: Int,
    private val keyMaskerState: State<DebridSettingsUiState>,
    private val selectedProvider: MutableState<DebridProvider?>,
    private val showProviderDialog: MutableState<Boolean>,
) : ComposableContent {
    @Composable
    override operator fun invoke(scope: LazyItemScope) {
        val description = when (account.authMethod) {
            DebridAuthMode.DeviceCode -> stringResource(R.string.debrid_provider_device_description, account.displayName)
            else -> stringResource(R.string.debrid_provider_description, account.displayName)
        }
        // Reading the value during composition subscribes this row to the state, so the shown
        // value refreshes when a key is saved.
        val uiState = keyMaskerState.value
        val apiKey = uiState.getApiKey(account.providerId)
        val notSet = stringResource(R.string.debrid_not_set)
        val connected = stringResource(R.string.debrid_connected)
        // As an expression this when must cover every auth mode, so a new mode needs its own
        // branch here.
        val currentValue = when (account.authMethod) {
            DebridAuthMode.ApiKey -> {
                // Example: a key stored as " abcd1234wxyz " trims to 12 characters and shows
                // ******wxyz, while a 3-character key shows ****.
                val trimmed = apiKey.trim()
                // Only the last four characters of a stored key are revealed
                if (trimmed.isBlank()) notSet
                else if (trimmed.length <= 4) "****"
                else "******${trimmed.takeLast(4)}"
            }
            DebridAuthMode.DeviceCode -> {
                // Device-code accounts show no part of the token, only whether one exists.
                if (apiKey.isBlank()) notSet
                else connected
            }
        }

        // Keyed on the account, so the same click handler is kept across recompositions until the
        // provider changes.
        val onClick = remember(account) {
            {
                selectedProvider.value = account
                showProviderDialog.value = true
            }
        }
        SettingsClickableItem(
            title = account.displayName,
            subtitle = description,
            value = currentValue,
            onClick = onClick,
            modifier = if (apiKeyFocusRequester != null && shouldRequestInitialFocus && connectedProviderIndex == 0) {
                Modifier.focusRequester(apiKeyFocusRequester)
            } else {
                Modifier
            },
            enabled = true,
        )
    }
}

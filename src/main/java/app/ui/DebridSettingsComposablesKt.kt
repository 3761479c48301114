/*
 * Composables and plain helpers for a debrid settings screen, where each chosen value is written
 * back to a view model. DebridSettingsContent collects the view model's uiState and renders the
 * settings list. The list's callbacks only set local remembered state: provider ids, a picker kind
 * or a visibility flag. Each piece of that state overlays a dialog, and the dialog writes its
 * result through the view model, in most cases as a copy of streamPreferences, before clearing its
 * own state to close. The provider connection dialog first calls startDeviceAuth and then
 * pollDeviceAuth, in effects keyed on the provider, a retry counter and the connection status.
 */
package app.ui

import android.content.Context
import android.widget.Toast
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import app.util.DebridDeviceAuth
import app.util.DebridProvider
import app.debrid.debridProviderById
import app.dialogs.SysalinDialog
import app.qr.QrCodeDialog
import app.theme.LocalSysalinColors
import app.theme.SysalinSpacing
import com.sysalin.livetv.R
import com.sysalin.tv.domain.model.DebridStreamAudioChannel
import com.sysalin.tv.domain.model.DebridStreamAudioTag
import com.sysalin.tv.domain.model.DebridStreamEncode
import com.sysalin.tv.domain.model.DebridStreamLanguage
import com.sysalin.tv.domain.model.DebridStreamQuality
import com.sysalin.tv.domain.model.DebridStreamResolution
import com.sysalin.tv.domain.model.DebridStreamSortCriterion
import com.sysalin.tv.domain.model.DebridStreamSortDirection
import com.sysalin.tv.domain.model.DebridStreamSortKey
import com.sysalin.tv.domain.model.DebridStreamVisualTag

/**
 * Keeps the key being edited as local state. submit trims the key and passes onSaved along to
 * onSave. In DebridSettingsContent, onSaved is handed to viewModel.saveApiKey, so the dialog
 * closes only when the view model invokes it, not when the user presses submit.
 */
@Composable
fun showApiKeyDialog(
    title: String,
    subtitle: String,
    placeholder: String,
    initialValue: String,
    viewModel: DebridSettingsViewModel,
    onSave: (String, () -> Unit) -> Unit,
    onSaved: () -> Unit,
    onClear: () -> Unit,
    onDismiss: () -> Unit
) {
    // Keyed on initialValue, so if the stored key changes while the dialog is open, the text being
    // edited is replaced by the new value and any unsaved typing is lost.
    var apiKey by remember(initialValue) { mutableStateOf(initialValue) }
    var revealKey by remember { mutableStateOf(false) }
    val focusRequester = remember { FocusRequester() }
    val keyboardController = LocalSoftwareKeyboardController.current
    val focusManager = LocalFocusManager.current
    // submit reads validationState. While isValidating is true, a second submit still clears focus
    // and hides the keyboard, but it does not call onSave again, so saves cannot overlap.
    val validationState by viewModel.apiKeyValidationState.collectAsState()
    val context = LocalContext.current

    val submit: () -> Unit = {
        focusManager.clearFocus()
        keyboardController?.hide()
        if (!validationState.isValidating) {
            // Only surrounding whitespace is removed. For example, "  abc123 \n" is saved as
            // "abc123". A key made only of spaces is saved as an empty string.
            onSave(apiKey.trim(), onSaved)
        }
    }

    // Keyed on Unit, so the collector starts once when the dialog enters composition and is
    // cancelled when the dialog leaves it. Messages emitted while the dialog is closed are not
    // toasted here.
    LaunchedEffect(Unit) {
        viewModel.apiKeyMessages.collect { message ->
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
        }
    }

    // dismissOnClickOutside is false, so a stray click outside the dialog cannot throw away a
    // typed key. The dialog closes only through onDismiss or the callbacks passed to the content.
    SysalinDialog(
        onDismiss = onDismiss,
        title = title,
        subtitle = subtitle,
        widthDp = 700,
        dismissOnClickOutside = false
    ) {
        DebridApiKeyDialogContent(
            revealKey = revealKey,
            onRevealKeyChange = { revealKey = it },
            focusRequester = focusRequester,
            onSubmit = submit,
            apiKey = apiKey,
            onApiKeyChange = { apiKey = it },
            placeholder = placeholder,
            onDismiss = onDismiss,
            onClear = onClear,
            validationState = validationState
        )
    }
}

/**
 * Stacks a centred label above a smaller, secondary-coloured summary, with small spacing between
 * them.
 */
@Composable
fun showStatusRow(label: String, summary: String, modifier: Modifier) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(SysalinSpacing.small),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = label,
            color = LocalSysalinColors.current.textPrimary,
            fontWeight = FontWeight.SemiBold,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.headlineSmall
        )
        Text(
            text = summary,
            color = LocalSysalinColors.current.textSecondary,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.bodySmall
        )
    }
}

/**
 * Runs a device-code connection flow for one provider. The first effect starts authorization. A
 * successful non-null result is stored in deviceAuth, which changes the key of the second effect,
 * and that effect then polls for a credential. A credential is handed to onConnect before onCancel
 * closes the dialog. Retrying increments attempt, which resets every state value keyed on it and
 * restarts both effects.
 */
@Composable
fun showProviderConnectionItem(
    provider: DebridProvider,
    connectedSummary: String,
    viewModel: DebridSettingsViewModel,
    onConnect: (String) -> Unit,
    onDisconnect: () -> Unit,
    onCancel: () -> Unit
) {
    // Any non-blank summary counts as connected, which puts the dialog into disconnect mode and
    // stops both effects from running. An empty or all-whitespace summary starts a new
    // authorization.
    val connected = connectedSummary.isNotBlank()
    // Keyed only on providerId, so the retry count survives a change in connection status but goes
    // back to 0 when a different provider is shown.
    var attempt by remember(provider.providerId) { mutableStateOf(0) }
    // All device-auth state restarts with the provider, a retry or a connection change.
    var deviceAuth by remember(provider.providerId, attempt, connected) { mutableStateOf<DebridDeviceAuth?>(null) }
    // Starts as !connected, so the starting text is shown on the very first frame, before the
    // effect has had a chance to set the flag.
    var isStarting by remember(provider.providerId, attempt, connected) { mutableStateOf(!connected) }
    var isPending by remember(provider.providerId, attempt, connected) { mutableStateOf(false) }
    var errorMessage by remember(provider.providerId, attempt, connected) { mutableStateOf<String?>(null) }
    // The strings are resolved during composition because stringResource is composable and cannot
    // be called from inside the LaunchedEffect coroutines below.
    val startingText = stringResource(R.string.debrid_device_auth_starting)
    val waitingText = stringResource(R.string.debrid_device_auth_waiting)
    val failedText = stringResource(R.string.debrid_device_auth_failed)
    val missingConfigurationText = stringResource(R.string.debrid_device_auth_missing_configuration)
    val expiredText = stringResource(R.string.debrid_device_auth_expired)

    // A change to any key cancels the running start coroutine and launches a new one. When
    // connected is true, the effect does nothing, so no authorization begins.
    LaunchedEffect(provider.providerId, attempt, connected) {
        if (connected) return@LaunchedEffect
        isStarting = true
        errorMessage = null
        // Suspends until the view model returns a Result. isStarting is cleared only after the
        // call, so the starting text stays visible for the whole request.
        val result = viewModel.startDeviceAuth(provider)
        isStarting = false
        result
            .onSuccess { auth ->
                if (auth == null) {
                    // A successful result with no auth object is shown as the
                    // missing-configuration text rather than the generic failure text.
                    errorMessage = missingConfigurationText
                } else {
                    deviceAuth = auth
                    // Setting deviceAuth here changes the key of the polling effect below, and
                    // that change is what starts polling.
                    isPending = true
                }
            }
            .onFailure { errorMessage = it.message ?: failedText }
    }

    // Keyed on the device code rather than the whole auth object. A retry resets deviceAuth to
    // null, so this effect returns early until the new start call provides a fresh code.
    LaunchedEffect(deviceAuth?.deviceCode, attempt, connected) {
        val auth = deviceAuth ?: return@LaunchedEffect
        if (connected) return@LaunchedEffect
        // Suspends for as long as the view model polls. Success with a null credential means the
        // code expired, and isPending is cleared on every outcome so the waiting text goes away.
        viewModel.pollDeviceAuth(provider, auth)
            .onSuccess { credential ->
                isPending = false
                if (credential == null) {
                    errorMessage = expiredText
                } else {
                    // The credential reaches the view model before onCancel clears
                    // deviceAuthProviderId in the parent. Clearing that id removes this dialog
                    // from composition and cancels both effects.
                    onConnect(credential)
                    onCancel()
                }
            }
            .onFailure {
                isPending = false
                // Failures without a message fall back to the generic failure text.
                errorMessage = it.message ?: failedText
            }
    }

    // The same dialog serves both directions: the title uses the disconnect or connect resource,
    // with the provider's display name filled in.
    SysalinDialog(
        onDismiss = onCancel,
        title = stringResource(
            if (connected) R.string.debrid_disconnect_provider else R.string.debrid_connect_provider,
            provider.displayName
        ),
        widthDp = 620,
        titleMaxLines = 3,
        dismissOnClickOutside = false
    ) {
        // The content gets every piece of flow state plus all the fallback strings. Its onRetry
        // callback increments attempt, which triggers the reset described above.
        DebridDeviceAuthContent(
            connected = connected,
            provider = provider,
            isStarting = isStarting,
            startingText = startingText,
            deviceAuth = deviceAuth,
            errorMessage = errorMessage,
            failedText = failedText,
            expiredText = expiredText,
            missingConfigurationText = missingConfigurationText,
            isPending = isPending,
            onCancel = onCancel,
            onDisconnect = onDisconnect,
            onRetry = { attempt++ }
        )
    }
}

/**
 * Full-width tertiary-coloured caption with 18dp of horizontal padding, used to label groups of
 * rows.
 */
@Composable
fun showSectionHeader(text: String) {
    Text(
        text = text,
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 18.dp, vertical = SysalinSpacing.small),
        color = LocalSysalinColors.current.textTertiary,
        style = MaterialTheme.typography.bodySmall
    )
}

/**
 * The same fixed options serve the total-results, per-resolution and per-quality limits.
 * formatMaxResults labels the 0 option with the "all" text instead of a number.
 */
@Composable
fun showMaxResultsPicker(
    selected: Int,
    onSelect: (Int) -> Unit,
    onDismiss: () -> Unit
) {
    // Each value becomes both the stored setting and the key that PickerOption uses to match the
    // current selection.
    val options = listOf(0, 5, 10, 20, 50)
    SettingsSingleSelectDialog(
        title = stringResource(R.string.debrid_stream_max_results_title),
        options = options.map { PickerOption(it, formatMaxResults(it)) },
        selected = selected,
        onSelect = onSelect,
        onDismiss = onDismiss,
        widthDp = 420,
        listMaxHeightDp = 360
    )
}

/**
 * Generic over the option type. Each option is paired with its label, and the confirmed list is
 * passed through unchanged. onCancel is mapped to the dialog's onDismiss.
 */
@Composable
fun <T> showMultiSelectPicker(
    title: String,
    selected: List<T>,
    options: List<T>,
    label: (T) -> String,
    onConfirm: (List<T>) -> Unit,
    onCancel: () -> Unit
) {
    SettingsMultiSelectDialog(
        title = title,
        options = options.map { PickerOption(it, label(it)) },
        selected = selected,
        onConfirm = onConfirm,
        onDismiss = onCancel,
        widthDp = 560,
        listMaxHeightDp = 420
    )
}

@Composable
fun showPrepareCountPicker(
    selected: Int,
    onSelect: (Int) -> Unit,
    onDismiss: () -> Unit
) {
    // Only 1, 2, 3 and 5 are offered. formatPrepareCount gives 1 its own singular text.
    val options = listOf(1, 2, 3, 5)
    val title = stringResource(R.string.debrid_prepare_stream_count)
    // The warning text is shown as the dialog's description above the options.
    val warning = stringResource(R.string.debrid_prepare_stream_count_warning)
    SettingsSingleSelectDialog(
        title = title,
        options = options.map { PickerOption(it, formatPrepareCount(it)) },
        selected = selected,
        onSelect = onSelect,
        onDismiss = onDismiss,
        description = warning,
        widthDp = 420,
        listMaxHeightDp = 280
    )
}

@Composable
fun showProviderPicker(
    providers: ArrayList<DebridProvider>,
    selectedId: String?,
    onSelect: (String) -> Unit,
    onDismiss: () -> Unit
) {
    // With no preferred provider, the first listed provider is shown as selected. With no
    // providers at all, the fallback is an empty id.
    val sentinel = selectedId ?: providers.firstOrNull()?.providerId.orEmpty()
    SettingsSingleSelectDialog(
        title = stringResource(R.string.debrid_resolve_with),
        description = stringResource(R.string.debrid_resolve_with_description),
        options = providers.map { PickerOption(it.providerId, it.displayName) },
        selected = sentinel,
        onSelect = onSelect,
        onDismiss = onDismiss,
        widthDp = 420,
        listMaxHeightDp = 280
    )
}

/**
 * Shows the debrid settings screen and owns the state that decides which dialogs are drawn over
 * it. Each dialog below is drawn only while its own state is set, and it clears that state on
 * select, confirm or dismiss. The state uses plain remember, so open dialogs are not restored
 * after the activity is recreated.
 */
@Composable
fun DebridSettingsContent(
    viewModel: DebridSettingsViewModel = hiltViewModel(),
    focusRequester: FocusRequester
) {
    val uiState by viewModel.uiState.collectAsState()
    val isLoading = uiState.isLoading
    // Both flags are false while loading. For example, isLoading true gives false and false, while
    // a finished load with a null provider gives false and true. This lets the list hold back
    // either branch until data arrives.
    val hasPreferredProvider = !isLoading && uiState.preferredResolverProvider != null
    val hasNoPreferredProvider = !isLoading && !hasPreferredProvider
    var apiKeyDialogProviderId by remember { mutableStateOf<String?>(null) }
    var deviceAuthProviderId by remember { mutableStateOf<String?>(null) }
    var activePicker by remember { mutableStateOf<DebridPickerKind?>(null) }
    var resolverPickerVisible by remember { mutableStateOf(false) }
    var prepareCountPickerVisible by remember { mutableStateOf(false) }
    val context = LocalContext.current
    val preferredProvider = uiState.preferredResolverProvider

    // Keyed on the message itself, so each new non-blank message toasts once. A null, blank or
    // unchanged message shows nothing.
    LaunchedEffect(uiState.statusMessage) {
        val message = uiState.statusMessage
        if (!message.isNullOrBlank()) {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
        }
    }

    Column(verticalArrangement = Arrangement.spacedBy(14.dp)) {
        SettingsDetailHeader(
            title = stringResource(R.string.debrid_title),
            subtitle = stringResource(R.string.debrid_subtitle)
        )
        // weight(1f) inside the Column gives the list all the height left under the header.
        SettingsContentList(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f)
        ) {
            // Every callback only records which dialog to open. No view model call happens until
            // that dialog reports a result.
            DebridSettingsListContent(
                context = context,
                focusRequester = focusRequester,
                viewModel = viewModel,
                uiState = uiState,
                preferredProvider = preferredProvider,
                isLoading = isLoading,
                hasPreferredProvider = hasPreferredProvider,
                hasNoPreferredProvider = hasNoPreferredProvider,
                onShowResolverPicker = { resolverPickerVisible = true },
                onStartDeviceAuth = { deviceAuthProviderId = it },
                onEnterApiKey = { apiKeyDialogProviderId = it },
                onShowPrepareCountPicker = { prepareCountPickerVisible = true },
                onOpenPicker = { activePicker = it }
            )
        }
    }

    // The dialog is drawn only when the stored id resolves to a provider. If debridProviderById
    // returns null, nothing is shown.
    apiKeyDialogProviderId?.let { providerId ->
        debridProviderById(providerId)?.let { provider ->
            showApiKeyDialog(
                title = stringResource(R.string.debrid_api_key_dialog_title, provider.displayName),
                subtitle = stringResource(R.string.debrid_api_key_dialog_subtitle, provider.displayName),
                placeholder = stringResource(R.string.debrid_api_key_dialog_placeholder, provider.displayName),
                initialValue = uiState.apiKeyFor(provider.providerId),
                viewModel = viewModel,
                onSave = { apiKey, onSaved -> viewModel.saveApiKey(provider, apiKey, onSaved) },
                onSaved = { apiKeyDialogProviderId = null },
                onClear = {
                    viewModel.clearApiKey(provider)
                    apiKeyDialogProviderId = null
                },
                onDismiss = { apiKeyDialogProviderId = null }
            )
        }
    }

    // The stored API key is passed as connectedSummary, so any non-blank stored key opens this
    // dialog in disconnect mode.
    deviceAuthProviderId?.let { providerId ->
        debridProviderById(providerId)?.let { provider ->
            showProviderConnectionItem(
                provider = provider,
                connectedSummary = uiState.apiKeyFor(provider.providerId),
                viewModel = viewModel,
                onConnect = { credential -> viewModel.completeDeviceAuth(provider, credential) },
                onDisconnect = { viewModel.disconnectProvider(provider) },
                onCancel = { deviceAuthProviderId = null }
            )
        }
    }

    // Choosing a provider saves it through the view model and hides the picker in the same
    // callback.
    if (resolverPickerVisible) {
        showProviderPicker(
            providers = uiState.resolverProviders,
            selectedId = uiState.preferredResolverProvider?.providerId,
            onSelect = { providerId ->
                viewModel.setPreferredResolverProvider(providerId)
                resolverPickerVisible = false
            },
            onDismiss = { resolverPickerVisible = false }
        )
    }

    // Every branch reads the current value from uiState.streamPreferences and writes back a copy
    // that changes only that one field, then sets activePicker to null. Because copy starts from
    // the latest uiState, other preference fields keep their current values.
    when (activePicker) {
        null -> {}
        DebridPickerKind.MAX_RESULTS -> showMaxResultsPicker(
            selected = uiState.streamPreferences.maxResults,
            onSelect = {
                viewModel.updateStreamPreferences(uiState.streamPreferences.copy(maxResults = it))
                activePicker = null
            },
            onDismiss = { activePicker = null }
        )
        DebridPickerKind.MAX_PER_RESOLUTION -> showMaxResultsPicker(
            selected = uiState.streamPreferences.maxPerResolution,
            onSelect = {
                viewModel.updateStreamPreferences(uiState.streamPreferences.copy(maxPerResolution = it))
                activePicker = null
            },
            onDismiss = { activePicker = null }
        )
        DebridPickerKind.MAX_PER_QUALITY -> showMaxResultsPicker(
            selected = uiState.streamPreferences.maxPerQuality,
            onSelect = {
                viewModel.updateStreamPreferences(uiState.streamPreferences.copy(maxPerQuality = it))
                activePicker = null
            },
            onDismiss = { activePicker = null }
        )
        // The picker works with presets rather than raw criteria. If the stored criteria match
        // none of the recognised shapes, they are shown as BEST_QUALITY, and choosing any preset
        // replaces them with that preset's criteria.
        DebridPickerKind.SORT -> showSortPicker(
            selected = resolveSortPreset(uiState.streamPreferences.sortCriteria),
            onSelect = { preset ->
                viewModel.updateStreamPreferences(uiState.streamPreferences.copy(sortCriteria = preset.criteria))
                activePicker = null
            },
            onDismiss = { activePicker = null }
        )
        // The min and max values travel as a Pair and are split back into the two fields when
        // saved.
        DebridPickerKind.SIZE_RANGE -> showSizeRangePicker(
            selected = uiState.streamPreferences.sizeMinGb to uiState.streamPreferences.sizeMaxGb,
            onSelect = { range ->
                viewModel.updateStreamPreferences(
                    uiState.streamPreferences.copy(sizeMinGb = range.first, sizeMaxGb = range.second)
                )
                activePicker = null
            },
            onDismiss = { activePicker = null }
        )
        // Resolution, quality, visual tag, audio tag, channel and encode pickers offer their
        // type's defaultOrder list. Preferred, required and excluded selections are stored in
        // separate fields.
        DebridPickerKind.PREFERRED_RESOLUTIONS -> showMultiSelectPicker(
            title = stringResource(R.string.debrid_stream_resolutions_preferred),
            selected = uiState.streamPreferences.preferredResolutions,
            options = DebridStreamResolution.defaultOrder,
            label = { it.label },
            onConfirm = {
                viewModel.updateStreamPreferences(uiState.streamPreferences.copy(preferredResolutions = it))
                activePicker = null
            },
            onCancel = { activePicker = null }
        )
        DebridPickerKind.REQUIRED_RESOLUTIONS -> showMultiSelectPicker(
            title = stringResource(R.string.debrid_stream_resolutions_required),
            selected = uiState.streamPreferences.requiredResolutions,
            options = DebridStreamResolution.defaultOrder,
            label = { it.label },
            onConfirm = {
                viewModel.updateStreamPreferences(uiState.streamPreferences.copy(requiredResolutions = it))
                activePicker = null
            },
            onCancel = { activePicker = null }
        )
        DebridPickerKind.EXCLUDED_RESOLUTIONS -> showMultiSelectPicker(
            title = stringResource(R.string.debrid_stream_resolutions_excluded),
            selected = uiState.streamPreferences.excludedResolutions,
            options = DebridStreamResolution.defaultOrder,
            label = { it.label },
            onConfirm = {
                viewModel.updateStreamPreferences(uiState.streamPreferences.copy(excludedResolutions = it))
                activePicker = null
            },
            onCancel = { activePicker = null }
        )
        DebridPickerKind.PREFERRED_QUALITIES -> showMultiSelectPicker(
            title = stringResource(R.string.debrid_stream_qualities_preferred),
            selected = uiState.streamPreferences.preferredQualities,
            options = DebridStreamQuality.defaultOrder,
            label = { it.label },
            onConfirm = {
                viewModel.updateStreamPreferences(uiState.streamPreferences.copy(preferredQualities = it))
                activePicker = null
            },
            onCancel = { activePicker = null }
        )
        DebridPickerKind.REQUIRED_QUALITIES -> showMultiSelectPicker(
            title = stringResource(R.string.debrid_stream_qualities_required),
            selected = uiState.streamPreferences.requiredQualities,
            options = DebridStreamQuality.defaultOrder,
            label = { it.label },
            onConfirm = {
                viewModel.updateStreamPreferences(uiState.streamPreferences.copy(requiredQualities = it))
                activePicker = null
            },
            onCancel = { activePicker = null }
        )
        DebridPickerKind.EXCLUDED_QUALITIES -> showMultiSelectPicker(
            title = stringResource(R.string.debrid_stream_qualities_excluded),
            selected = uiState.streamPreferences.excludedQualities,
            options = DebridStreamQuality.defaultOrder,
            label = { it.label },
            onConfirm = {
                viewModel.updateStreamPreferences(uiState.streamPreferences.copy(excludedQualities = it))
                activePicker = null
            },
            onCancel = { activePicker = null }
        )
        DebridPickerKind.PREFERRED_VISUAL_TAGS -> showMultiSelectPicker(
            title = stringResource(R.string.debrid_stream_visual_tags_preferred),
            selected = uiState.streamPreferences.preferredVisualTags,
            options = DebridStreamVisualTag.defaultOrder,
            label = { it.label },
            onConfirm = {
                viewModel.updateStreamPreferences(uiState.streamPreferences.copy(preferredVisualTags = it))
                activePicker = null
            },
            onCancel = { activePicker = null }
        )
        DebridPickerKind.REQUIRED_VISUAL_TAGS -> showMultiSelectPicker(
            title = stringResource(R.string.debrid_stream_visual_tags_required),
            selected = uiState.streamPreferences.requiredVisualTags,
            options = DebridStreamVisualTag.defaultOrder,
            label = { it.label },
            onConfirm = {
                viewModel.updateStreamPreferences(uiState.streamPreferences.copy(requiredVisualTags = it))
                activePicker = null
            },
            onCancel = { activePicker = null }
        )
        DebridPickerKind.EXCLUDED_VISUAL_TAGS -> showMultiSelectPicker(
            title = stringResource(R.string.debrid_stream_visual_tags_excluded),
            selected = uiState.streamPreferences.excludedVisualTags,
            options = DebridStreamVisualTag.defaultOrder,
            label = { it.label },
            onConfirm = {
                viewModel.updateStreamPreferences(uiState.streamPreferences.copy(excludedVisualTags = it))
                activePicker = null
            },
            onCancel = { activePicker = null }
        )
        DebridPickerKind.PREFERRED_AUDIO_TAGS -> showMultiSelectPicker(
            title = stringResource(R.string.debrid_stream_audio_tags_preferred),
            selected = uiState.streamPreferences.preferredAudioTags,
            options = DebridStreamAudioTag.defaultOrder,
            label = { it.label },
            onConfirm = {
                viewModel.updateStreamPreferences(uiState.streamPreferences.copy(preferredAudioTags = it))
                activePicker = null
            },
            onCancel = { activePicker = null }
        )
        DebridPickerKind.REQUIRED_AUDIO_TAGS -> showMultiSelectPicker(
            title = stringResource(R.string.debrid_stream_audio_tags_required),
            selected = uiState.streamPreferences.requiredAudioTags,
            options = DebridStreamAudioTag.defaultOrder,
            label = { it.label },
            onConfirm = {
                viewModel.updateStreamPreferences(uiState.streamPreferences.copy(requiredAudioTags = it))
                activePicker = null
            },
            onCancel = { activePicker = null }
        )
        DebridPickerKind.EXCLUDED_AUDIO_TAGS -> showMultiSelectPicker(
            title = stringResource(R.string.debrid_stream_audio_tags_excluded),
            selected = uiState.streamPreferences.excludedAudioTags,
            options = DebridStreamAudioTag.defaultOrder,
            label = { it.label },
            onConfirm = {
                viewModel.updateStreamPreferences(uiState.streamPreferences.copy(excludedAudioTags = it))
                activePicker = null
            },
            onCancel = { activePicker = null }
        )
        DebridPickerKind.PREFERRED_AUDIO_CHANNELS -> showMultiSelectPicker(
            title = stringResource(R.string.debrid_stream_channels_preferred),
            selected = uiState.streamPreferences.preferredAudioChannels,
            options = DebridStreamAudioChannel.defaultOrder,
            label = { it.label },
            onConfirm = {
                viewModel.updateStreamPreferences(uiState.streamPreferences.copy(preferredAudioChannels = it))
                activePicker = null
            },
            onCancel = { activePicker = null }
        )
        DebridPickerKind.REQUIRED_AUDIO_CHANNELS -> showMultiSelectPicker(
            title = stringResource(R.string.debrid_stream_channels_required),
            selected = uiState.streamPreferences.requiredAudioChannels,
            options = DebridStreamAudioChannel.defaultOrder,
            label = { it.label },
            onConfirm = {
                viewModel.updateStreamPreferences(uiState.streamPreferences.copy(requiredAudioChannels = it))
                activePicker = null
            },
            onCancel = { activePicker = null }
        )
        DebridPickerKind.EXCLUDED_AUDIO_CHANNELS -> showMultiSelectPicker(
            title = stringResource(R.string.debrid_stream_channels_excluded),
            selected = uiState.streamPreferences.excludedAudioChannels,
            options = DebridStreamAudioChannel.defaultOrder,
            label = { it.label },
            onConfirm = {
                viewModel.updateStreamPreferences(uiState.streamPreferences.copy(excludedAudioChannels = it))
                activePicker = null
            },
            onCancel = { activePicker = null }
        )
        DebridPickerKind.PREFERRED_ENCODES -> showMultiSelectPicker(
            title = stringResource(R.string.debrid_stream_encodes_preferred),
            selected = uiState.streamPreferences.preferredEncodes,
            options = DebridStreamEncode.defaultOrder,
            label = { it.label },
            onConfirm = {
                viewModel.updateStreamPreferences(uiState.streamPreferences.copy(preferredEncodes = it))
                activePicker = null
            },
            onCancel = { activePicker = null }
        )
        DebridPickerKind.REQUIRED_ENCODES -> showMultiSelectPicker(
            title = stringResource(R.string.debrid_stream_encodes_required),
            selected = uiState.streamPreferences.requiredEncodes,
            options = DebridStreamEncode.defaultOrder,
            label = { it.label },
            onConfirm = {
                viewModel.updateStreamPreferences(uiState.streamPreferences.copy(requiredEncodes = it))
                activePicker = null
            },
            onCancel = { activePicker = null }
        )
        DebridPickerKind.EXCLUDED_ENCODES -> showMultiSelectPicker(
            title = stringResource(R.string.debrid_stream_encodes_excluded),
            selected = uiState.streamPreferences.excludedEncodes,
            options = DebridStreamEncode.defaultOrder,
            label = { it.label },
            onConfirm = {
                viewModel.updateStreamPreferences(uiState.streamPreferences.copy(excludedEncodes = it))
                activePicker = null
            },
            onCancel = { activePicker = null }
        )
        // Languages are offered from DebridStreamLanguage.entries rather than from a defaultOrder
        // list.
        DebridPickerKind.PREFERRED_LANGUAGES -> showMultiSelectPicker(
            title = stringResource(R.string.debrid_stream_languages_preferred),
            selected = uiState.streamPreferences.preferredLanguages,
            options = DebridStreamLanguage.entries,
            label = { it.label },
            onConfirm = {
                viewModel.updateStreamPreferences(uiState.streamPreferences.copy(preferredLanguages = it))
                activePicker = null
            },
            onCancel = { activePicker = null }
        )
        DebridPickerKind.REQUIRED_LANGUAGES -> showMultiSelectPicker(
            title = stringResource(R.string.debrid_stream_languages_required),
            selected = uiState.streamPreferences.requiredLanguages,
            options = DebridStreamLanguage.entries,
            label = { it.label },
            onConfirm = {
                viewModel.updateStreamPreferences(uiState.streamPreferences.copy(requiredLanguages = it))
                activePicker = null
            },
            onCancel = { activePicker = null }
        )
        DebridPickerKind.EXCLUDED_LANGUAGES -> showMultiSelectPicker(
            title = stringResource(R.string.debrid_stream_languages_excluded),
            selected = uiState.streamPreferences.excludedLanguages,
            options = DebridStreamLanguage.entries,
            label = { it.label },
            onConfirm = {
                viewModel.updateStreamPreferences(uiState.streamPreferences.copy(excludedLanguages = it))
                activePicker = null
            },
            onCancel = { activePicker = null }
        )
        // Release groups have no fixed option list, so they use the free-text dialog with one
        // group per line.
        DebridPickerKind.REQUIRED_RELEASE_GROUPS -> showReleaseGroupsDialog(
            title = stringResource(R.string.debrid_stream_release_groups_required),
            groups = uiState.streamPreferences.requiredReleaseGroups,
            onSave = {
                viewModel.updateStreamPreferences(uiState.streamPreferences.copy(requiredReleaseGroups = it))
                activePicker = null
            },
            onDismiss = { activePicker = null }
        )
        DebridPickerKind.EXCLUDED_RELEASE_GROUPS -> showReleaseGroupsDialog(
            title = stringResource(R.string.debrid_stream_release_groups_excluded),
            groups = uiState.streamPreferences.excludedReleaseGroups,
            onSave = {
                viewModel.updateStreamPreferences(uiState.streamPreferences.copy(excludedReleaseGroups = it))
                activePicker = null
            },
            onDismiss = { activePicker = null }
        )
    }

    // The prepare count is saved through its own view model setter rather than through
    // streamPreferences.
    if (prepareCountPickerVisible) {
        showPrepareCountPicker(
            selected = uiState.prepareStreamCount,
            onSelect = { count ->
                viewModel.setPrepareStreamCount(count)
                prepareCountPickerVisible = false
            },
            onDismiss = { prepareCountPickerVisible = false }
        )
    }

    // Visibility of the QR dialog comes from uiState rather than local state, so dismissing it has
    // to go through the view model.
    if (uiState.isFormatterQrVisible) {
        QrCodeDialog(
            bitmap = uiState.formatterQrBitmap,
            url = uiState.formatterQrUrl,
            instruction = stringResource(R.string.debrid_formatter_qr_instruction),
            onDismiss = { viewModel.dismissFormatterQr() }
        )
    }
}

/**
 * Each option is a (min, max) pair in GB, where 0 leaves that side open. For example, 0 to 5 is
 * labelled "up to 5" and 5 to 20 is labelled as a range.
 */
@Composable
fun showSizeRangePicker(
    selected: Pair<Int, Int>,
    onSelect: (Pair<Int, Int>) -> Unit,
    onDismiss: () -> Unit
) {
    // The context is needed because formatSizeRange is a plain function that uses
    // Context.getString rather than stringResource.
    val context = LocalContext.current
    val options = listOf(0 to 0, 0 to 5, 0 to 10, 5 to 20, 10 to 50, 20 to 100)
    SettingsSingleSelectDialog(
        title = stringResource(R.string.debrid_stream_size_range_title),
        options = options.map { PickerOption(it, formatSizeRange(it.first, it.second, context)) },
        selected = selected,
        onSelect = onSelect,
        onDismiss = onDismiss,
        widthDp = 420,
        listMaxHeightDp = 320
    )
}

@Composable
fun showSortPicker(
    selected: DebridSortPreset,
    onSelect: (DebridSortPreset) -> Unit,
    onDismiss: () -> Unit
) {
    // The presets are listed in display order. resolveSortPreset maps stored criteria back onto
    // one of these six.
    val options = listOf(
        DebridSortPreset.ORIGINAL,
        DebridSortPreset.BEST_QUALITY,
        DebridSortPreset.LARGEST,
        DebridSortPreset.SMALLEST,
        DebridSortPreset.AUDIO,
        DebridSortPreset.LANGUAGE
    )
    SettingsSingleSelectDialog(
        title = stringResource(R.string.debrid_stream_sort_title),
        options = options.map { PickerOption(it, formatSortPreset(it)) },
        selected = selected,
        onSelect = onSelect,
        onDismiss = onDismiss,
        widthDp = 460,
        listMaxHeightDp = 420
    )
}

/**
 * Edits release groups as multi-line text and saves them as a list. The text is reseeded whenever
 * the groups passed in change.
 */
@Composable
fun showReleaseGroupsDialog(
    title: String,
    groups: List<String>,
    onSave: (List<String>) -> Unit,
    onDismiss: () -> Unit
) {
    // One release group per line.
    var text by remember(groups) { mutableStateOf(groups.joinToString("\n")) }
    val focusRequester = remember { FocusRequester() }
    val keyboardController = LocalSoftwareKeyboardController.current
    val focusManager = LocalFocusManager.current

    val submit: () -> Unit = {
        focusManager.clearFocus()
        keyboardController?.hide()
        onSave(text.lines().map { it.trim() }.filter { it.isNotEmpty() })
    }

    LaunchedEffect(Unit) {
        // requestFocus throws if the requester is not yet attached to a focusable node.
        // runCatching swallows that, so the dialog opens without initial focus instead of
        // crashing.
        runCatching { focusRequester.requestFocus() }
    }

    SysalinDialog(
        onDismiss = onDismiss,
        title = title,
        subtitle = stringResource(R.string.debrid_stream_release_groups_input_subtitle),
        widthDp = 560,
        dismissOnClickOutside = false
    ) {
        ReleaseGroupsInputContent(
            focusRequester = focusRequester,
            onSubmit = submit,
            text = text,
            onTextChange = { text = it }
        )
    }
}

/**
 * A count of 1 uses the singular resource. Any other count, such as 3, fills the "many" resource
 * with that number.
 */
@Composable
fun formatPrepareCount(count: Int): String =
    if (count == 1) {
        stringResource(R.string.debrid_prepare_count_one)
    } else {
        stringResource(R.string.debrid_prepare_count_many, count)
    }

/**
 * Not composable, so it can be called wherever a Context is available. An empty selection shows
 * the "any" text. Otherwise the size chooses the plural form and is also the substituted number,
 * so 2 items give the plural for 2 with "2".
 */
fun formatSelectionCount(context: Context, selection: List<*>): String {
    if (selection.isEmpty()) {
        return context.getString(R.string.debrid_selection_count_any)
    }
    return context.resources.getQuantityString(
        R.plurals.debrid_selection_count_value,
        selection.size,
        selection.size
    )
}

/**
 * Zero or negative values count as unbounded. For example, (0, 0) gives "any", (0, 10) gives "up
 * to 10", (5, 0) gives "5 plus" and (10, 50) gives the min–max text.
 */
fun formatSizeRange(minGb: Int, maxGb: Int, context: Context): String {
    if (minGb <= 0 && maxGb <= 0) {
        return context.getString(R.string.debrid_size_range_any)
    }
    if (minGb <= 0) {
        return context.getString(R.string.debrid_size_range_up_to, maxGb)
    }
    if (maxGb <= 0) {
        return context.getString(R.string.debrid_size_range_min_plus, minGb)
    }
    return context.getString(R.string.debrid_size_range_min_max, minGb, maxGb)
}

// Maps the stored sort criteria back to the preset shown in the sort picker.
fun resolveSortPreset(criteria: List<DebridStreamSortCriterion>): DebridSortPreset {
    // Criteria are reduced to ordered (key, direction) pairs, so all of the comparisons below are
    // order-sensitive list equality.
    val current = criteria.map { it.key to it.direction }
    val defaults = DebridStreamSortCriterion.defaultOrder.map { it.key to it.direction }
    val bestQuality = listOf(
        DebridStreamSortKey.RESOLUTION to DebridStreamSortDirection.DESC,
        DebridStreamSortKey.QUALITY to DebridStreamSortDirection.DESC,
        DebridStreamSortKey.SIZE to DebridStreamSortDirection.DESC
    )
    // An empty criteria list means no sorting is applied, which is shown as ORIGINAL.
    if (current.isEmpty()) {
        return DebridSortPreset.ORIGINAL
    }
    // Both the model's default order and the explicit resolution, quality, size descending list
    // are shown as BEST_QUALITY.
    if (current == defaults || current == bestQuality) {
        return DebridSortPreset.BEST_QUALITY
    }
    // LARGEST and SMALLEST match only a single size criterion. For example, [SIZE desc, RESOLUTION
    // desc] falls through the later checks to BEST_QUALITY.
    if (current == listOf(DebridStreamSortKey.SIZE to DebridStreamSortDirection.DESC)) {
        return DebridSortPreset.LARGEST
    }
    if (current == listOf(DebridStreamSortKey.SIZE to DebridStreamSortDirection.ASC)) {
        return DebridSortPreset.SMALLEST
    }
    // This is a prefix match. Any list that starts with audio tag desc and then audio channel desc
    // is AUDIO, whatever follows those two.
    if (current.take(2) == listOf(
            DebridStreamSortKey.AUDIO_TAG to DebridStreamSortDirection.DESC,
            DebridStreamSortKey.AUDIO_CHANNEL to DebridStreamSortDirection.DESC
        )
    ) {
        return DebridSortPreset.AUDIO
    }
    // Only the first criterion is checked, so language desc followed by anything is LANGUAGE.
    if (current.firstOrNull() == (DebridStreamSortKey.LANGUAGE to DebridStreamSortDirection.DESC)) {
        return DebridSortPreset.LANGUAGE
    }
    return DebridSortPreset.BEST_QUALITY
}

/**
 * The when has no else branch, so adding a preset does not compile until it is given a label here.
 */
@Composable
fun formatSortPreset(preset: DebridSortPreset): String = when (preset) {
    DebridSortPreset.ORIGINAL -> stringResource(R.string.debrid_stream_sort_original)
    DebridSortPreset.BEST_QUALITY -> stringResource(R.string.debrid_stream_sort_best_quality)
    DebridSortPreset.LARGEST -> stringResource(R.string.debrid_stream_sort_largest)
    DebridSortPreset.SMALLEST -> stringResource(R.string.debrid_stream_sort_smallest)
    DebridSortPreset.AUDIO -> stringResource(R.string.debrid_stream_sort_best_audio)
    DebridSortPreset.LANGUAGE -> stringResource(R.string.debrid_stream_sort_language)
}

// A value of 0 or less means no limit.
@Composable
fun formatMaxResults(value: Int): String =
    if (value <= 0) {
        stringResource(R.string.debrid_stream_max_results_all)
    } else {
        // Positive limits are shown as a count. For example, 20 fills the count resource with 20.
        stringResource(R.string.debrid_stream_max_results_count, value)
    }

package app.ui

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import androidx.tv.material3.Button
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Text
import app.util.DebridApiKeyParser
import app.util.DebridAuthMode
import app.util.DebridDeviceAuth
import app.util.DebridProvider
import com.sysalin.livetv.R
import com.sysalin.tv.domain.model.DebridStreamAudioChannel
import com.sysalin.tv.domain.model.DebridStreamAudioTag
import com.sysalin.tv.domain.model.DebridStreamEncode
import com.sysalin.tv.domain.model.DebridStreamLanguage
import com.sysalin.tv.domain.model.DebridStreamQuality
import com.sysalin.tv.domain.model.DebridStreamResolution
import com.sysalin.tv.domain.model.DebridStreamVisualTag

/*
 * What the first-commit debrid settings screen (DebridSettingsComposablesKt.DebridSettingsContent)
 * and its device sign-in body (DebridDeviceAuthDialog) call: the pickers in the form they call them,
 * the state read under the names they use, and the list, dialog bodies and buttons.
 */

/** One choice of a picker: the value stored and the label shown. */
typealias PickerOption<T> = SettingsOption<T>

/** The single-choice settings dialog in the debrid screen's form (sizes in dp as numbers). */
@Composable
fun <T> SettingsSingleSelectDialog(
    title: String,
    options: List<PickerOption<T>>,
    selected: T,
    onSelect: (T) -> Unit,
    onDismiss: () -> Unit,
    description: String? = null,
    widthDp: Int,
    listMaxHeightDp: Int,
) = SettingsSingleSelectDialog(
    title = title,
    options = options,
    selectedValue = selected,
    onOptionSelected = onSelect,
    onDismiss = onDismiss,
    subtitle = description,
    width = widthDp.dp,
    maxListHeight = listMaxHeightDp.dp,
)

/** The multi-choice settings dialog in the debrid screen's form; confirming hands over the chosen values. */
@Composable
fun <T> SettingsMultiSelectDialog(
    title: String,
    options: List<PickerOption<T>>,
    selected: List<T>,
    onConfirm: (List<T>) -> Unit,
    onDismiss: () -> Unit,
    widthDp: Int,
    listMaxHeightDp: Int,
) = SettingsMultiSelectDialog(
    title = title,
    options = ArrayList(options),
    selectedValues = selected,
    onValuesSelected = onConfirm,
    onDismiss = onDismiss,
    width = widthDp.dp,
    maxListHeight = listMaxHeightDp.dp,
)

/** The state arrives with the view model (stateIn with a first value), so it is never loading. */
val DebridSettingsUiState.isLoading: Boolean get() = false

/** The service links are resolved with: the preferred one if usable, else the first usable one. */
val DebridSettingsUiState.preferredResolverProvider: DebridProvider? get() = getPreferredProvider()

/** The services that have a key and can resolve links. */
val DebridSettingsUiState.resolverProviders: ArrayList<DebridProvider> get() = ArrayList(resolverProviders())

/** A message of the formatter's config server, if it failed. */
val DebridSettingsUiState.statusMessage: String? get() = serverError

val DebridSettingsUiState.prepareStreamCount: Int get() = instantPlaybackPreparationLimit
val DebridSettingsUiState.isFormatterQrVisible: Boolean get() = isFormatterQrModeActive
val DebridSettingsUiState.formatterQrBitmap get() = formatterQrCodeBitmap
val DebridSettingsUiState.formatterQrUrl: String? get() = formatterServerUrl

/** The stored key of a service ("" when none). */
fun DebridSettingsUiState.apiKeyFor(providerId: String): String = getApiKey(providerId)

/** The formatter QR is only shown while its phone mode runs, which this view model never starts; nothing to close. */
fun DebridSettingsViewModel.dismissFormatterQr() = Unit

/** The title and subtitle at the top of a settings page. */
@Composable
fun SettingsDetailHeader(title: String, subtitle: String) {
    Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
        Text(text = title, style = MaterialTheme.typography.headlineSmall)
        Text(text = subtitle, color = LocalAppColors.current.textSecondary, style = MaterialTheme.typography.bodySmall)
    }
}

/** The scrolling list of a settings page. */
@Composable
fun SettingsContentList(modifier: Modifier = Modifier, content: @Composable () -> Unit) {
    Column(modifier = modifier.verticalScroll(rememberScrollState()), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        content()
    }
}

/**
 * The rows of the debrid settings: each service's connection (API key, or sign-in with a code for
 * device-code services), the service to resolve with and the streams to prepare, then the stream
 * filters, each opening its picker.
 */
@Composable
fun DebridSettingsListContent(
    context: Context,
    focusRequester: FocusRequester,
    viewModel: DebridSettingsViewModel,
    uiState: DebridSettingsUiState,
    preferredProvider: DebridProvider?,
    isLoading: Boolean,
    hasPreferredProvider: Boolean,
    hasNoPreferredProvider: Boolean,
    onShowResolverPicker: () -> Unit,
    onStartDeviceAuth: (String) -> Unit,
    onEnterApiKey: (String) -> Unit,
    onShowPrepareCountPicker: () -> Unit,
    onOpenPicker: (DebridPickerKind) -> Unit,
) {
    val prefs = uiState.streamPreferences
    showSectionHeader(stringResource(R.string.debrid_section_account))
    DebridApiKeyParser.providers().filter { it.visibleInUi }.forEachIndexed { index, provider ->
        val connected = uiState.apiKeyFor(provider.providerId).isNotBlank()
        val deviceCode = provider.authMethod == DebridAuthMode.DeviceCode
        SettingsClickableItem(
            title = provider.displayName,
            subtitle = stringResource(
                if (deviceCode) R.string.debrid_provider_device_description else R.string.debrid_provider_description,
                provider.displayName,
            ),
            value = stringResource(if (connected) R.string.debrid_connected else R.string.debrid_not_set),
            onClick = { if (deviceCode) onStartDeviceAuth(provider.providerId) else onEnterApiKey(provider.providerId) },
            modifier = if (index == 0) Modifier.focusRequester(focusRequester) else Modifier,
        )
    }
    if (isLoading) return
    showSectionHeader(stringResource(R.string.debrid_section_instant_playback))
    SettingsClickableItem(
        title = stringResource(R.string.debrid_resolve_with),
        subtitle = stringResource(R.string.debrid_resolve_with_description),
        value = if (hasPreferredProvider) preferredProvider?.displayName else stringResource(R.string.debrid_add_key_first),
        onClick = { if (!hasNoPreferredProvider) onShowResolverPicker() },
        enabled = hasPreferredProvider,
    )
    SettingsClickableItem(
        title = stringResource(R.string.debrid_prepare_stream_count),
        subtitle = stringResource(R.string.debrid_prepare_stream_count_warning),
        value = formatPrepareCount(uiState.prepareStreamCount),
        onClick = onShowPrepareCountPicker,
    )
    showSectionHeader(stringResource(R.string.debrid_section_filters))
    SettingsClickableItem(
        title = stringResource(R.string.debrid_stream_max_results_title),
        subtitle = null,
        value = formatMaxResults(prefs.maxResults),
        onClick = { onOpenPicker(DebridPickerKind.MAX_RESULTS) },
    )
    SettingsClickableItem(
        title = stringResource(R.string.debrid_stream_sort_title),
        subtitle = null,
        value = formatSortPreset(resolveSortPreset(prefs.sortCriteria)),
        onClick = { onOpenPicker(DebridPickerKind.SORT) },
    )
    SettingsClickableItem(
        title = stringResource(R.string.debrid_stream_size_range_title),
        subtitle = null,
        value = formatSizeRange(prefs.sizeMinGb, prefs.sizeMaxGb, context),
        onClick = { onOpenPicker(DebridPickerKind.SIZE_RANGE) },
    )
    val selections = listOf(
        Triple(R.string.debrid_stream_resolutions_preferred, prefs.preferredResolutions, DebridPickerKind.PREFERRED_RESOLUTIONS),
        Triple(R.string.debrid_stream_resolutions_required, prefs.requiredResolutions, DebridPickerKind.REQUIRED_RESOLUTIONS),
        Triple(R.string.debrid_stream_resolutions_excluded, prefs.excludedResolutions, DebridPickerKind.EXCLUDED_RESOLUTIONS),
        Triple(R.string.debrid_stream_qualities_preferred, prefs.preferredQualities, DebridPickerKind.PREFERRED_QUALITIES),
        Triple(R.string.debrid_stream_qualities_required, prefs.requiredQualities, DebridPickerKind.REQUIRED_QUALITIES),
        Triple(R.string.debrid_stream_qualities_excluded, prefs.excludedQualities, DebridPickerKind.EXCLUDED_QUALITIES),
        Triple(R.string.debrid_stream_visual_tags_preferred, prefs.preferredVisualTags, DebridPickerKind.PREFERRED_VISUAL_TAGS),
        Triple(R.string.debrid_stream_visual_tags_required, prefs.requiredVisualTags, DebridPickerKind.REQUIRED_VISUAL_TAGS),
        Triple(R.string.debrid_stream_visual_tags_excluded, prefs.excludedVisualTags, DebridPickerKind.EXCLUDED_VISUAL_TAGS),
        Triple(R.string.debrid_stream_audio_tags_preferred, prefs.preferredAudioTags, DebridPickerKind.PREFERRED_AUDIO_TAGS),
        Triple(R.string.debrid_stream_audio_tags_required, prefs.requiredAudioTags, DebridPickerKind.REQUIRED_AUDIO_TAGS),
        Triple(R.string.debrid_stream_audio_tags_excluded, prefs.excludedAudioTags, DebridPickerKind.EXCLUDED_AUDIO_TAGS),
        Triple(R.string.debrid_stream_channels_preferred, prefs.preferredAudioChannels, DebridPickerKind.PREFERRED_AUDIO_CHANNELS),
        Triple(R.string.debrid_stream_channels_required, prefs.requiredAudioChannels, DebridPickerKind.REQUIRED_AUDIO_CHANNELS),
        Triple(R.string.debrid_stream_channels_excluded, prefs.excludedAudioChannels, DebridPickerKind.EXCLUDED_AUDIO_CHANNELS),
        Triple(R.string.debrid_stream_encodes_preferred, prefs.preferredEncodes, DebridPickerKind.PREFERRED_ENCODES),
        Triple(R.string.debrid_stream_encodes_required, prefs.requiredEncodes, DebridPickerKind.REQUIRED_ENCODES),
        Triple(R.string.debrid_stream_encodes_excluded, prefs.excludedEncodes, DebridPickerKind.EXCLUDED_ENCODES),
        Triple(R.string.debrid_stream_languages_preferred, prefs.preferredLanguages, DebridPickerKind.PREFERRED_LANGUAGES),
        Triple(R.string.debrid_stream_languages_required, prefs.requiredLanguages, DebridPickerKind.REQUIRED_LANGUAGES),
        Triple(R.string.debrid_stream_languages_excluded, prefs.excludedLanguages, DebridPickerKind.EXCLUDED_LANGUAGES),
        Triple(R.string.debrid_stream_release_groups_required, prefs.requiredReleaseGroups, DebridPickerKind.REQUIRED_RELEASE_GROUPS),
        Triple(R.string.debrid_stream_release_groups_excluded, prefs.excludedReleaseGroups, DebridPickerKind.EXCLUDED_RELEASE_GROUPS),
    )
    for ((title, selection, kind) in selections) {
        SettingsClickableItem(
            title = stringResource(title),
            subtitle = null,
            value = formatSelectionCount(context, selection),
            onClick = { onOpenPicker(kind) },
        )
    }
}

/**
 * The API key dialog's body: the key field (masked until revealed), then Clear, Cancel and Save.
 * Save is offered while no check of an entered key is running.
 */
@Composable
fun DebridApiKeyDialogContent(
    revealKey: Boolean,
    onRevealKeyChange: (Boolean) -> Unit,
    focusRequester: FocusRequester,
    onSubmit: () -> Unit,
    apiKey: String,
    onApiKeyChange: (String) -> Unit,
    placeholder: String,
    onDismiss: () -> Unit,
    onClear: () -> Unit,
    validationState: ApiKeyValidationState,
) {
    if (apiKey.isEmpty()) Text(text = placeholder, color = LocalAppColors.current.textSecondary)
    BasicTextField(
        value = apiKey,
        onValueChange = onApiKeyChange,
        modifier = Modifier.fillMaxWidth().focusRequester(focusRequester),
        singleLine = true,
        keyboardOptions = KeyboardOptions(imeAction = ImeAction.Done),
        keyboardActions = KeyboardActions(onDone = { onSubmit() }),
        visualTransformation = if (revealKey) VisualTransformation.None else PasswordVisualTransformation(),
    )
    Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        Button(onClick = { onRevealKeyChange(!revealKey) }) {
            Text(text = if (revealKey) "Hide key" else "Show key")
        }
        Button(onClick = onClear) { Text(text = stringResource(R.string.action_clear)) }
        Button(onClick = onDismiss) { Text(text = stringResource(R.string.action_cancel)) }
        Button(onClick = onSubmit, enabled = !validationState.isValidating) {
            Text(text = stringResource(if (validationState.isValidating) R.string.action_saving else R.string.action_save))
        }
    }
}

/**
 * The device sign-in dialog's body: the first-commit [DebridDeviceAuthDialog] shows the starting
 * spinner, the QR code with the link and user code, or the status line; its second button is
 * Disconnect when connected and Retry after a failed or expired sign-in.
 */
@Composable
fun ColumnScope.DebridDeviceAuthContent(
    connected: Boolean,
    provider: DebridProvider,
    isStarting: Boolean,
    startingText: String,
    deviceAuth: DebridDeviceAuth?,
    errorMessage: String?,
    failedText: String,
    expiredText: String,
    missingConfigurationText: String,
    isPending: Boolean,
    onCancel: () -> Unit,
    onDisconnect: () -> Unit,
    onRetry: () -> Unit,
) {
    // The body reads state holders; each is renewed when the caller's value changes.
    val starting = remember(isStarting) { mutableStateOf(isStarting) }
    val code = remember(deviceAuth) { mutableStateOf(deviceAuth) }
    val status = remember(errorMessage) { mutableStateOf(errorMessage) }
    val polling = remember(isPending) { mutableStateOf(isPending) }
    val body = DebridDeviceAuthDialog(
        connected, provider, starting, startingText, code, status, failedText, expiredText, missingConfigurationText, polling,
        onCancel, if (connected) onDisconnect else onRetry, status,
    )
    with(body) { invoke() }
}

/** The verification link and the user code to type there. */
@Composable
fun DeviceAuthCodeInfo(verificationUrl: String, userCode: String, modifier: Modifier = Modifier) {
    Column(modifier = modifier, horizontalAlignment = Alignment.CenterHorizontally, verticalArrangement = Arrangement.spacedBy(4.dp)) {
        Text(text = verificationUrl, color = LocalAppColors.current.textSecondary, style = MaterialTheme.typography.bodyMedium)
        Text(text = userCode, style = MaterialTheme.typography.headlineSmall)
    }
}

/** A dialog's button row, placed by [alignment]. */
@Composable
fun ColumnScope.DialogActions(alignment: Alignment.Horizontal, content: @Composable () -> Unit) {
    Row(modifier = Modifier.align(alignment), horizontalArrangement = Arrangement.spacedBy(12.dp)) { content() }
}

/**
 * The device sign-in buttons: Cancel always; then [onSecondary] as Disconnect once connected, or as
 * Retry when a status (failure, expiry) stands and no code is being polled.
 */
@Composable
fun DeviceAuthDialogButtons(
    onCancel: () -> Unit,
    connected: Boolean,
    onSecondary: () -> Unit,
    statusText: MutableState<String?>,
    isPending: MutableState<Boolean>,
    deviceCode: MutableState<DebridDeviceAuth?>,
) {
    Button(onClick = onCancel) { Text(text = stringResource(R.string.action_cancel)) }
    if (connected) {
        Button(onClick = onSecondary) { Text(text = stringResource(R.string.debrid_disconnect)) }
    } else if (statusText.value != null && !isPending.value) {
        Button(onClick = onSecondary) { Text(text = stringResource(R.string.action_retry)) }
    }
}

/** The release groups field (one a line) and Save. */
@Composable
fun ReleaseGroupsInputContent(
    focusRequester: FocusRequester,
    onSubmit: () -> Unit,
    text: String,
    onTextChange: (String) -> Unit,
) {
    BasicTextField(
        value = text,
        onValueChange = onTextChange,
        modifier = Modifier.fillMaxWidth().focusRequester(focusRequester),
        minLines = 3,
    )
    Button(onClick = onSubmit) { Text(text = stringResource(R.string.action_save)) }
}

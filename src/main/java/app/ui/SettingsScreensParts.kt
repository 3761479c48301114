/*
 * Provides the pieces the settings screens are built from: a dialog card, two-style pill buttons,
 * text and picker rows, the about and update card, and lazy-list item builders for the essential
 * and debug pages. The screens own the MutableState flags passed in, such as showDialog,
 * showResetDialog and the language and decoder flags; rows here only set those flags to true, and
 * the screens must read them and show the matching dialog. The extension properties at the top
 * give the screens other names for existing AppSpacing, AnimeSkipViewModel and
 * AppIconSettingsState members. The about card reads UpdateViewModel state, and each branch of
 * that state picks which lines and buttons appear.
 */
package app.ui

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.gestures.BringIntoViewSpec
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.navigation.compose.hiltViewModel
import app.crash.CrashReporter
import com.sysalin.tv.livetv.crash.CrashReportActivity
import update.AppVersion
import update.UpdateViewModel
import aa.AppIconSettingsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.tv.material3.Button
import androidx.tv.material3.Surface
import androidx.tv.material3.Text
import app.design.tokens.AppSpacing
import com.sysalin.livetv.R
import com.sysalin.tv.data.local.SubtitleLanguages
import com.sysalin.tv.domain.model.AppIconOption
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow

// Parts of the settings screens (SettingsScreens.kt): the dialogs, buttons and card contents they call.

/** Theme tokens the settings screens read from the spacing set (AppDimens). */
val AppSpacing.Companion.focusedBorderWidth: Dp get() = AppSpacing.borderFocused
/**
 * Each alias reads straight through to an AppSpacing member, so changing that token changes every
 * screen that reads the alias.
 */
val AppSpacing.Companion.selectedBorderWidth: Dp get() = AppSpacing.borderWidth
val AppSpacing.Companion.spacingXLarge: Dp get() = AppSpacing.extraLarge
val AppSpacing.Companion.spacingXXLarge: Dp get() = AppSpacing.huge

/** The Anime Skip client id under the names the settings section reads. */
val AnimeSkipViewModel.clientId: StateFlow<String> get() = query
/** True while a client id is being checked. */
val AnimeSkipViewModel.uiState: StateFlow<Boolean> get() = busy
/**
 * Both uiState and validationState read the same busy flow, so the section row's disabled state
 * and the dialog's OK guard always agree.
 */
val AnimeSkipViewModel.validationState: StateFlow<Boolean> get() = busy
val AnimeSkipViewModel.invalidClientIdEvents: SharedFlow<Any> get() = events
/** A blank id clears the stored one. */
fun AnimeSkipViewModel.clearClientId() = submitQuery("") {}

/** A card that is the dialog itself: title, subtitle, content, and a close button unless [showCloseButton] is false. */
@Composable
fun CardDialog(
    onDismiss: () -> Unit,
    title: String,
    subtitle: String? = null,
    width: Dp = 520.dp,
    showCloseButton: Boolean = true,
    scrollable: Boolean = true,
    contentHorizontalPadding: Dp = 24.dp,
    contentSpacing: Dp = 16.dp,
    content: @Composable ColumnScope.() -> Unit,
) {
    // A dismiss request from the Dialog, such as a back press, calls the same onDismiss as the
    // close button.
    Dialog(onDismissRequest = onDismiss) {
        // The column scrolls only when scrollable is true; pass false when the content holds its
        // own vertically scrolling lazy list, which cannot be measured inside verticalScroll.
        Column(
            modifier = Modifier.width(width).padding(contentHorizontalPadding)
                .then(if (scrollable) Modifier.verticalScroll(rememberScrollState()) else Modifier),
            verticalArrangement = Arrangement.spacedBy(contentSpacing),
        ) {
            Text(title)
            if (subtitle != null) Text(subtitle)
            content()
            // The close button reuses the cancel label in the secondary style; ConfirmActionDialog
            // turns it off because it draws its own cancel button.
            if (showCloseButton) PillButton(stringResource(R.string.action_cancel), onDismiss, variant = PillButtonVariant.Secondary)
        }
    }
}

/**
 * The two looks PillButton picks between; Primary is the default.
 */
enum class PillButtonVariant { Primary, Secondary }

@Composable
fun PillButton(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    variant: PillButtonVariant = PillButtonVariant.Primary,
) {
    // Primary draws a filled TV Material Button; Secondary draws a Surface with its own 16 by 8 dp
    // text padding.
    if (variant == PillButtonVariant.Primary) {
        Button(onClick = onClick, modifier = modifier) { Text(text) }
    } else {
        // The secondary pill is a plain surface, without the filled button's container.
        Surface(onClick = onClick, modifier = modifier) { Text(text, modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp)) }
    }
}

/** The settings group card: [SettingsCardSection] under the name the screens call. */
@Composable
fun SettingsGroupCard(
    modifier: Modifier = Modifier,
    title: String? = null,
    subtitle: String? = null,
    content: @Composable ColumnScope.() -> Unit,
) = SettingsCardSection(modifier, title, subtitle, content)

/** A settings page with its header above the content. */
@Composable
fun SettingsDetailScaffold(title: String, subtitle: String, content: @Composable ColumnScope.() -> Unit) {
    // The column fills its parent and puts 14dp between the header and each child of content.
    Column(modifier = Modifier.fillMaxSize(), verticalArrangement = Arrangement.spacedBy(14.dp)) {
        SettingsSectionHeader(title = title, subtitle = subtitle)
        content()
    }
}

/** The list's scroll position; nothing to show when everything fits. */
@Composable
fun ListScrollIndicator(listState: LazyListState, modifier: Modifier? = null) {
    // Draws only an empty Box with the caller's modifier, or a bare Modifier when null, so it
    // takes space only if that modifier gives it a size.
    Box(modifier = modifier ?: Modifier)
}

@Composable
fun SettingsTextField(
    value: String,
    onValueChange: (String) -> Unit,
    placeholder: String,
    keyboardType: KeyboardType = KeyboardType.Text,
    isPassword: Boolean = false,
    modifier: Modifier = Modifier,
) {
    // The field keeps to one line, masks its text when isPassword, and shows the placeholder only
    // while the value is empty; inner() must run in every case, or the field draws no editable
    // text.
    BasicTextField(
        value = value,
        onValueChange = onValueChange,
        modifier = modifier.fillMaxWidth(),
        keyboardOptions = KeyboardOptions(keyboardType = keyboardType),
        singleLine = true,
        visualTransformation = if (isPassword) PasswordVisualTransformation() else VisualTransformation.None,
        decorationBox = { inner -> if (value.isEmpty()) Text(placeholder); inner() },
    )
}

@Composable
fun AnimeSkipClientIdDialogContent(
    isEditing: MutableState<Boolean>,
    focusRequester: FocusRequester,
    keyboardController: SoftwareKeyboardController?,
    clientId: MutableState<String>,
    onDismiss: () -> Unit,
    onClear: () -> Unit,
    validationState: State<Boolean>,
    viewModel: AnimeSkipViewModel,
    onSaved: () -> Unit,
) {
    // Every edit sets isEditing to true before it stores the new text, so the caller can tell
    // typed input apart from the stored id.
    SettingsTextField(
        value = clientId.value,
        onValueChange = { isEditing.value = true; clientId.value = it },
        placeholder = stringResource(R.string.animeskip_dialog_title),
        modifier = Modifier.focusRequester(focusRequester),
    )
    Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        PillButton(stringResource(R.string.action_cancel), onDismiss, variant = PillButtonVariant.Secondary)
        // The clear button calls onClear and borrows the subtitle-reset label; clearClientId
        // clears the id by submitting a blank query.
        PillButton(stringResource(R.string.subtitle_style_reset), onClear, variant = PillButtonVariant.Secondary)
        // The id is saved only after the server accepts it; onSaved runs then.
        PillButton(stringResource(android.R.string.ok), {
            // OK does nothing while a check is running, so pressing it twice cannot send a second
            // request; otherwise it hides the keyboard first, then submits the typed id.
            if (!validationState.value) {
                keyboardController?.hide()
                viewModel.submitQuery(clientId.value, onSaved)
            }
        })
    }
}

@Composable
fun ColumnScope.AnimeSkipSectionContent(
    uiState: State<Boolean>,
    viewModel: AnimeSkipViewModel,
    initialFocusRequester: FocusRequester,
    clientId: String,
    showDialog: MutableState<Boolean>,
) {
    // The row shows "-" for a blank id and is disabled while a check is busy; a click only sets
    // showDialog, and the caller draws the dialog.
    SettingsClickableItem(
        title = stringResource(R.string.animeskip_dialog_title),
        subtitle = stringResource(R.string.animeskip_dialog_subtitle),
        value = clientId.ifBlank { "-" },
        onClick = { showDialog.value = true },
        modifier = Modifier.focusRequester(initialFocusRequester),
        enabled = !uiState.value,
    )
}

/**
 * Gives AppIconSettingsState.selected the name the screens read.
 */
val AppIconSettingsState.selectedOption: AppIconOption get() = selected

@Composable
fun AppIconPickerContent(
    state: AppIconSettingsState,
    onOpenExternalChooser: ((AppIconOption) -> Unit)?,
    focusRequester: FocusRequester,
    onSelected: (AppIconOption) -> Unit,
) {
    // One card per AppIconOption entry, laid out in the enum's declaration order.
    Row(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
        AppIconOption.entries.forEach { option ->
            val selected = option == state.selected
            // Every card is marked supported, and all cards turn off while state.pending is
            // non-null. On click, a non-null external chooser gets the option and onSelected is
            // skipped; only when the chooser is null does onSelected run. Only the selected card
            // carries the focusRequester.
            AppIconItem(
                option = option,
                selected = selected,
                supported = true,
                onClick = { onOpenExternalChooser?.invoke(option) ?: onSelected(option) },
                modifier = if (selected) Modifier.focusRequester(focusRequester) else Modifier,
                enabled = state.pending == null,
            )
        }
    }
}

/** The app icon card's content: the first-commit card (banner, launcher icon, label, check mark when selected). */
@Composable
fun AppIconItemContent(option: AppIconOption, enabled: Boolean, selected: Boolean) {
    Column {
        // The card content that appIconOptionCardContent returns is invoked in this Column's
        // scope, with customIcons set to false.
        appIconOptionCardContent(option, customIcons = false, selected = selected).invoke(this)
    }
}

@Composable
fun ToggleCardContent(checked: Boolean, title: String, subtitle: String) {
    // The text column takes weight 1f, which pushes the switch to the row's end.
    Row(modifier = Modifier.fillMaxWidth().padding(AppDimens.spacingLarge)) {
        Column(modifier = Modifier.weight(1f)) {
            Text(title)
            Text(subtitle)
        }
        // The switch only shows checked and is always drawn enabled; no toggle handler is attached
        // in this row.
        SettingsSwitch(checked = checked, enabled = true)
    }
}

@Composable
fun PlaceholderCardContent() {
    // A full-width padded Box with no content, so it only reserves space.
    Box(modifier = Modifier.fillMaxWidth().padding(AppDimens.spacingLarge))
}

/**
 * For example, with options [0, 1, 2] and selected 2, indexOf gives 2, and (2 + 1) % 3 = 0, so
 * onSelected(0) runs. A selected value missing from the list gives indexOf -1, so the first option
 * is picked. An empty list does nothing.
 */
@Composable
fun SettingsOptionSelectorItem(
    title: String,
    options: List<Int>,
    selected: Int,
    valueLabel: String,
    onSelected: (Int) -> Unit,
    subtitle: String? = null,
    enabled: Boolean = true,
) {
    // Each click moves on to the next option, wrapping round after the last.
    SettingsClickableItem(
        title = title,
        subtitle = subtitle,
        value = valueLabel,
        onClick = { if (options.isNotEmpty()) onSelected(options[(options.indexOf(selected) + 1) % options.size]) },
        enabled = enabled,
    )
}

@Composable
fun LanguageSelectionDialog(
    title: String,
    selectedLanguage: String?,
    showNoneOption: Boolean,
    extraOptions: List<Pair<String, String>> = emptyList(),
    onLanguageSelected: (String?) -> Unit,
    onDismiss: () -> Unit,
) {
    // The options come in a fixed order: the optional none entry first, then the caller's extra
    // (code, label) pairs, then the language list.
    val options = buildList {
        if (showNoneOption) add(SettingsOption<String?>(null, stringResource(R.string.action_none)))
        extraOptions.forEach { (code, label) -> add(SettingsOption<String?>(code, label)) }
        // Every ISO 639 language, labelled in its own language and sorted by that label.
        SubtitleLanguages.languages.forEach { add(SettingsOption<String?>(it.code, SubtitleLanguages.getLabel(it))) }
    }
    // A null selectedLanguage matches the none entry when that entry is shown.
    SettingsSingleSelectDialog(title, options, selectedLanguage, onLanguageSelected, onDismiss)
}

@Composable
fun DecoderPriorityDialog(
    current: DecoderPriority,
    onSelected: (DecoderPriority) -> Unit,
    onDismiss: () -> Unit,
) {
    // Every DecoderPriority entry is listed in enum order under its own label, with current
    // marked.
    SettingsSingleSelectDialog(
        stringResource(R.string.audio_decoder_priority),
        DecoderPriority.entries.map { SettingsOption(it, it.label) },
        current,
        onSelected,
        onDismiss,
    )
}

@Composable
fun ConfirmActionDialog(onConfirm: () -> Unit, onDismiss: () -> Unit) {
    // The built-in close button is off because the row below holds both choices, with confirm as
    // the primary pill.
    CardDialog(onDismiss = onDismiss, title = stringResource(R.string.subtitle_reset_defaults), showCloseButton = false) {
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            PillButton(stringResource(R.string.action_cancel), onDismiss, variant = PillButtonVariant.Secondary)
            PillButton(stringResource(R.string.subtitle_reset_defaults), onConfirm)
        }
    }
}

/**
 * The about card: this build's version, the update check for the chosen channel (a newer release
 * can be downloaded, then installed), the last crash report, and the licence and privacy pages.
 */
@Composable
fun AboutContent(onLicenseClick: () -> Unit, onPrivacyClick: () -> Unit) {
    // The view model comes from Hilt for the nearest ViewModelStoreOwner, and collectAsState
    // recomposes this card on each new UI state.
    val viewModel: UpdateViewModel = hiltViewModel()
    val state = viewModel.uiState.collectAsState().value
    val context = LocalContext.current
    Column(verticalArrangement = Arrangement.spacedBy(10.dp)) {
        SettingsRow(label = "Version", value = AppVersion.CURRENT.toString())
        SettingsRow(label = "Update channel", value = state.updateChannel.displayName)
        val update = state.update
        // While a check is running, the update-available line is hidden even if an older result is
        // still in state.
        if (state.isChecking) {
            Text("Checking for updates…")
        } else if (state.isUpdateAvailable && update != null) {
            Text(stringResource(R.string.update_available) + ": " + update.versionName)
        }
        // The feedback and error messages are independent, so both can show at once.
        state.feedbackMessage?.let { Text(it) }
        state.errorMessage?.let { Text(it) }
        // The first-commit dialog: Open settings (the system page where this app may install the update) or Cancel.
        if (state.showUnknownSourcesDialog) androidx.compose.runtime.key("unknown_sources") {
            // The dialog is keyed so it keeps its own identity while it is shown. Its two
            // callbacks are BoundActionInvoker instances over the view model, and it gets the
            // current composer with 0 as its changed flags.
            app.update.ui.UnknownSourcesDialog({ app.player.BoundActionInvoker(viewModel, 28).invoke() },
                { app.player.BoundActionInvoker(viewModel, 27).invoke() }, androidx.compose.runtime.currentComposer as g1.n_2, 0)
        }
        // A forced check that allows the in-app installer runs on every press, whatever the last
        // result was.
        SettingsButton("Check for updates") { viewModel.checkForUpdates(forceCheck = true, allowInAppInstaller = true) }
        // Download progress is shown as a whole percent, truncated: for example, 0.456 × 100 =
        // 45.6, shown as 45. A null progress shows the preparing message instead. The download
        // button appears only when an update exists and no APK has been downloaded yet.
        if (state.isDownloading) {
            Text(state.downloadProgress?.let { stringResource(R.string.update_downloading_progress, (it * 100).toInt()) } ?: stringResource(R.string.update_preparing_download))
        } else if (state.isUpdateAvailable && state.downloadedApkPath == null) {
            SettingsButton("Download update") { viewModel.downloadUpdate() }
        }
        // Once a downloaded APK path exists, the complete message and install button replace the
        // download button.
        if (state.downloadedApkPath != null) {
            Text(stringResource(R.string.update_download_complete))
            SettingsButton("Install update") { viewModel.installDownloadedApk() }
        }
        // The last crash's saved report, or a note that none was saved, on the crash report screen.
        SettingsButton("Crash report") {
            // NEW_TASK lets the start work from any Context the composition provides. When no
            // report was saved, the extra carries a fixed note instead, so the screen always gets
            // text.
            context.startActivity(
                Intent(context, CrashReportActivity::class.java)
                    .putExtra(CrashReportActivity.EXTRA_REPORT, CrashReporter.savedReport(context) ?: "No crash report was saved.")
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK),
            )
        }
        // The licence card uses the about subtitle; the next card has an empty subtitle.
        SettingsActionCard(title = "Licences and attributions", subtitle = stringResource(R.string.about_subtitle), onClick = onLicenseClick)
        // The app has no page of its own for privacy; the route passes its supporters and contributors page.
        SettingsActionCard(title = "Supporters and contributors", subtitle = "", onClick = onPrivacyClick)
    }
}

/** Scrolls focused children into view only while the about section holds focus. */
class FocusAwareBringIntoViewSpec(
    private val parent: BringIntoViewSpec,
    private val scrollState: ScrollState,
    private val isFocused: State<Boolean>,
) : BringIntoViewSpec {
    /**
     * Scrolling is delegated to the parent spec only while isFocused is true; otherwise the
     * distance is 0, so focus moves without scrolling. The State is read on each call, so the
     * current focus is used every time.
     */
    override fun calculateScrollDistance(offset: Float, size: Float, containerSize: Float): Float =
        if (isFocused.value) parent.calculateScrollDistance(offset, size, containerSize) else 0f
}

@Composable
fun AboutSectionContent(
    scrollSpec: BringIntoViewSpec,
    scrollState: ScrollState,
    bringIntoViewSpec: BringIntoViewSpec,
    initialFocusRequester: FocusRequester?,
    focusTrackingModifier: Modifier,
    context: Context,
    onLicenseClick: () -> Unit,
    onPrivacyClick: () -> Unit,
) {
    // The caller's focus-tracking modifier comes first, followed by a focusRequester only when one
    // is passed.
    Column(modifier = focusTrackingModifier.then(initialFocusRequester?.let { Modifier.focusRequester(it) } ?: Modifier)) {
        AboutContent(onLicenseClick, onPrivacyClick)
    }
}

/**
 * Adds the essential page's list items in order: a header, the playback rows, a reset row and an
 * experience switch. Each dialog is opened only by setting its MutableState flag.
 */
fun LazyListScope.essentialSettingsItems(
    settings: EssentialPlayerSettings?,
    initialFocusRequester: FocusRequester,
    scope: kotlinx.coroutines.CoroutineScope,
    viewModel: EssentialSettingsViewModel,
    uiState: State<Boolean?>,
    showResetDialog: MutableState<Boolean>,
    showSubtitleLanguageDialog: MutableState<Boolean>,
    showAudioLanguageDialog: MutableState<Boolean>,
    showDecoderPriorityDialog: MutableState<Boolean>,
) {
    item {
        SettingsSectionHeader(
            title = stringResource(R.string.essential_playback_header_title),
            subtitle = stringResource(R.string.essential_playback_header_subtitle),
        )
    }
    // The first commit's playback basics and subtitles and audio cards.
    essentialPlaybackRows(initialFocusRequester, viewModel, showSubtitleLanguageDialog, showAudioLanguageDialog, showDecoderPriorityDialog)
    // The reset row only sets showResetDialog; the reset itself waits for the dialog's
    // confirmation.
    item {
        SettingsClickableItem(
            title = stringResource(R.string.subtitle_reset_defaults),
            subtitle = null,
            onClick = { showResetDialog.value = true },
        )
    }
    // The last item is an ExperienceModeSwitch given the ADVANCED mode.
    item { ExperienceModeSwitch(com.sysalin.tv.domain.model.ExperienceMode.ADVANCED) }
}

/**
 * Adds three debug list items: account sign-in, a button that opens the error dialog, and a row of
 * progress samples.
 */
fun LazyListScope.debugScreenItems(
    showErrorDialog: MutableState<Boolean>,
    viewModel: DebugSettingsViewModel,
    uiState: State<DebugSettingsUiState>,
) {
    item {
        SettingsSectionTitle(stringResource(R.string.debug_section_account))
        // The sign-in section reads its loading flag and result from the current UI state, and
        // gets a LoginHandler over the view model.
        DebugSignInSection(uiState.value.signInLoading, uiState.value.signInResult, LoginHandler(viewModel))
    }
    item {
        SettingsSectionTitle(stringResource(R.string.debug_section_popup))
        // The button only sets showErrorDialog; the caller draws the dialog.
        SettingsButton(stringResource(R.string.debug_error_dialog_title)) { showErrorDialog.value = true }
    }
    item {
        SettingsSectionTitle(
            stringResource(R.string.debug_progress_indicator_title),
            stringResource(R.string.debug_progress_indicator_subtitle),
        )
        // Three samples at 24, 40 and 64 dp, spaced by the large spacing token.
        Row(horizontalArrangement = Arrangement.spacedBy(AppDimens.spacingLarge)) {
            ProgressPlaceholder(stringResource(R.string.debug_progress_indicator_small), 24.dp)
            ProgressPlaceholder(stringResource(R.string.debug_progress_indicator_default), 40.dp)
            ProgressPlaceholder(stringResource(R.string.debug_progress_indicator_large), 64.dp)
        }
    }
}

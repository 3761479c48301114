/*
 * Builds the settings screens for a TV interface in Compose, along with their reusable pieces:
 * focusable cards, buttons and rows, confirmation and picker dialogs, and whole sections for a
 * client ID, the app icon, about info, auto-sync, essential player settings and debug tools. Most
 * cards are TV Material Surfaces that swap container colour and border on focus, with colours and
 * strokes read from LocalAppColors and LocalAppBorders. Screens keep each dialog's visibility in a
 * remembered boolean. A dialog is composed only while its flag is true, and its callbacks clear
 * the flag after passing the choice to a view model or caller. View model flows are collected as
 * Compose state, so saved values reach the UI by re-emission rather than by local writes. A few
 * functions take a composer and change flags and run their composable counterpart through
 * invokeComposable.
 */
package app.ui

import android.widget.Toast
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.gestures.LocalBringIntoViewSpec
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.tv.material3.Border
import androidx.tv.material3.ClickableSurfaceDefaults
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Surface
import androidx.tv.material3.Text
import aa.AppIconSettingsState
import app.alignment.AutoSyncSettings
import com.sysalin.livetv.R
import components.LoadingIndicator
import com.sysalin.tv.domain.model.AppIconOption
import com.sysalin.tv.domain.model.ExperienceMode
import com.sysalin.tv.domain.model.MemberTier
import kotlinx.coroutines.launch
import java.util.Locale

/**
 * Returns value only when allowed is true, with a dash for anything blank. ("abc", true) gives
 * "abc"; ("abc", false) gives "-"; (null, true) gives "-". ("  ", true) also gives "-", because
 * ifBlank treats whitespace-only text as blank.
 */
fun nonBlankOrDash(value: String?, allowed: Boolean): String {
    // takeIf drops the value when not allowed, and orEmpty turns that null, or a null input, into
    // an empty string, so the single ifBlank below covers both cases.
    val text = value?.takeIf { allowed }.orEmpty()
    return text.ifBlank { "-" }
}

/**
 * Full-width button whose colours invert on focus. Focused, the container turns primary and the
 * text takes the card background colour, so text and fill swap. focusedScale 1f keeps the button
 * from growing on focus.
 */
@Composable
fun SettingsButton(
    title: String,
    onClick: () -> Unit,
) {
    // Holds whether the surface has focus. onFocusChanged writes it and the Text reads it to pick
    // its colour. It is plain remember, so it resets whenever the button leaves composition.
    val isFocused = remember { mutableStateOf(false) }
    val colors = LocalAppColors.current
    Surface(
        onClick = onClick,
        modifier = Modifier.fillMaxWidth().onFocusChanged { isFocused.value = it.isFocused },
        shape = ClickableSurfaceDefaults.shape(RoundedCornerShape(AppRadius.medium)),
        colors = ClickableSurfaceDefaults.colors(
            containerColor = colors.backgroundCard,
            focusedContainerColor = colors.primary,
        ),
        scale = ClickableSurfaceDefaults.scale(focusedScale = 1f),
    ) {
        Text(
            text = title,
            color = if (isFocused.value) colors.backgroundCard else colors.textPrimary,
            modifier = Modifier.padding(AppDimens.spacingMedium),
        )
    }
}

// ==================== UI Components ====================

@Composable
fun SettingsSectionTitle(
    title: String,
    subtitle: String? = null,
) {
    // The title is uppercased with Locale.ROOT, so the result does not change with the device
    // locale; a Turkish locale, for example, would otherwise map i to a dotted capital.
    val colors = LocalAppColors.current
    Text(
        text = title.uppercase(Locale.ROOT),
        style = MaterialTheme.typography.labelSmall,
        color = colors.textTertiary,
    )
    // Only a null subtitle is skipped. An empty string still composes an empty Text line.
    if (subtitle != null) {
        Text(
            text = subtitle,
            style = MaterialTheme.typography.bodySmall,
            color = colors.textSecondary,
            fontSize = 11.sp,
        )
    }
    // The spacer is added whether or not a subtitle was drawn, so whatever follows always sits
    // spacingSmall below the last line.
    Spacer(modifier = Modifier.height(AppDimens.spacingSmall))
}

/**
 * Client ID entry dialog. It keeps the typed text and an editing flag locally and shows a toast
 * for each invalid-ID event the view model emits. All state and callbacks go to the content
 * composable inside a 700 dp CardDialog, which does the actual editing, validation and saving.
 */
@Composable
fun AnimeSkipClientIdDialog(
    initialClientId: String,
    viewModel: AnimeSkipViewModel,
    onSaved: () -> Unit,
    onClear: () -> Unit,
    onDismiss: () -> Unit,
) {
    // Keyed on initialClientId. When the caller passes a different initial ID, the field resets to
    // it; otherwise typed text survives recomposition. Because the section passes the view model's
    // live clientId, a save that changes it also resets this state.
    val clientId = remember(initialClientId) { mutableStateOf(initialClientId) }
    val isEditing = remember { mutableStateOf(false) }
    val focusRequester = remember { FocusRequester() }
    val keyboardController = LocalSoftwareKeyboardController.current
    // Kept as a State object rather than delegated, so the content composable reads it and only
    // the content recomposes when validation changes.
    val validationState = viewModel.validationState.collectAsState()
    val context = LocalContext.current
    // Resolved here because stringResource is composable and cannot be called inside the
    // LaunchedEffect coroutine below.
    val invalidClientIdMessage = stringResource(R.string.animeskip_invalid_client_id)
    // Keyed on Unit, so collection starts once when the dialog enters composition and is cancelled
    // when it leaves. Each emitted event shows exactly one short toast, using the context and
    // message captured at first composition.
    LaunchedEffect(Unit) {
        viewModel.invalidClientIdEvents.collect {
            Toast.makeText(context, invalidClientIdMessage, Toast.LENGTH_SHORT).show()
        }
    }
    CardDialog(
        onDismiss = onDismiss,
        title = stringResource(R.string.animeskip_dialog_title),
        subtitle = stringResource(R.string.animeskip_dialog_subtitle),
        width = 700.dp,
    ) {
        // Arguments are positional, so their order must match the content function's parameter
        // list exactly. Reordering either side would compile only if the types happen to line up.
        AnimeSkipClientIdDialogContent(
            isEditing,
            focusRequester,
            keyboardController,
            clientId,
            onDismiss,
            onClear,
            validationState,
            viewModel,
            onSaved,
        )
    }
}

/**
 * Section with a header and a card that fills the rest of the column. showDialog is shared with
 * the card content, which sets it to open the dialog. Each dialog callback resets it: save only
 * hides the dialog, while clear calls clearClientId first and then hides it.
 */
@Composable
fun AnimeSkipSection(
    viewModel: AnimeSkipViewModel = hiltViewModel<AnimeSkipViewModel>(),
    initialFocusRequester: FocusRequester,
) {
    // Delegated so it reads as a plain String. It is passed as initialClientId, so a new emission
    // while the dialog is open resets the dialog's text.
    val clientId by viewModel.clientId.collectAsState()
    val uiState = viewModel.uiState.collectAsState()
    val showDialog = remember { mutableStateOf(false) }
    Column(verticalArrangement = Arrangement.spacedBy(14.dp)) {
        SettingsSectionHeader(
            title = stringResource(R.string.animeskip_title),
            subtitle = stringResource(R.string.animeskip_subtitle),
        )
        // weight(1f) gives the card all height left after the header and the 14 dp spacing, so the
        // content can scroll inside a bounded area.
        SettingsGroupCard(modifier = Modifier.fillMaxWidth().weight(1f)) {
            AnimeSkipSectionContent(uiState, viewModel, initialFocusRequester, clientId, showDialog)
        }
    }
    // The dialog is composed outside the Column, so it takes no part in the section's layout and
    // appears only while the flag is true.
    if (showDialog.value) {
        AnimeSkipClientIdDialog(
            initialClientId = clientId,
            viewModel = viewModel,
            onSaved = { showDialog.value = false },
            onClear = {
                viewModel.clearClientId()
                showDialog.value = false
            },
            onDismiss = { showDialog.value = false },
        )
    }
}

// App icon helpers ----------------------------------------------------------
@Composable
fun AppIconOption.getAppIconLabel(): String = when (this) {
    // Maps each icon option to its localized label. Each when here and in the two functions below
    // is an exhaustive expression over the enum with no else branch. A new option therefore will
    // not compile until it gets a label, a launcher icon and a banner.
    AppIconOption.ORIGINAL -> stringResource(R.string.appearance_app_icon_original)
    AppIconOption.ARCTIC_BLUE -> stringResource(R.string.appearance_app_icon_arctic_blue)
    AppIconOption.EMERALD -> stringResource(R.string.appearance_app_icon_emerald)
    AppIconOption.ROSE_GOLD -> stringResource(R.string.appearance_app_icon_rose_gold)
    AppIconOption.COPPER -> stringResource(R.string.appearance_app_icon_copper)
    AppIconOption.GRAPHITE -> stringResource(R.string.appearance_app_icon_graphite)
}

/**
 * Launcher icon mipmap for each option, used alongside the label and banner of the same option.
 */
fun AppIconOption.getLauncherIconRes(): Int = when (this) {
    AppIconOption.ORIGINAL -> R.mipmap.ic_launcher
    AppIconOption.ARCTIC_BLUE -> R.mipmap.ic_launcher_arctic_blue
    AppIconOption.EMERALD -> R.mipmap.ic_launcher_emerald
    AppIconOption.ROSE_GOLD -> R.mipmap.ic_launcher_rose_gold
    AppIconOption.COPPER -> R.mipmap.ic_launcher_copper
    AppIconOption.GRAPHITE -> R.mipmap.ic_launcher_graphite
}

/**
 * Banner mipmap for each option, following the same order as the launcher icons above.
 */
fun AppIconOption.getBannerRes(): Int = when (this) {
    AppIconOption.ORIGINAL -> R.mipmap.banner
    AppIconOption.ARCTIC_BLUE -> R.mipmap.banner_arctic_blue
    AppIconOption.EMERALD -> R.mipmap.banner_emerald
    AppIconOption.ROSE_GOLD -> R.mipmap.banner_rose_gold
    AppIconOption.COPPER -> R.mipmap.banner_copper
    AppIconOption.GRAPHITE -> R.mipmap.banner_graphite
}

/**
 * Confirmation before switching the app icon, with the chosen option's label in the message. There
 * is no close button, so the user leaves through Cancel, confirm or the dialog's own dismiss path.
 */
@Composable
fun AppIconConfirmDialog(
    option: AppIconOption,
    onConfirm: () -> Unit,
    onDismiss: () -> Unit,
) {
    val focusRequester = remember { FocusRequester() }
    // Runs once after the first composition, when the requester is already attached to the confirm
    // button. The initial D-pad focus therefore lands on confirm rather than Cancel.
    LaunchedEffect(Unit) {
        focusRequester.requestFocus()
    }
    CardDialog(
        onDismiss = onDismiss,
        title = stringResource(R.string.appearance_app_icon_confirmation_title),
        subtitle = stringResource(R.string.appearance_app_icon_confirmation_message, option.getAppIconLabel()),
        showCloseButton = false,
    ) {
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            PillButton(
                text = stringResource(R.string.action_cancel),
                onClick = onDismiss,
                variant = PillButtonVariant.Secondary,
            )
            PillButton(
                text = stringResource(R.string.appearance_app_icon_confirm_reopen),
                onClick = onConfirm,
                modifier = Modifier.focusRequester(focusRequester),
            )
        }
    }
}

/**
 * Icon picker. While state.changeFailed is true the subtitle swaps to the failure message.
 * onOpenExternalChooser is nullable and is passed through unchanged, so the content decides what a
 * missing chooser means.
 */
@Composable
fun AppIconPickerDialog(
    state: AppIconSettingsState,
    onSelected: (AppIconOption) -> Unit,
    onDismiss: () -> Unit,
    onOpenExternalChooser: ((AppIconOption) -> Unit)?,
) {
    val focusRequester = remember { FocusRequester() }
    // Keyed on selectedOption, so focus is requested again each time the selection changes, not
    // just on first display. The requester must be attached by the content before this effect
    // runs.
    LaunchedEffect(state.selectedOption) {
        focusRequester.requestFocus()
    }
    val subtitle = when {
        state.changeFailed -> stringResource(R.string.appearance_app_icon_change_failed)
        else -> stringResource(R.string.appearance_app_icon_picker_subtitle)
    }
    // Wider than the default dialog and not scrollable, with its own 18 dp horizontal padding and
    // 12 dp spacing, so the content controls its own layout and any scrolling.
    CardDialog(
        onDismiss = onDismiss,
        title = stringResource(R.string.appearance_app_icon_picker_title),
        subtitle = subtitle,
        width = 760.dp,
        showCloseButton = false,
        scrollable = false,
        contentHorizontalPadding = 18.dp,
        contentSpacing = 12.dp,
    ) {
        AppIconPickerContent(state, onOpenExternalChooser, focusRequester, onSelected)
    }
}

/**
 * One tile in the icon picker. Unsupported options stay visible and focusable but are drawn at 55%
 * alpha, and their clicks are swallowed. A selected tile keeps a selected-width stroke at all
 * times. Focus replaces it with the focused-width stroke, and both use the same 12 dp shape, so
 * the border follows the corners.
 */
@Composable
fun AppIconItem(
    option: AppIconOption,
    selected: Boolean,
    supported: Boolean,
    onClick: () -> Unit,
    modifier: Modifier,
    enabled: Boolean,
) {
    val colors = LocalAppColors.current
    val borders = LocalAppBorders.current
    val shape = RoundedCornerShape(12.dp)
    // The Surface gets no enabled flag. Only supported gates the click here, while enabled goes to
    // AppIconItemContent alone.
    Surface(
        onClick = { if (supported) onClick() },
        modifier = modifier.alpha(if (supported) 1f else 0.55f),
        shape = ClickableSurfaceDefaults.shape(shape),
        colors = ClickableSurfaceDefaults.colors(
            containerColor = colors.backgroundCard,
            focusedContainerColor = colors.focusBackground,
        ),
        scale = ClickableSurfaceDefaults.scale(focusedScale = 1f),
        border = ClickableSurfaceDefaults.border(
            border = if (selected) {
                // The second focusStroke argument is 1f for both the selected and the focused
                // stroke; only the width differs between them.
                Border(border = borders.focusStroke(AppDimens.selectedBorderWidth, 1f), shape = shape)
            } else {
                Border.None
            },
            focusedBorder = Border(border = borders.focusStroke(AppDimens.focusedBorderWidth, 1f), shape = shape),
        ),
    ) {
        AppIconItemContent(option, enabled, selected)
    }
}

/**
 * Card with a title and a subtitle that grows by 2% and gains a focused-width stroke when focused.
 * The whole card is the click target.
 */
@Composable
fun SettingsActionCard(
    title: String,
    subtitle: String,
    onClick: () -> Unit,
) {
    val isFocused = remember { mutableStateOf(false) }
    val colors = LocalAppColors.current
    val shape = RoundedCornerShape(AppRadius.large)
    Surface(
        onClick = onClick,
        modifier = Modifier.fillMaxWidth().onFocusChanged { isFocused.value = it.isFocused },
        shape = ClickableSurfaceDefaults.shape(shape),
        colors = ClickableSurfaceDefaults.colors(
            containerColor = colors.backgroundCard,
            focusedContainerColor = colors.focusBackground,
        ),
        scale = ClickableSurfaceDefaults.scale(focusedScale = 1.02f),
        border = ClickableSurfaceDefaults.border(
            focusedBorder = Border(
                border = LocalAppBorders.current.focusStroke(AppDimens.focusedBorderWidth, 1f),
                shape = shape,
            ),
        ),
    ) {
        Column(modifier = Modifier.padding(AppDimens.spacingLarge)) {
            Text(
                text = title,
                style = MaterialTheme.typography.titleMedium,
                color = colors.textPrimary,
            )
            Text(
                text = subtitle,
                style = MaterialTheme.typography.bodySmall,
                color = colors.textSecondary,
            )
        }
    }
}

/**
 * Full-screen about page. BackHandler intercepts system back while this is composed and routes it
 * to onBackPress instead of the default back dispatch.
 */
@Composable
fun AboutScreen(
    onLicenseClick: () -> Unit,
    onPrivacyClick: () -> Unit,
    onBackPress: () -> Unit,
) {
    BackHandler { onBackPress() }
    SettingsDetailScaffold(
        title = stringResource(R.string.about_title),
        subtitle = stringResource(R.string.about_subtitle),
    ) {
        AboutContent(onLicenseClick = onLicenseClick, onPrivacyClick = onPrivacyClick)
    }
}

/**
 * About section with a scrolling card. isFocused uses hasFocus, so it is true while any element
 * inside the tracked node has focus. The content attaches that tracking modifier itself. The
 * opt-in is needed because LocalBringIntoViewSpec is experimental foundation API.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun AboutSection(
    onLicenseClick: () -> Unit,
    onPrivacyClick: () -> Unit,
    initialFocusRequester: FocusRequester? = null,
) {
    val context = LocalContext.current
    val scrollState = rememberScrollState()
    val isFocused = remember { mutableStateOf(false) }
    // hasFocus, not isFocused, so the flag stays true while focus moves between children of the
    // tracked container.
    val focusTrackingModifier = Modifier.onFocusChanged { isFocused.value = it.hasFocus }
    val bringIntoViewSpec = LocalBringIntoViewSpec.current
    // Wraps the ambient bring-into-view spec with the scroll state and the focus flag. It is
    // rebuilt only when the scroll state or the ambient spec changes, so the same instance
    // survives ordinary recomposition.
    val scrollSpec = remember(scrollState, bringIntoViewSpec) {
        FocusAwareBringIntoViewSpec(bringIntoViewSpec, scrollState, isFocused)
    }
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.spacedBy(14.dp),
    ) {
        SettingsSectionHeader(
            title = stringResource(R.string.about_title),
            subtitle = stringResource(R.string.about_subtitle),
        )
        // As in the client ID section, weight(1f) bounds the card to the height left below the
        // header.
        SettingsGroupCard(modifier = Modifier.fillMaxWidth().weight(1f)) {
            AboutSectionContent(
                scrollSpec,
                scrollState,
                bringIntoViewSpec,
                initialFocusRequester,
                focusTrackingModifier,
                context,
                onLicenseClick,
                onPrivacyClick,
            )
        }
    }
}

/**
 * Whole-card toggle that keeps no state of its own. A click reports the negation of the current
 * checked value. The card changes only when the caller feeds the new value back in as checked.
 */
@Composable
fun DebugToggleCard(
    title: String,
    subtitle: String,
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
) {
    val colors = LocalAppColors.current
    val shape = RoundedCornerShape(AppRadius.large)
    Surface(
        onClick = { onCheckedChange(!checked) },
        modifier = Modifier.fillMaxWidth(),
        shape = ClickableSurfaceDefaults.shape(shape),
        colors = ClickableSurfaceDefaults.colors(
            containerColor = colors.backgroundCard,
            focusedContainerColor = colors.focusBackground,
        ),
        scale = ClickableSurfaceDefaults.scale(focusedScale = 1.02f),
        border = ClickableSurfaceDefaults.border(
            focusedBorder = Border(
                border = LocalAppBorders.current.focusStroke(AppDimens.focusedBorderWidth, 1f),
                shape = shape,
            ),
        ),
    ) {
        ToggleCardContent(checked, title, subtitle)
    }
}

/**
 * Picker with three fixed choices, where null stands for no tier. Each choice is a Surface with
 * weight(1f), so all three share the row's width equally after the spacing.
 */
@Composable
fun MemberTierPicker(
    tier: MemberTier?,
    onTierSelected: (MemberTier?) -> Unit,
) {
    // Rebuilt on every composition from string resources. The order here is the order the choices
    // appear in the row.
    val tiers: List<Pair<MemberTier?, String>> = listOf(
        null to stringResource(R.string.debug_member_tier_none),
        MemberTier.SUPPORTER to stringResource(R.string.debug_member_tier_one),
        MemberTier.SUPPORTER_PLUS to stringResource(R.string.debug_member_tier_two),
    )
    val colors = LocalAppColors.current
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(AppDimens.spacingLarge),
    ) {
        Column(
            verticalArrangement = Arrangement.spacedBy(AppDimens.spacingSmall),
        ) {
            Text(
                text = stringResource(R.string.debug_member_tier_title),
                style = MaterialTheme.typography.titleMedium,
                color = colors.textPrimary,
            )
            Text(
                text = stringResource(R.string.debug_member_tier_subtitle),
                style = MaterialTheme.typography.bodySmall,
                color = colors.textSecondary,
            )
        }
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(AppDimens.spacingMedium),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            tiers.forEach { (option, label) ->
                val selected = option == tier
                val shape = RoundedCornerShape(AppRadius.medium)
                Surface(
                    onClick = { onTierSelected(option) },
                    modifier = Modifier.weight(1f),
                    shape = ClickableSurfaceDefaults.shape(shape),
                    colors = ClickableSurfaceDefaults.colors(
                        containerColor = if (selected) colors.primary.copy(alpha = 0.2f) else colors.backgroundCard,
                        focusedContainerColor = colors.focusBackground,
                    ),
                    scale = ClickableSurfaceDefaults.scale(focusedScale = 1.04f),
                    border = ClickableSurfaceDefaults.border(
                        border = if (selected) {
                            Border(
                                border = LocalAppBorders.current.focusStroke(AppDimens.selectedBorderWidth, 1f),
                                shape = shape,
                            )
                        } else {
                            Border.None
                        },
                        focusedBorder = Border(
                            border = LocalAppBorders.current.focusStroke(AppDimens.focusedBorderWidth, 1f),
                            shape = shape,
                        ),
                    ),
                ) {
                    Text(
                        text = label,
                        style = MaterialTheme.typography.bodyMedium,
                        color = colors.textPrimary,
                        modifier = Modifier.padding(AppDimens.spacingMedium),
                    )
                }
            }
        }
    }
}

// ==================== Experience Mode ====================

@Composable
fun ExperienceModeConfirmDialog(
    targetMode: ExperienceMode,
    onConfirm: () -> Unit,
    onDismiss: () -> Unit,
) {
    // Only ESSENTIAL counts as essential. Every other mode gets the advanced title, subtitle and
    // button text.
    val isEssential = targetMode == ExperienceMode.ESSENTIAL
    val focusRequester = remember { FocusRequester() }
    // Runs once after the first composition, so initial focus lands on the confirm button, which
    // carries the requester.
    LaunchedEffect(Unit) {
        focusRequester.requestFocus()
    }
    CardDialog(
        onDismiss = onDismiss,
        title = stringResource(
            if (isEssential) R.string.experience_mode_confirm_essential_title
            else R.string.experience_mode_confirm_advanced_title
        ),
        subtitle = if (isEssential) {
            stringResource(R.string.experience_mode_confirm_essential_subtitle)
        } else {
            stringResource(R.string.experience_mode_confirm_advanced_subtitle)
        },
        showCloseButton = false,
    ) {
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            PillButton(
                text = stringResource(R.string.action_cancel),
                onClick = onDismiss,
                variant = PillButtonVariant.Secondary,
            )
            // The confirm button text names the target mode; Cancel stays on the left and does not
            // take the first focus.
            PillButton(
                text = stringResource(
                    if (isEssential) R.string.experience_mode_simple_button
                    else R.string.experience_mode_advanced_button
                ),
                onClick = onConfirm,
                modifier = Modifier.focusRequester(focusRequester),
            )
        }
    }
}

// ==================== Autosync ====================

@Composable
fun AutoSyncSection(
    enabled: Boolean,
) {
    // init runs on every composition of this section, before the flows below are read.
    val context = LocalContext.current
    AutoSyncSettings.init(context)
    // The toggle writes the negation of the last collected value. The switch therefore shows the
    // new state only after the flow re-emits.
    val autoSyncEnabled by AutoSyncSettings.enabled.collectAsState()

    SettingsToggleItem(
        title = stringResource(R.string.autosync_setting_title),
        subtitle = stringResource(R.string.autosync_setting_description),
        checked = autoSyncEnabled,
        onToggle = { AutoSyncSettings.setEnabled(context, !autoSyncEnabled) },
        enabled = enabled,
    )
    // Tolerance and thorough controls exist only while auto-sync is on. Their flows are collected
    // inside this branch, so turning the feature off removes both items and stops those
    // collections.
    if (autoSyncEnabled) {
        val tolerance by AutoSyncSettings.tolerance.collectAsState()
        val thorough by AutoSyncSettings.thorough.collectAsState()
        SettingsOptionSelectorItem(
            title = stringResource(R.string.autosync_tolerance_title),
            options = AutoSyncSettings.toleranceOptions,
            selected = tolerance,
            valueLabel = if (tolerance > 0) {
                stringResource(R.string.autosync_tolerance_value, tolerance)
            } else {
                stringResource(R.string.autosync_tolerance_off)
            },
            onSelected = { AutoSyncSettings.setTolerance(context, it) },
            subtitle = stringResource(R.string.autosync_tolerance_description),
            enabled = enabled,
        )
        // Thorough works like the main toggle: it writes the negation of the collected value and
        // follows the same enabled flag.
        SettingsToggleItem(
            title = stringResource(R.string.autosync_thorough_title),
            subtitle = stringResource(R.string.autosync_thorough_description),
            checked = thorough,
            onToggle = { AutoSyncSettings.setThorough(context, !thorough) },
            enabled = enabled,
        )
    }
}

/** [AutoSyncSection] in its compiled form (EditorButtonLambda case 1 restarts it). */
@Suppress("UNUSED_PARAMETER")
fun AutoSyncSection(enabled: Boolean, composer: app.runtime.Composer?, changed: Int) =
    androidx.compose.runtime.internal.invokeComposable({ AutoSyncSection(enabled) }, composer!!, changed)

// ==================== Essential Settings ====================

@Composable
fun EssentialSettingsScreen(
    initialFocusRequester: FocusRequester,
    viewModel: EssentialSettingsViewModel = hiltViewModel<EssentialSettingsViewModel>(),
) {
    // Both flows start from null. settings stays null until the first emission, and every dialog
    // below except reset is held back until then.
    val playerSettings = viewModel.playerSettings.collectAsState(initial = null)
    val uiState = viewModel.uiState.collectAsState(initial = null)
    // Scope tied to this composition, used for the view model's setter calls; launched writes are
    // cancelled if the screen leaves composition.
    val scope = rememberCoroutineScope()
    val showSubtitleLanguageDialog = remember { mutableStateOf(false) }
    val showAudioLanguageDialog = remember { mutableStateOf(false) }
    val showDecoderPriorityDialog = remember { mutableStateOf(false) }
    val showResetDialog = remember { mutableStateOf(false) }
    val settings = playerSettings.value
    val listState = rememberLazyListState()

    // The Box layers the scroll indicator over the list and keeps it tied to the same listState.
    Box(modifier = Modifier.fillMaxSize()) {
        LazyColumn(
            modifier = Modifier.fillMaxSize(),
            state = listState,
            verticalArrangement = Arrangement.spacedBy(AppDimens.spacingLarge),
        ) {
            // The item builder receives the four dialog flags and sets one to true to open the
            // matching dialog below.
            essentialSettingsItems(
                settings,
                initialFocusRequester,
                scope,
                viewModel,
                uiState,
                showResetDialog,
                showSubtitleLanguageDialog,
                showAudioLanguageDialog,
                showDecoderPriorityDialog,
            )
        }
        ListScrollIndicator(listState)
    }

    // A true flag alone does nothing while settings is null, so a dialog opened before data loads
    // appears once the first value arrives.
    if (showSubtitleLanguageDialog.value && settings != null) {
        val subtitleLanguage = settings.subtitleLanguage
        // "none" means no subtitle language is selected
        val selectedLanguage = if (subtitleLanguage.language != "none") {
            if (subtitleLanguage.useDeviceLanguage) "device" else subtitleLanguage.language
        } else {
            null
        }
        // Choosing any entry, including "device" or none, launches the write and closes the dialog
        // in the same click, without waiting for the write to finish.
        LanguageSelectionDialog(
            title = stringResource(R.string.essential_subtitle_language),
            selectedLanguage = selectedLanguage,
            showNoneOption = true,
            extraOptions = listOf("device" to stringResource(R.string.appearance_language_system)),
            onLanguageSelected = { language ->
                scope.launch { viewModel.setSubtitleLanguage(language) }
                showSubtitleLanguageDialog.value = false
            },
            onDismiss = { showSubtitleLanguageDialog.value = false },
        )
    }
    // The audio list has no none option, only real languages plus three fixed keys, and the
    // current preferredAudioLanguage is marked as selected.
    if (showAudioLanguageDialog.value && settings != null) {
        LanguageSelectionDialog(
            title = stringResource(R.string.essential_audio_language),
            selectedLanguage = settings.preferredAudioLanguage,
            showNoneOption = false,
            extraOptions = listOf(
                "default" to stringResource(R.string.audio_lang_media_default),
                "device" to stringResource(R.string.audio_lang_device),
                "original" to stringResource(R.string.audio_lang_original),
            ),
            onLanguageSelected = { language ->
                scope.launch { viewModel.setAudioLanguage(language) }
                showAudioLanguageDialog.value = false
            },
            onDismiss = { showAudioLanguageDialog.value = false },
        )
    }
    // Positional arguments: the current priority, the selection callback, then the dismiss
    // callback.
    if (showDecoderPriorityDialog.value && settings != null) {
        DecoderPriorityDialog(
            settings.decoderPriority,
            { priority ->
                scope.launch { viewModel.setDecoderPriority(priority) }
                // The dialog closes at once while the launched write continues in scope.
                showDecoderPriorityDialog.value = false
            },
            { showDecoderPriorityDialog.value = false },
        )
    }
    if (showResetDialog.value) {
        // Reset needs no loaded settings. resetToDefaults is called directly rather than through
        // scope.launch, then the dialog closes.
        ConfirmActionDialog(
            onConfirm = {
                viewModel.resetToDefaults()
                showResetDialog.value = false
            },
            onDismiss = { showResetDialog.value = false },
        )
    }
}

// ==================== Debug ====================
@Composable
fun DebugScreen(
    viewModel: DebugSettingsViewModel = hiltViewModel<DebugSettingsViewModel>(),
) {
    // Debug screen with a header above a scrolling list. showErrorDialog is passed into the item
    // builder, which can raise it. The dialog offers a single OK button that only clears the flag.
    val uiState = viewModel.uiState.collectAsState()
    val showErrorDialog = remember { mutableStateOf(false) }
    val colors = LocalAppColors.current

    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
    ) {
        Text(
            text = stringResource(R.string.debug_title),
            style = MaterialTheme.typography.headlineMedium,
            color = colors.primary,
        )
        Spacer(modifier = Modifier.height(AppDimens.spacingMedium))
        Text(
            text = stringResource(R.string.debug_subtitle),
            style = MaterialTheme.typography.bodyMedium,
            color = colors.textSecondary,
        )
        Spacer(modifier = Modifier.height(AppDimens.spacingXLarge))
        val listState = rememberLazyListState()
        Box(modifier = Modifier.fillMaxSize()) {
            // The top and bottom content padding keeps the first and last items from sitting flush
            // against the list edges, and the indicator shares listState.
            LazyColumn(
                modifier = Modifier.fillMaxSize(),
                state = listState,
                contentPadding = PaddingValues(top = AppDimens.spacingLarge, bottom = AppDimens.spacingXXLarge),
                verticalArrangement = Arrangement.spacedBy(AppDimens.spacingLarge),
            ) {
                debugScreenItems(showErrorDialog, viewModel, uiState)
            }
            ListScrollIndicator(listState)
        }
    }

    if (showErrorDialog.value) {
        CardDialog(
            onDismiss = { showErrorDialog.value = false },
            title = stringResource(R.string.debug_error_dialog_title),
            subtitle = stringResource(R.string.debug_error_dialog_subtitle),
        ) {
            PillButton(
                text = stringResource(android.R.string.ok),
                onClick = { showErrorDialog.value = false },
            )
        }
    }
}

// ==================== Debug Library Generator ====================

@Composable
fun DebugLibraryGenerator(
    isGenerating: Boolean,
    lastResult: String?,
    onGenerate: (listCount: String) -> Unit,
) {
    // Raw text from the field, passed to onGenerate unparsed. The numeric keyboard type only hints
    // at input, so the callback must handle blank or non-numeric text.
    var cloneCount by remember { mutableStateOf("") }
    val colors = LocalAppColors.current

    Column(
        modifier = Modifier.fillMaxWidth().padding(AppDimens.spacingSmall),
        verticalArrangement = Arrangement.spacedBy(10.dp),
    ) {
        Text(
            text = stringResource(R.string.debug_generate_library_title),
            style = MaterialTheme.typography.titleMedium,
            color = colors.textPrimary,
        )
        Text(
            text = stringResource(R.string.debug_generate_library_subtitle),
            style = MaterialTheme.typography.bodySmall,
            color = colors.textSecondary,
        )

        SettingsTextField(
            value = cloneCount,
            onValueChange = { cloneCount = it },
            placeholder = stringResource(R.string.debug_generate_library_placeholder),
            keyboardType = KeyboardType.Number,
        )

        // The check is a case-sensitive prefix match, so only results starting with exactly
        // "Failed" take the error colour; all other results show in primary.
        if (lastResult != null) {
            Text(
                text = lastResult,
                style = MaterialTheme.typography.bodySmall,
                color = if (lastResult.startsWith("Failed")) colors.error else colors.primary,
            )
        }

        // Clicks are ignored while isGenerating, and the label switches to the in-progress text,
        // so repeated presses cannot start overlapping runs.
        SettingsButton(
            title = if (isGenerating) stringResource(R.string.debug_generating_library)
            else stringResource(R.string.debug_generate_library_button),
            onClick = { if (!isGenerating) onGenerate(cloneCount) },
        )
    }
}

@Composable
fun DebugSignInSection(
    isSigningIn: Boolean,
    statusMessage: String?,
    onSignIn: (email: String, password: String) -> Unit,
) {
    // Plain remember, so typed credentials are dropped whenever this section leaves composition.
    var email by remember { mutableStateOf("") }
    var password by remember { mutableStateOf("") }
    val colors = LocalAppColors.current

    Column(
        modifier = Modifier.fillMaxWidth().padding(AppDimens.spacingSmall),
        verticalArrangement = Arrangement.spacedBy(10.dp),
    ) {
        Text(
            text = stringResource(R.string.debug_manual_signin_title),
            style = MaterialTheme.typography.titleMedium,
            color = colors.textPrimary,
        )
        Text(
            text = stringResource(R.string.debug_manual_signin_subtitle),
            style = MaterialTheme.typography.bodySmall,
            color = colors.textSecondary,
        )

        SettingsTextField(
            value = email,
            onValueChange = { email = it },
            placeholder = stringResource(R.string.debug_email_placeholder),
            keyboardType = KeyboardType.Email,
        )
        // isPassword is set only on the second field; the email field uses the email keyboard type
        // instead.
        SettingsTextField(
            value = password,
            onValueChange = { password = it },
            placeholder = stringResource(R.string.debug_password_placeholder),
            isPassword = true,
        )

        // Same case-sensitive "Failed" prefix rule as the library generator, applied to the
        // caller's status text.
        if (statusMessage != null) {
            Text(
                text = statusMessage,
                style = MaterialTheme.typography.bodySmall,
                color = if (statusMessage.startsWith("Failed")) colors.error else colors.primary,
            )
        }

        // onSignIn gets the current field values only when no sign-in is running; otherwise the
        // press does nothing.
        SettingsButton(
            title = if (isSigningIn) stringResource(R.string.debug_signing_in)
            else stringResource(R.string.debug_sign_in),
            onClick = { if (!isSigningIn) onSignIn(email, password) },
        )
    }
}

/**
 * Label and value row. The label has a fixed 170 dp width, so values line up across stacked rows.
 * The default valueColor is read from LocalAppColors at the call site.
 */
@Composable
fun SettingsRow(
    label: String,
    value: String,
    valueColor: Color = LocalAppColors.current.textPrimary,
) {
    val colors = LocalAppColors.current
    Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = label,
            style = MaterialTheme.typography.bodySmall,
            color = colors.textSecondary,
            modifier = Modifier.width(170.dp),
        )
        Spacer(modifier = Modifier.width(10.dp))
        Text(
            text = value,
            style = MaterialTheme.typography.bodySmall,
            color = valueColor,
            modifier = Modifier.fillMaxWidth(),
        )
    }
}

@Composable
fun ProgressPlaceholder(message: String, indicatorSize: Dp) {
    // Loading indicator of the given size centred above a secondary-coloured caption, spaced
    // spacingMedium apart.
    Column(
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(AppDimens.spacingMedium),
    ) {
        LoadingIndicator(modifier = Modifier.size(indicatorSize))
        Text(
            text = message,
            style = MaterialTheme.typography.labelMedium,
            color = LocalAppColors.current.textSecondary,
        )
    }
}

/**
 * Focusable card with a no-op click, so D-pad focus can rest on it and show the focused style
 * without triggering anything.
 */
@Composable
fun PlaceholderCard() {
    val colors = LocalAppColors.current
    val shape = RoundedCornerShape(AppRadius.large)
    Surface(
        onClick = {},
        modifier = Modifier.fillMaxWidth(),
        shape = ClickableSurfaceDefaults.shape(shape),
        colors = ClickableSurfaceDefaults.colors(
            containerColor = colors.backgroundCard,
            focusedContainerColor = colors.focusBackground,
        ),
        scale = ClickableSurfaceDefaults.scale(focusedScale = 1.02f),
        border = ClickableSurfaceDefaults.border(
            focusedBorder = Border(
                border = LocalAppBorders.current.focusStroke(AppDimens.focusedBorderWidth, 1f),
                shape = shape,
            ),
        ),
    ) {
        PlaceholderCardContent()
    }
}

/**
 * Focusable wrapper for arbitrary content. It has a no-op click and no scale-up on focus. Its
 * focused stroke passes 0.5f to focusStroke where the other cards pass 1f.
 */
@Composable
fun SettingsInfoCard(
    content: @Composable () -> Unit,
) {
    val colors = LocalAppColors.current
    val shape = RoundedCornerShape(10.dp)
    Surface(
        onClick = {},
        modifier = Modifier.fillMaxWidth(),
        shape = ClickableSurfaceDefaults.shape(shape),
        colors = ClickableSurfaceDefaults.colors(
            containerColor = colors.backgroundCard,
            focusedContainerColor = colors.focusBackground,
        ),
        scale = ClickableSurfaceDefaults.scale(focusedScale = 1f),
        border = ClickableSurfaceDefaults.border(
            focusedBorder = Border(
                border = LocalAppBorders.current.focusStroke(AppDimens.focusedBorderWidth, 0.5f),
                shape = shape,
            ),
        ),
    ) {
        content()
    }
}

/**
 * A settings section's card ([SettingsInfoCard]) around [content], as compiled callers call it. Its
 * restart lambda is [ThreeWayLambda] 0.
 */
@Suppress("FunctionName", "UNCHECKED_CAST")
fun SettingsSectionCard(content: q1.s_2, composer: g1.n_2, changed: Int) {
    // Start and end restart-group calls must stay paired around the invokeComposable call between
    // them.
    composer.startRestartGroup(0x3c8e0b74)
    androidx.compose.runtime.internal.invokeComposable({ SettingsInfoCard(Modifier) { content() } }, composer, changed)
    // When endRestartGroup yields a scope, a ThreeWayLambda built from the same content and
    // changed value is registered, so a restart re-runs this call with those inputs.
    composer.endRestartGroup()?.updateScope(
        ThreeWayLambda(content, changed, 0) as Function2<androidx.compose.runtime.internal.CompositionComposer, Int, Unit>
    )
}

/**
 * [SettingsRow] as compiled callers call it: [valueColor] packed ARGB, its default (bit 4 of
 * [defaults]) the theme's primary text colour. Its restart lambda is [ComposableLambda] 0.
 */
@Suppress("FunctionName", "UNCHECKED_CAST")
fun SettingsRow(label: String, value: String, valueColor: Long, composer: g1.n_2, changed: Int, defaults: Int) {
    composer.startRestartGroup(0x3c8e0b75)
    androidx.compose.runtime.internal.invokeComposable({
        // With the 4 flag set in defaults, the two-argument call lets SettingsRow use its own
        // default colour and valueColor is ignored. Otherwise the packed value goes through
        // Color(Long). For example, defaults 4 gives the theme colour and defaults 0 gives
        // Color(valueColor).
        if (defaults and 4 != 0) SettingsRow(label, value) else SettingsRow(label, value, Color(valueColor))
    }, composer, changed)
    // The restart lambda captures changed, defaults, valueColor, label and value, so a restart
    // repeats the same default-or-explicit colour choice.
    composer.endRestartGroup()?.updateScope(
        ComposableLambda(changed, defaults, valueColor, label, value) as Function2<androidx.compose.runtime.internal.CompositionComposer, Int, Unit>
    )
}

/** SysalinDialogContent2 kind 0's confirm and dismiss labels (a pick: no file names them; Confirm, and Cancel). */
val composableLambda54: @Composable androidx.compose.foundation.layout.RowScope.() -> Unit = { Text("Confirm") }
/**
 * Uses the shared action_cancel resource, the same one the confirm dialogs above use for their
 * Cancel buttons.
 */
val composableLambda59: @Composable androidx.compose.foundation.layout.RowScope.() -> Unit = { Text(stringResource(R.string.action_cancel)) }

/** The debug screen's action button (ComposableWrapper kind 4): "label: value" (label alone when blank); a press while [enabled] hands [onClick] the label. */
@Suppress("UNCHECKED_CAST")
fun DebugActionButton(label: String, value: String?, enabled: Boolean, onClick: Function1<*, *>, composer: androidx.compose.runtime.internal.SlotComposer, changed: Int) =
    androidx.compose.runtime.internal.invokeComposable({
        // The press hands onClick the label, not the displayed text. The TV Button's enabled flag
        // blocks presses when false.
        androidx.tv.material3.Button(onClick = { (onClick as (String) -> Any?).invoke(label) }, enabled = enabled) {
            // isNullOrBlank covers null as well as blank. ("Build", "debug") shows "Build: debug",
            // while ("Build", null) or ("Build", " ") shows "Build".
            androidx.tv.material3.Text(if (value.isNullOrBlank()) label else "$label: $value")
        }
    }, composer, changed)

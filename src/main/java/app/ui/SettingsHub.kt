package app.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.internal.invokeComposable
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.tv.material3.Button
import androidx.tv.material3.Text
import app.settings.LayoutSettingsScreen
import app.settings.PlaybackSettingsScreen
import app.settings.SubtitleSettingsScreen
import app.settings.ThemeSettingsScreen
import app.settings.TmdbSettingsScreen
import com.sysalin.livetv.R
import com.sysalin.tv.domain.model.ExperienceMode
import kotlinx.coroutines.launch

/** The settings hub's section list, in [SettingsCategory] order: a category with a route opens it through its callback (External). */
fun settingsSections(): List<SettingsSectionSpec> = SettingsCategory.entries.map { category ->
    SettingsSectionSpec(
        category = category,
        title = SECTION_TITLES.getValue(category),
        icon = null,
        destination = if (category.route != null) SectionSource.External else SectionSource.Inline,
    )
}

private val SECTION_TITLES = mapOf(
    SettingsCategory.PROFILES to "Profiles",
    SettingsCategory.APPEARANCE to "Appearance",
    SettingsCategory.LAYOUT to "Layout",
    SettingsCategory.PLAYBACK to "Playback",
    SettingsCategory.SUBTITLES to "Subtitles",
    SettingsCategory.LIVE_TV to "Live TV",
    SettingsCategory.ADDONS to "Addons",
    SettingsCategory.CATALOGS to "Catalog order",
    SettingsCategory.PLUGINS to "Plugins",
    SettingsCategory.INTEGRATION to "Integrations",
    SettingsCategory.TMDB to "TMDB",
    SettingsCategory.DEBRID to "Debrid services",
    SettingsCategory.ACCOUNT to "Account",
    SettingsCategory.ABOUT to "About",
    SettingsCategory.DEBUG to "Debug",
)

/**
 * A click on [section]: clicking the open category closes it; an Inline section opens in the detail
 * pane ([openCategory]); an External one runs [onOpen].
 */
fun openSettingsSection(section: SettingsSectionSpec, openCategory: MutableState<SettingsCategory?>, onOpen: (SettingsCategory) -> Unit) {
    val category = section.category
    when {
        openCategory.value == category -> openCategory.value = null
        section.destination == SectionSource.Inline -> openCategory.value = category
        else -> onOpen(category)
    }
}

/** The hub's External sections, in the order of [SectionStateHelper.render]'s first six callbacks. */
val HUB_ACTION_CATEGORIES = listOf(
    SettingsCategory.INTEGRATION, SettingsCategory.LIVE_TV, SettingsCategory.ADDONS,
    SettingsCategory.PLUGINS, SettingsCategory.ACCOUNT, SettingsCategory.PROFILES,
)

/**
 * The settings route's body ([SectionStateHelper.render]): in Essential mode the essential page, else
 * the hub: its sections ([settingsSections]), the cloud sync status (slot 19) and the experience mode
 * card. An Inline section's content shows in place of the list until its Back; an External one runs
 * its [actions] entry; the About pane's links are [onSupporters] and [onLicences].
 */
@Composable
internal fun SettingsHubContent(
    actions: Map<SettingsCategory, () -> Unit>,
    onSupporters: () -> Unit,
    onLicences: () -> Unit,
    syncStatus: SyncStatusViewModel,
    experienceMode: ExperienceModeViewModel,
) {
    if (experienceMode.preferences.simpleModeEnabled.collectAsState(initial = false).value) {
        key("essential") { EssentialSettingsScreen(initialFocusRequester = remember { FocusRequester() }) }
    } else {
        key("advanced") { SettingsHubList(actions, onSupporters, onLicences, syncStatus) }
    }
}

@Composable
private fun SettingsHubList(actions: Map<SettingsCategory, () -> Unit>, onSupporters: () -> Unit, onLicences: () -> Unit, syncStatus: SyncStatusViewModel) {
    val sections = remember { settingsSections() }
    val openCategory = remember { mutableStateOf<SettingsCategory?>(null) }
    val close = { openCategory.value = null }
    val open = openCategory.value
    // Keyed so each pane keeps its own remembered slots.
    if (open != null) {
        key(open.name) { SettingsSectionDetail(open, close, onSupporters, onLicences) }
    } else {
        key("hub") {
            Column {
                Text(stringResource(R.string.nav_settings))
                val syncing = syncStatus.syncing.collectAsState().value
                val syncEnabled = syncStatus.syncEnabled.collectAsState().value
                Text(
                    when {
                        syncing -> "Cloud sync: syncing"
                        syncEnabled -> "Cloud sync: on for this profile"
                        else -> "Cloud sync: primary profile only"
                    }
                )
                for (section in sections) {
                    SettingsClickableItem(
                        title = section.title,
                        subtitle = null,
                        onClick = { openSettingsSection(section, openCategory) { actions.getValue(it).invoke() } },
                        modifier = Modifier.testTag("settings_section_" + section.category.name.lowercase()),
                        icon = section.icon,
                    )
                }
                ExperienceModeSwitch(ExperienceMode.ESSENTIAL)
            }
        }
    }
}

/**
 * The first-commit experience mode item ([SettingsGroupLambda]: the "Experience mode" card with
 * "Switch to Essential mode", or the "Switch to Advanced mode" item): a click asks first
 * ([ExperienceModeConfirmDialog]), then stores [targetMode] for the active profile through the
 * onboarding view model (slot 6); the settings route then shows the other page.
 */
@Composable
fun ExperienceModeSwitch(targetMode: ExperienceMode, viewModel: app.home2.ExperienceModeViewModel = hiltViewModel()) {
    val confirm = remember { mutableStateOf(false) }
    val scope = rememberCoroutineScope()
    val variant = if (targetMode == ExperienceMode.ESSENTIAL) 1 else 2
    invokeComposable(SettingsGroupLambda(variant, null, confirm), currentComposer, 0, null)
    if (confirm.value) {
        ExperienceModeConfirmDialog(
            targetMode = targetMode,
            onConfirm = {
                confirm.value = false
                scope.launch { viewModel.saveExperienceMode(targetMode) }
            },
            onDismiss = { confirm.value = false },
        )
    }
}

/** An Inline section's content, with a Back that closes it. */
@Composable
internal fun SettingsSectionDetail(category: SettingsCategory, close: () -> Unit, onSupporters: () -> Unit, onLicences: () -> Unit) {
    when (category) {
        SettingsCategory.APPEARANCE -> ThemeSettingsScreen(onBack = close)
        SettingsCategory.LAYOUT -> LayoutSettingsScreen(onBack = close)
        SettingsCategory.PLAYBACK -> PlaybackSettingsScreen(onBack = close)
        SettingsCategory.SUBTITLES -> SubtitleSettingsScreen(onBack = close)
        SettingsCategory.CATALOGS -> app.catalog.CatalogSettingsScreen(onBack = close)
        SettingsCategory.TMDB -> TmdbSettingsScreen(onBack = close)
        SettingsCategory.ABOUT -> AboutScreen(onLicenseClick = onLicences, onPrivacyClick = onSupporters, onBackPress = close)
        SettingsCategory.DEBRID -> Column {
            DebridSettingsContent(focusRequester = remember { FocusRequester() })
            Button(onClick = close) { Text("Back") }
        }
        // DEBUG, the last Inline category.
        else -> Column {
            AuthScreen(hiltViewModel(), androidx.compose.runtime.currentComposer, 0)
            Button(onClick = close) { Text("Back") }
        }
    }
}

package app.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.VisibilityOff
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Text
import app.design.tokens.AppColorsLocal
import app.design.tokens.LayoutTokens
import app.livetv2.ChannelFilters
import app.livetv2.LiveTvSettings
import app.livetv2.LiveUserState
import app.sidebar.ServiceComponent
import app.timeline.CardScope
import app.ui3.LibraryViewModel
import dagger.hilt.EntryPoints

/**
 * Content of a Live TV settings section. [section] 0 holds the channel name, hidden group and reset entries,
 * any other value the home screen row and menu entries.
 */
class LiveTvSettingsContent private constructor(
    private val section: Int,
    private val viewModel: LibraryViewModel,
    private val settingsState: MutableState<LiveTvSettings>,
    private val dialogState: MutableState<ChoiceOption?>,
    private val userState: State<LiveUserState>,
) : @Composable CardScope.() -> Unit {

    /**
     * The two secondary constructors take the same types, and only the order of dialogState and
     * userState differs. Kotlin picks the overload by that order, so this order selects section 0.
     */
    constructor(
        viewModel: LibraryViewModel,
        settingsState: MutableState<LiveTvSettings>,
        dialogState: MutableState<ChoiceOption?>,
        userState: State<LiveUserState>,
    ) : this(0, viewModel, settingsState, dialogState, userState)

    /**
     * Here userState comes before dialogState, which selects section 1. Swapping these two
     * arguments at a call site quietly shows the other section.
     */
    constructor(
        viewModel: LibraryViewModel,
        settingsState: MutableState<LiveTvSettings>,
        userState: State<LiveUserState>,
        dialogState: MutableState<ChoiceOption?>,
    ) : this(1, viewModel, settingsState, dialogState, userState)

    @Composable
    override fun invoke(scope: CardScope) {
        // Any section other than 0 falls to the else branch, so only 0 and non-zero matter.
        when (section) {
            0 -> {
                // Reading the State value during composition subscribes to it, so any settings
                // change recomposes this section.
                val settings = this.settingsState.value
                Text(
                    text = "Tip: long-press a channel in the guide to rename, renumber, hide or favorite it. Long-press a group to rename, move or hide it.",
                    modifier = Modifier.padding(horizontal = LayoutTokens.horizontalPadding, vertical = LayoutTokens.verticalPadding),
                    color = AppColorsLocal.current.textVariant,
                    style = MaterialTheme.typography.bodySmall,
                )
                SectionHeader(title = "Channel Names")
                // The count is of the terms splitTerms yields, not of the raw text, so "Off"
                // appears whenever no terms come out.
                val size = ChannelFilters.splitTerms(settings.nameRemovals).size
                val cleanupValue = if (size == 0) "Off" else "$size removed"
                // remember without a key keeps the first action for the life of this composition.
                // It captures this.dialogState as it was then.
                val onCleanup = remember { ChoiceOptionLambda(index = 28, state = this.dialogState) }
                SettingsClickableItem(
                    title = "Channel Name Cleanup", 
                    description = "Words to take off the start or end of channel names, like USA, 24/7 or FHD, separated by commas", 
                    value = cleanupValue, 
                    onClick = onCleanup
                )
                // isBlank also holds for whitespace-only text, so the prefill entry stays visible
                // until a non-blank value is saved.
                if (settings.nameRemovals.isBlank()) {
                    val onAddPrefixes = remember(viewModel) { ToggleOptionLambda(source = viewModel, index = 23) }
                    SettingsClickableItem(
                        title = "Add Common Prefixes & Suffixes", 
                        description = "Fills in: USA, US, UK, CA, AU, 24/7, FHD, HD, SD, UHD, 4K, HEVC, RAW, VIP, \u1d34\u1d30, \u1d41\u1d34\u1d30, \u1da0\u1d34\u1d30", 
                        onClick = onAddPrefixes
                    )
                }
                SectionHeader(title = "Hidden & Your Groups")
                // The counts below are read from userState on every recomposition, so they follow
                // changes without extra keys.
                val hiddenChannelCount = this.userState.value.hiddenChannels.size.toString()
                val hiddenChannelsIcon = Icons.Filled.VisibilityOff
                val onHiddenChannels = remember { ChoiceOptionLambda(index = 29, state = this.dialogState) }
                SettingsClickableItem(
                    title = "Hidden Channels", 
                    description = "Channels you hid. Select one to show it again.", 
                    value = hiddenChannelCount, 
                    onClick = onHiddenChannels,
                    icon = hiddenChannelsIcon
                )
                val hiddenGroupCount = this.userState.value.hiddenGroups.size.toString()
                val hiddenGroupsIcon = Icons.Filled.VisibilityOff
                // With no key, the action built here survives recompositions and keeps the
                // dialogState captured on first use.
                val onHiddenGroups = remember { ResetStateAction2(onAction = 0, uiState = this.dialogState) }
                SettingsClickableItem(
                    title = "Hidden Groups", 
                    description = "Groups you hid. Select one to show it again.", 
                    value = hiddenGroupCount, 
                    onClick = onHiddenGroups,
                    icon = hiddenGroupsIcon
                )
                val customGroupCount = this.userState.value.customGroups.size.toString()
                val onMyGroups = remember { ResetStateAction2(onAction = 1, uiState = this.dialogState) }
                SettingsClickableItem(
                    title = "My Groups", 
                    description = "Groups you created. Select one to delete it.", 
                    value = customGroupCount, 
                    onClick = onMyGroups
                )
                SectionHeader(title = "Clear & Reset")
                val favoriteCount = this.userState.value.favorites.size.toString()
                // Keyed on viewModel, so a different view model rebuilds the action. The same
                // dialogState is still passed.
                val onClearFavorites = remember(viewModel) { ConfirmDialogAction(source = viewModel, query = this.dialogState, index = 5) }
                SettingsClickableItem(
                    title = "Clear Favorites", 
                    description = "Removes every channel from Favorites", 
                    value = favoriteCount, 
                    onClick = onClearFavorites
                )
                val recentCount = this.userState.value.recent.size.toString()
                val onClearRecent = remember(viewModel) { ConfirmDialogAction(source = viewModel, query = this.dialogState, index = 6) }
                SettingsClickableItem(
                    title = "Clear Recently Watched", 
                    description = "Empties the Recently Watched group", 
                    value = recentCount, 
                    onClick = onClearRecent
                )
                // This is a set union, so a channel with both a custom name and a custom number
                // counts once. For example, names {a, b} and numbers {b, c} give 3.
                val renamedChannels = this.userState.value.channelNames.keys + this.userState.value.channelNumbers.keys
                val renamedCount = renamedChannels.size.toString()
                val onResetNames = remember(viewModel) { ConfirmDialogAction(source = viewModel, query = this.dialogState, index = 7) }
                SettingsClickableItem(
                    title = "Reset Channel Names & Numbers", 
                    description = "Puts back the names and numbers from your playlist", 
                    value = renamedCount, 
                    onClick = onResetNames
                )
                // A null value leaves this entry without a count.
                val onResetGroups = remember(viewModel) { ConfirmDialogAction(source = viewModel, query = this.dialogState, index = 8) }
                SettingsClickableItem(
                    title = "Reset Group Names & Order", 
                    description = "Puts back the group names and order from your playlist", 
                    value = null, 
                    onClick = onResetGroups
                )
                val reorderedCount = this.userState.value.channelOrder.size.toString()
                val onResetOrder = remember(viewModel) { ConfirmDialogAction(source = viewModel, query = this.dialogState, index = 9) }
                SettingsClickableItem(
                    title = "Reset Channel Order", 
                    description = "Undoes Reorder Channels in every group", 
                    value = reorderedCount, 
                    onClick = onResetOrder
                )
                // This totals copies across all groups. For example, {g1: [x, y], g2: [z]} gives
                // 3.
                val copiedCount = this.userState.value.channelCopies.values.sumOf { it.size }.toString()
                val onRemoveCopies = remember(viewModel) { ConfirmDialogAction(source = viewModel, query = this.dialogState, index = 3) }
                SettingsClickableItem(
                    title = "Remove Copied Channels", 
                    description = "Takes out every channel you copied into another group. The originals stay.", 
                    value = copiedCount, 
                    onClick = onRemoveCopies
                )
                val epgOverrideCount = this.userState.value.epgOverrides.size.toString()
                val onResetEpg = remember(viewModel) { ConfirmDialogAction(source = viewModel, query = this.dialogState, index = 4) }
                SettingsClickableItem(
                    title = "Reset EPG Assignments", 
                    description = "Channels you assigned a guide to go back to automatic matching", 
                    value = epgOverrideCount, 
                    onClick = onResetEpg
                )
            }
            else -> {
                val context = LocalContext.current
                // The entry point is looked up once per composition, using the application
                // context, not the activity.
                val profileManager = remember {
                    EntryPoints.get(context.applicationContext, ServiceComponent::class.java).profileManager()
                }
                // collectAsStateWithLifecycle collects only while the lifecycle is at least
                // STARTED, and otherwise holds the last value.
                val activeProfileId = profileManager.activeProfileId.collectAsStateWithLifecycle()
                // The row is hidden per profile. A profile missing from homeRowHiddenProfiles,
                // including a new one, sees the row.
                val rowHidden = this.settingsState.value.homeRowHiddenProfiles.contains(activeProfileId.value)
                val rowShown = !rowHidden
                SectionHeader(title = "Home Screen Row")
                // The key is the State holder, not its value, so a profile switch alone does not
                // rebuild this action.
                val onToggleRow = remember(viewModel, activeProfileId) { ConfirmDialogAction(activeProfileId, viewModel) }
                SettingsSwitchItem(
                    title = "Live TV Row on the Home Screen",
                    description = "For this profile. Tucked above your top row: press Up to show it.",
                    checked = rowShown,
                    onClick = onToggleRow
                )
                // The row options below appear only while the row is shown for the active profile.
                if (!rowHidden) {
                    val rowSource = this.settingsState.value.homeRowSource
                    // A source that is neither a built-in row nor an existing group falls back to Favorites
                    val rowShows = when (rowSource) {
                        "", "favorites" -> "Favorites"
                        "recent" -> "Recently watched"
                        else -> this.userState.value.customGroups
                            .firstOrNull { it.id == this.settingsState.value.homeRowSource }
                            ?.name ?: "Favorites"
                    }
                    // Each ResetStateAction2 gets its own onAction number with the shared
                    // dialogState. Two entries with the same number would trigger the same action.
                    val onRowShows = remember { ResetStateAction2(onAction = 9, uiState = this.dialogState) }
                    SettingsClickableItem(
                        title = "Row Shows",
                        description = "Favorites, Recently Watched, or one of your own groups",
                        value = rowShows,
                        onClick = onRowShows
                    )
                    val rowTitle = this.settingsState.value.homeRowTitle
                    // A blank title is shown as the default "Live TV" rather than as empty text.
                    val rowTitleValue = if (rowTitle.isBlank()) "Live TV" else rowTitle
                    val onRowTitle = remember { ResetStateAction2(onAction = 10, uiState = this.dialogState) }
                    SettingsClickableItem(
                        title = "Row Title",
                        description = "The name shown above the row",
                        value = rowTitleValue,
                        onClick = onRowTitle
                    )
                    val rowOrder = this.settingsState.value.homeRowOrder
                    // Any value other than "number" or "ending", including an empty one, reads as
                    // "Your order".
                    val rowOrderValue = when (rowOrder) {
                        "number" -> "Channel number"
                        "ending" -> "Ending soonest"
                        else -> "Your order"
                    }
                    // SettingChangeAction entries take distinct index numbers against the same
                    // view model. Reusing an index makes two entries change one setting.
                    val onRowOrder = remember(viewModel) { SettingChangeAction(source = viewModel, index = 18) }
                    SettingsClickableItem(
                        title = "Row Order",
                        description = "Your order, channel number, or the shows ending soonest first",
                        value = rowOrderValue,
                        onClick = onRowOrder
                    )
                    // A count of 0 means no limit and is shown as "All". For example, 0 gives
                    // "All" and 12 gives "12".
                    val channelCountValue = if (this.settingsState.value.homeRowChannelCount == 0) "All"
                        else this.settingsState.value.homeRowChannelCount.toString()
                    val onChannelCount = remember(viewModel) { SettingChangeAction(source = viewModel, index = 19) }
                    SettingsClickableItem(
                        title = "Channels in the Row",
                        description = "How many channels the row shows",
                        value = channelCountValue,
                        onClick = onChannelCount
                    )
                    val hideEmpty = this.settingsState.value.homeRowHideEmpty
                    val onHideEmpty = remember(viewModel) { SettingChangeAction(source = viewModel, index = 20) }
                    SettingsSwitchItem(
                        title = "Hide Channels with No Listings",
                        description = "Leaves out channels showing only \"Programming\" or no information",
                        checked = hideEmpty,
                        onClick = onHideEmpty
                    )
                    val okOpensGuide = this.settingsState.value.homeRowOkOpensGuide
                    val onOkOpensGuide = remember(viewModel) { SettingChangeAction(source = viewModel, index = 21) }
                    SettingsSwitchItem(
                        title = "OK Opens the Guide",
                        description = "Off: OK plays the channel full screen. On: opens the guide with the channel playing.",
                        checked = okOpensGuide,
                        onClick = onOkOpensGuide
                    )
                    val showNext = this.settingsState.value.homeRowShowNext
                    val onShowNext = remember(viewModel) { SettingChangeAction(source = viewModel, index = 22) }
                    SettingsSwitchItem(
                        title = "Show What's Next",
                        description = "A \"Next: 9:00 The News\" line on each card",
                        checked = showNext,
                        onClick = onShowNext
                    )
                    val compactCards = this.settingsState.value.homeRowCompactCards
                    val onCompactCards = remember(viewModel) { SettingChangeAction(source = viewModel, index = 23) }
                    SettingsSwitchItem(
                        title = "Compact Cards",
                        description = "Just the logo and the show name",
                        checked = compactCards,
                        onClick = onCompactCards
                    )
                }
                SectionHeader(title = "Menu & Search")
                val showInSideMenu = this.settingsState.value.showInSideMenu
                val onShowInSideMenu = remember(viewModel) { SettingChangeAction(source = viewModel, index = 24) }
                SettingsSwitchItem(
                    title = "Show Live TV in the Side Menu",
                    description = "Off: Live TV leaves Sysalin's main menu. You can still reach it from Settings.",
                    checked = showInSideMenu,
                    onClick = onShowInSideMenu
                )
                val showInSearch = this.settingsState.value.showInSearch
                val onShowInSearch = remember(viewModel) { SettingChangeAction(source = viewModel, index = 17) }
                SettingsSwitchItem(
                    title = "Show Channels in Sysalin Search",
                    description = "Channels and TV shows appear in Sysalin's search results",
                    checked = showInSearch,
                    onClick = onShowInSearch
                )
            }
        }
    }
}

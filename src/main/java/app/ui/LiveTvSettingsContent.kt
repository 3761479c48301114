/*
 * Renders one of two Live TV settings sections as a composable that takes a CardScope, and picks
 * the section by which secondary constructor built the instance. Section 0 shows the name cleanup
 * entry and counts read from the user state: hidden channels and groups, custom groups, favorites,
 * recents, renames, reorders, copies and guide assignments. The other section shows the home row,
 * side menu and search items, read from the settings and the active profile id. Values are read
 * from the State objects during composition, so a new value in settingsState or userState
 * recomposes the rows. Each click handler is created through remember and is handed viewModel or
 * dialogState together with an index.
 */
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
) : @Composable (CardScope) -> Unit {

    /**
     * Builds section 0. Only the order of dialogState and userState tells this overload apart from
     * the next one, so swapping those two arguments at a call site picks the other section.
     */
    constructor(
        viewModel: LibraryViewModel,
        settingsState: MutableState<LiveTvSettings>,
        dialogState: MutableState<ChoiceOption?>,
        userState: State<LiveUserState>,
    ) : this(0, viewModel, settingsState, dialogState, userState)

    /**
     * Builds section 1, which invoke treats like any nonzero section. Here userState comes before
     * dialogState.
     */
    constructor(
        viewModel: LibraryViewModel,
        settingsState: MutableState<LiveTvSettings>,
        userState: State<LiveUserState>,
        dialogState: MutableState<ChoiceOption?>,
    ) : this(1, viewModel, settingsState, dialogState, userState)

    /**
     * Emits the section's titles and items in order into whatever layout the caller provides,
     * without a container of its own.
     */
    @Composable
    override fun invoke(scope: CardScope) {
        // Any section other than 0 falls to the else branch, so 1 and every other value render the
        // same home row and menu items.
        when (section) {
            0 -> {
                // Reading value here subscribes this composition to settingsState, so a new
                // LiveTvSettings recomposes the section.
                val settings = this.settingsState.value
                Text(
                    text = "Tip: long-press a channel in the guide to rename, renumber, hide or favorite it. Long-press a group to rename, move or hide it.",
                    modifier = Modifier.padding(horizontal = LayoutTokens.horizontalPadding, vertical = LayoutTokens.verticalPadding),
                    color = AppColorsLocal.current.textVariant,
                    style = MaterialTheme.typography.bodySmall,
                )
                SettingsSectionTitle(title = "Channel Names")
                // Counts the terms that ChannelFilters.splitTerms finds in nameRemovals. With
                // three terms the item shows "3 removed"; with none it shows Off.
                val size = ChannelFilters.splitTerms(settings.nameRemovals).size
                val cleanupValue = if (size == 0) "Off" else "$size removed"
                // remember without keys keeps the first handler for as long as this composition
                // lives, so it stays bound to the dialogState passed at construction.
                val onCleanup = remember { ChoiceOptionLambda(index = 28, state = this.dialogState) }
                SettingsClickableItem(
                    title = "Channel Name Cleanup", 
                    subtitle = "Words to take off the start or end of channel names, like USA, 24/7 or FHD, separated by commas", 
                    value = cleanupValue, 
                    onClick = onCleanup
                )
                // The fill-in shortcut appears only while nameRemovals is empty or only
                // whitespace. Once any text is there it disappears, and the cleanup item above
                // remains the way to edit the terms.
                if (settings.nameRemovals.isBlank()) {
                    // Keyed on viewModel, so a different view model gets a fresh handler instead
                    // of keeping the old one.
                    val onAddPrefixes = remember(viewModel) { ToggleOptionLambda(source = viewModel, index = 23) }
                    SettingsClickableItem(
                        title = "Add Common Prefixes & Suffixes", 
                        subtitle = "Fills in: USA, US, UK, CA, AU, 24/7, FHD, HD, SD, UHD, 4K, HEVC, RAW, VIP, \u1d34\u1d30, \u1d41\u1d34\u1d30, \u1da0\u1d34\u1d30", 
                        onClick = onAddPrefixes
                    )
                }
                SettingsSectionTitle(title = "Hidden & Your Groups")
                // Each count is read from userState during composition, so the number beside the
                // item follows the current collections.
                val hiddenChannelCount = this.userState.value.hiddenChannels.size.toString()
                val hiddenChannelsIcon = Icons.Filled.VisibilityOff
                val onHiddenChannels = remember { ChoiceOptionLambda(index = 29, state = this.dialogState) }
                SettingsClickableItem(
                    title = "Hidden Channels", 
                    subtitle = "Channels you hid. Select one to show it again.", 
                    value = hiddenChannelCount, 
                    onClick = onHiddenChannels,
                    icon = hiddenChannelsIcon
                )
                val hiddenGroupCount = this.userState.value.hiddenGroups.size.toString()
                val hiddenGroupsIcon = Icons.Filled.VisibilityOff
                val onHiddenGroups = remember { ResetStateAction2(0, this.dialogState) as () -> Unit }
                SettingsClickableItem(
                    title = "Hidden Groups", 
                    subtitle = "Groups you hid. Select one to show it again.", 
                    value = hiddenGroupCount, 
                    onClick = onHiddenGroups,
                    icon = hiddenGroupsIcon
                )
                val customGroupCount = this.userState.value.customGroups.size.toString()
                val onMyGroups = remember { ResetStateAction2(1, this.dialogState) as () -> Unit }
                SettingsClickableItem(
                    title = "My Groups", 
                    subtitle = "Groups you created. Select one to delete it.", 
                    value = customGroupCount, 
                    onClick = onMyGroups
                )
                SettingsSectionTitle(title = "Clear & Reset")
                val favoriteCount = this.userState.value.favorites.size.toString()
                // Every clear and reset item uses ConfirmDialogAction with the view model, the
                // dialog state and its own index, and each is keyed on viewModel.
                val onClearFavorites = remember(viewModel) { ConfirmDialogAction(viewModel, this.dialogState, 5) as () -> Unit }
                SettingsClickableItem(
                    title = "Clear Favorites", 
                    subtitle = "Removes every channel from Favorites", 
                    value = favoriteCount, 
                    onClick = onClearFavorites
                )
                val recentCount = this.userState.value.recent.size.toString()
                val onClearRecent = remember(viewModel) { ConfirmDialogAction(viewModel, this.dialogState, 6) as () -> Unit }
                SettingsClickableItem(
                    title = "Clear Recently Watched", 
                    subtitle = "Empties the Recently Watched group", 
                    value = recentCount, 
                    onClick = onClearRecent
                )
                // Adding the two key sets forms a union, so a channel that was both renamed and
                // renumbered counts once. Names for a and b plus numbers for b and c give 3.
                val renamedChannels = this.userState.value.channelNames.keys + this.userState.value.channelNumbers.keys
                val renamedCount = renamedChannels.size.toString()
                val onResetNames = remember(viewModel) { ConfirmDialogAction(viewModel, this.dialogState, 7) as () -> Unit }
                SettingsClickableItem(
                    title = "Reset Channel Names & Numbers", 
                    subtitle = "Puts back the names and numbers from your playlist", 
                    value = renamedCount, 
                    onClick = onResetNames
                )
                // No count is shown for groups, so null is passed as the value.
                val onResetGroups = remember(viewModel) { ConfirmDialogAction(viewModel, this.dialogState, 8) as () -> Unit }
                SettingsClickableItem(
                    title = "Reset Group Names & Order", 
                    subtitle = "Puts back the group names and order from your playlist", 
                    value = null, 
                    onClick = onResetGroups
                )
                val reorderedCount = this.userState.value.channelOrder.size.toString()
                val onResetOrder = remember(viewModel) { ConfirmDialogAction(viewModel, this.dialogState, 9) as () -> Unit }
                SettingsClickableItem(
                    title = "Reset Channel Order", 
                    subtitle = "Undoes Reorder Channels in every group", 
                    value = reorderedCount, 
                    onClick = onResetOrder
                )
                // Copies are counted per channel, not per group. Two copies in one group and one
                // in another give 3.
                val copiedCount = this.userState.value.channelCopies.values.sumOf { it.size }.toString()
                val onRemoveCopies = remember(viewModel) { ConfirmDialogAction(viewModel, this.dialogState, 3) as () -> Unit }
                SettingsClickableItem(
                    title = "Remove Copied Channels", 
                    subtitle = "Takes out every channel you copied into another group. The originals stay.", 
                    value = copiedCount, 
                    onClick = onRemoveCopies
                )
                val epgOverrideCount = this.userState.value.epgOverrides.size.toString()
                val onResetEpg = remember(viewModel) { ConfirmDialogAction(viewModel, this.dialogState, 4) as () -> Unit }
                SettingsClickableItem(
                    title = "Reset EPG Assignments", 
                    subtitle = "Channels you assigned a guide to go back to automatic matching", 
                    value = epgOverrideCount, 
                    onClick = onResetEpg
                )
            }
            else -> {
                // The context is read out here because a composition local cannot be read inside
                // the remember calculation below.
                val context = LocalContext.current
                // The profile manager comes from the Hilt entry point on the application context
                // and is looked up once, not on every recomposition.
                val profileManager = remember {
                    EntryPoints.get(context.applicationContext, ServiceComponent::class.java).profileManager()
                }
                // collectAsStateWithLifecycle follows activeProfileId only while the lifecycle is
                // at least started, so switching profile recomposes with the new id.
                val activeProfileId = profileManager.activeProfileId.collectAsStateWithLifecycle()
                // Hidden profiles are stored as strings, so the id goes through toString before
                // the lookup. The row shows unless that id is in the set, so an empty set shows it
                // for every profile.
                val rowHidden = this.settingsState.value.homeRowHiddenProfiles.contains(activeProfileId.value.toString())
                val rowShown = !rowHidden
                SettingsSectionTitle(title = "Home Screen Row")
                // Keyed on both viewModel and the collected state object, so the toggle handler is
                // rebuilt if either one changes.
                val onToggleRow = remember(viewModel, activeProfileId) { ConfirmDialogAction(activeProfileId as MutableState<*>, viewModel) as () -> Unit }
                SettingsToggleItem(
                    title = "Live TV Row on the Home Screen",
                    subtitle = "For this profile. Tucked above your top row: press Up to show it.",
                    checked = rowShown,
                    onToggle = onToggleRow
                )
                // The row's detail items appear only while the row is shown for the current
                // profile. The Menu & Search items below render either way.
                if (!rowHidden) {
                    val rowSource = this.settingsState.value.homeRowSource
                    // A source that is neither a built-in row nor an existing group falls back to Favorites
                    val rowShows = when (rowSource) {
                        "", "favorites" -> "Favorites"
                        "recent" -> "Recently watched"
                        else -> this.userState.value.customGroups
                            .firstOrNull { "custom:$it" == this.settingsState.value.homeRowSource }
                            ?: "Favorites"
                    }
                    // Like the other dialog handlers, remember without keys binds this handler to
                    // the dialogState from construction.
                    val onRowShows = remember { ResetStateAction2(9, this.dialogState) as () -> Unit }
                    SettingsClickableItem(
                        title = "Row Shows",
                        subtitle = "Favorites, Recently Watched, or one of your own groups",
                        value = rowShows,
                        onClick = onRowShows
                    )
                    val rowTitle = this.settingsState.value.homeRowTitle
                    // A blank title shows the default "Live TV" instead of an empty value.
                    val rowTitleValue = if (rowTitle.isBlank()) "Live TV" else rowTitle
                    val onRowTitle = remember { ResetStateAction2(10, this.dialogState) as () -> Unit }
                    SettingsClickableItem(
                        title = "Row Title",
                        subtitle = "The name shown above the row",
                        value = rowTitleValue,
                        onClick = onRowTitle
                    )
                    val rowOrder = this.settingsState.value.homeRowSort
                    // Only "number" and "ending" are recognized. Any other stored value, including
                    // an empty one, shows as "Your order".
                    val rowOrderValue = when (rowOrder) {
                        "number" -> "Channel number"
                        "ending" -> "Ending soonest"
                        else -> "Your order"
                    }
                    val onRowOrder = remember(viewModel) { SettingChangeAction(source = viewModel, index = 18) }
                    SettingsClickableItem(
                        title = "Row Order",
                        subtitle = "Your order, channel number, or the shows ending soonest first",
                        value = rowOrderValue,
                        onClick = onRowOrder
                    )
                    // A limit of 0 shows All; any other limit shows its number, so 12 shows "12".
                    val channelCountValue = if (this.settingsState.value.homeRowLimit == 0) "All"
                        else this.settingsState.value.homeRowLimit.toString()
                    val onChannelCount = remember(viewModel) { SettingChangeAction(source = viewModel, index = 19) }
                    SettingsClickableItem(
                        title = "Channels in the Row",
                        subtitle = "How many channels the row shows",
                        value = channelCountValue,
                        onClick = onChannelCount
                    )
                    // Each toggle's checked state is the stored flag read in this composition, so
                    // it updates when settingsState gets a new value.
                    val hideEmpty = this.settingsState.value.homeRowHidePlaceholders
                    val onHideEmpty = remember(viewModel) { SettingChangeAction(source = viewModel, index = 20) }
                    SettingsToggleItem(
                        title = "Hide Channels with No Listings",
                        subtitle = "Leaves out channels showing only \"Programming\" or no information",
                        checked = hideEmpty,
                        onToggle = onHideEmpty
                    )
                    val okOpensGuide = this.settingsState.value.homeRowOpensGuide
                    val onOkOpensGuide = remember(viewModel) { SettingChangeAction(source = viewModel, index = 21) }
                    SettingsToggleItem(
                        title = "OK Opens the Guide",
                        subtitle = "Off: OK plays the channel full screen. On: opens the guide with the channel playing.",
                        checked = okOpensGuide,
                        onToggle = onOkOpensGuide
                    )
                    val showNext = this.settingsState.value.homeRowShowNext
                    val onShowNext = remember(viewModel) { SettingChangeAction(source = viewModel, index = 22) }
                    SettingsToggleItem(
                        title = "Show What's Next",
                        subtitle = "A \"Next: 9:00 The News\" line on each card",
                        checked = showNext,
                        onToggle = onShowNext
                    )
                    val compactCards = this.settingsState.value.homeRowCompact
                    val onCompactCards = remember(viewModel) { SettingChangeAction(source = viewModel, index = 23) }
                    SettingsToggleItem(
                        title = "Compact Cards",
                        subtitle = "Just the logo and the show name",
                        checked = compactCards,
                        onToggle = onCompactCards
                    )
                }
                // These items sit outside the row check, so they always render in this section.
                SettingsSectionTitle(title = "Menu & Search")
                val showInSideMenu = this.settingsState.value.showInSidebar
                val onShowInSideMenu = remember(viewModel) { SettingChangeAction(source = viewModel, index = 24) }
                SettingsToggleItem(
                    title = "Show Live TV in the Side Menu",
                    subtitle = "Off: Live TV leaves Sysalin's main menu. You can still reach it from Settings.",
                    checked = showInSideMenu,
                    onToggle = onShowInSideMenu
                )
                val showInSearch = this.settingsState.value.showInSearch
                val onShowInSearch = remember(viewModel) { SettingChangeAction(source = viewModel, index = 17) }
                SettingsToggleItem(
                    title = "Show Channels in Sysalin Search",
                    subtitle = "Channels and TV shows appear in Sysalin's search results",
                    checked = showInSearch,
                    onToggle = onShowInSearch
                )
            }
        }
    }
}

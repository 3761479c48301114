package app.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material.icons.filled.KeyboardArrowUp
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.window.Dialog
import androidx.lifecycle.viewModelScope
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Text
import app.livetv2.ChannelSort
import app.livetv2.LiveTvSettings
import app.livetv2.LiveUserState
import app.livetv2.ZapMode
import app.settings.DeviceSettingsScreen
import app.timeline.CardScope
import app.ui3.LibraryViewModel
import app.ui3.LiveTvSourcesSettings
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

/**
 * The live_tv_settings route: the playlists, then the first commit's Live TV settings list (LazyContentLambda case 0:
 * Google Drive backup, Playlists & Guides, Channels, Groups, Guide Look, On Demand, Watching, Guide Listings, Home
 * Screen & Sysalin, Parental Controls, Reminders, Recordings and Help), each opened and closed by its heading, and the
 * choice or confirmation each section's rows ask for in a dialog; the device settings last.
 */
@Suppress("UNCHECKED_CAST")
@Composable
fun LiveTvSettingsScreen(onBack: () -> Unit) {
    val context = LocalContext.current
    val vm = remember { LibraryViewModel(context.applicationContext as android.app.Application) }
    val stored = vm.settings.collectAsState().value
    val settings = remember { mutableStateOf(stored) }
    settings.value = stored
    // One dialog state for all sections, as in the first commit's list: a choice key or a ConfirmDialogData.
    val dialog = remember { mutableStateOf<Any?>(null) }
    val open = remember { mutableStateOf(setOf<String>()) }
    val userState = vm.prefs.state.collectAsState(LiveUserState())
    val focusRequester = remember { FocusRequester() }
    val drive = vm.driveSync.state.collectAsState()
    val refreshStatus = vm.repositoryController.status.collectAsState()
    val playlists = vm.sources.collectAsState()
    val guides = vm.repositoryController.store.epgSources.collectAsState(emptyList())
    val onDemandStatus = vm.onDemand.status.collectAsState()
    val imported = remember { vm.onDemand.completedImports.map { it > 0 } }.collectAsState(false)
    val pinEntry = remember { mutableStateOf(false) }
    Column {
        Text("Live TV settings", style = MaterialTheme.typography.headlineSmall)
        LiveTvSourcesSettings(vm)
        LazyColumn(
            content = LazyContentLambda(
                focusRequester, vm, drive as MutableState<*>, open as MutableState<*>, dialog, refreshStatus as MutableState<*>,
                playlists as MutableState<*>, guides as MutableState<*>, settings, userState as MutableState<*>,
                onDemandStatus as MutableState<*>, imported as MutableState<*>, settings.value.parentalPin.isNotEmpty(), pinEntry,
                userState,
            ) as LazyListScope.() -> Unit
        )
        when (val shown = dialog.value) {
            is String -> LiveTvSettingsChoice(shown, vm, settings.value, dialog as MutableState<String?>)
            is ConfirmDialogData -> LiveTvConfirmDialog(shown, dialog)
            null -> {}
            else -> LiveTvListDialog(shown, vm, settings.value, userState.value, dialog)
        }
        DeviceSettingsScreen(onBack = onBack)
    }
}

/** A confirmation a row asked for ([ConfirmDialogAction]): its confirm button runs its action and closes it. */
@Composable
private fun LiveTvConfirmDialog(data: ConfirmDialogData, dialog: MutableState<Any?>) {
    val close = { dialog.value = null }
    Dialog(onDismissRequest = close) {
        Column {
            Text(data.title, style = MaterialTheme.typography.titleMedium)
            Text(data.message)
            SettingsClickableItem(title = data.confirmLabel, subtitle = null, onClick = { data.action(); close() })
            SettingsClickableItem(title = "Cancel", subtitle = null, onClick = close)
        }
    }
}

/**
 * The list or text a Channels or Home Screen row asked for ([ChoiceOptionLambda], [ResetStateAction2] 0, 1, 9 and 10): a
 * pick shows a hidden channel or group again, deletes one of your groups, or sets what the home row shows; Save stores
 * the cleanup words or the row title.
 */
@Composable
private fun LiveTvListDialog(shown: Any, vm: LibraryViewModel, settings: LiveTvSettings, user: LiveUserState, dialog: MutableState<Any?>) {
    val close = { dialog.value = null }
    fun edit(transform: (LiveUserState) -> LiveUserState) { vm.viewModelScope.launch { vm.prefs.update(transform) } }
    if (shown == true || shown is EditEpg) {
        // Add Playlist (PlaylistsSectionContent): the first commit's playlist form; Save adds the M3U playlist and its
        // guide (SaveSourceLambda), whose channels (or download error) the playlists above then show. Add Guide: the
        // same form for the guide to edit (EditEpg); Save stores it and reads the guides again.
        val guide = (shown as? EditEpg)?.source
        val fields = if (guide != null) listOf(FormField("Name", "Guide"), FormField("Guide URL", "http://…/guide.xml"))
            else listOf(FormField("Name", "Playlist"), FormField("Playlist URL", "http://…/playlist.m3u"),
                FormField("Guide URL", "Optional XMLTV URL"), FormField("User agent", "Optional"))
        val values = remember(shown) { List(fields.size) { mutableStateOf("") } }
        val switches = remember { List(3) { mutableStateOf(true) } }
        val focus = remember { FocusRequester() }
        Dialog(onDismissRequest = close) {
            Column {
                Text(if (guide != null) "Add Guide" else "Add Playlist", style = MaterialTheme.typography.titleMedium)
                SysalinDialogContent(fields, null, null, null, values, focus, switches[0], switches[1], switches[2], close,
                    { texts: List<String>, _: Boolean, _: Boolean, live: Boolean ->
                        if (guide != null) vm.refreshGuide(guide.copy(name = texts[0].ifBlank { "Guide" }, url = texts[1].trim()))
                        else vm.viewModelScope.launch { app.ui3.SaveSourceLambda(vm, texts[0], texts[1], texts[2], texts[3], live, true)() }
                        close()
                    }, { _: Any?, _: Any? -> })
            }
        }
        return
    }
    if (shown == ChoiceOption.NameCleanup || shown == NameCollectorContinuation.a) {
        // The two text rows: Channel Name Cleanup (ChoiceOptionLambda 28) and Row Title (ResetStateAction2 10).
        val cleanup = shown == ChoiceOption.NameCleanup
        val text = remember(shown) { mutableStateOf(if (cleanup) settings.nameRemovals else settings.homeRowTitle) }
        Dialog(onDismissRequest = close) {
            Column {
                Text(if (cleanup) "Channel Name Cleanup" else "Row Title", style = MaterialTheme.typography.titleMedium)
                SettingsTextField(text.value, { text.value = it }, if (cleanup) "USA, 24/7, FHD" else "Live TV")
                SettingsClickableItem(title = "Save", subtitle = null, onClick = {
                    vm.updateSettings { if (cleanup) it.copy(nameRemovals = text.value) else it.copy(homeRowTitle = text.value.trim()) }
                    close()
                })
            }
        }
        return
    }
    val (title, items) = when (shown) {
        ChoiceOption.HiddenChannels -> "Hidden Channels" to user.hiddenChannels.map { key -> key to { edit { it.copy(hiddenChannels = it.hiddenChannels - key) } } }
        LoadingState.a -> "Hidden Groups" to user.hiddenGroups.map { group -> group to { edit { it.copy(hiddenGroups = it.hiddenGroups - group) } } }
        TrailerCardLambda.a -> "My Groups" to user.customGroups.map { group -> group to { edit { it.copy(customGroups = it.customGroups - group) } } }
        HomeRowItemsContent.a -> "Row Shows" to (listOf("favorites" to "Favorites", "recent" to "Recently watched") + user.customGroups.map { "custom:$it" to it })
            .map { (source, label) -> (if (source == settings.homeRowSource) "$label  \u2713" else label) to { vm.updateSettings { it.copy(homeRowSource = source) }; Unit } }
        else -> return
    }
    Dialog(onDismissRequest = close) {
        Column {
            Text(title, style = MaterialTheme.typography.titleMedium)
            for ((label, onPick) in items) SettingsClickableItem(title = label, subtitle = null, onClick = { onPick(); close() })
        }
    }
}

/** A section heading that opens and closes [content] below it. */
@Composable
fun LoadingIndicator.section(
    title: String,
    subtitle: String,
    icon: ImageVector?,
    expanded: Boolean,
    onExpandedChange: () -> Unit,
    content: @Composable CardScope.() -> Unit,
) {
    SettingsClickableItem(
        title = title,
        subtitle = subtitle,
        onClick = onExpandedChange,
        icon = icon,
        trailingIcon = if (expanded) Icons.Filled.KeyboardArrowUp else Icons.Filled.KeyboardArrowDown,
    )
    if (expanded) Column { content() }
}

/**
 * The dialog a section row asked for through [dialog] (its key): each choice stores its setting
 * and closes the dialog; "artworkCleared" only says the posters were cleared.
 */
@Composable
private fun LiveTvSettingsChoice(key: String, vm: LibraryViewModel, settings: LiveTvSettings, dialog: MutableState<String?>) {
    val close = { dialog.value = null }
    fun <T> pick(current: T, options: List<Pair<T, String>>, store: (LiveTvSettings, T) -> LiveTvSettings) =
        options.map { (value, label) ->
            (if (value == current) "$label  \u2713" else label) to { vm.updateSettings { store(it, value) }; close() }
        }
    // The guide's span (PredicateSource 9 and its last form): stored, then the playlists and guides are synced.
    fun span(current: Int, options: List<Pair<Int, String>>, index: Int) =
        options.map { (value, label) -> (if (value == current) "$label  \u2713" else label) to { PredicateSource(close, vm, index).invoke(value); Unit } }
    val (title, items) = when (key) {
        "channelSort" -> "Channel Order" to pick(settings.channelSort,
            listOf(ChannelSort.PLAYLIST to "Playlist order", ChannelSort.NUMBER to "Channel number", ChannelSort.NAME to "Name")) { s, v -> s.copy(channelSort = v) }
        "daysAhead" -> "Days Ahead" to span(settings.epgFutureDays, listOf(1, 2, 3, 5, 7).map { it to if (it == 1) "1 day" else "$it days" }, 9)
        "pastShows" -> "Past Shows Kept" to span(settings.epgPastHours, listOf(6, 12, 24, 48, 72, 168).map { it to LoadingIndicator.formatHours(it) }, 12)
        "guideTimeShift" -> "Guide Time Shift" to pick(settings.epgOffsetMinutes, (-120..120 step 30).map { it to LoadingIndicator.formatMinutes(it) }) { s, v -> s.copy(epgOffsetMinutes = v) }
        "zapMode" -> "Channel Up / Down Moves Within" to pick(settings.zapMode, listOf(ZapMode.GROUP to "Current group", ZapMode.ALL to "All channels")) { s, v -> s.copy(zapMode = v) }
        "infoBar" -> "Info Bar Stays For" to pick(settings.infoBannerSeconds, listOf(3, 5, 8, 10, 15).map { it to "$it seconds" }) { s, v -> s.copy(infoBannerSeconds = v) }
        "highlightStyle" -> "Highlight Style" to pick(settings.solidHighlight, listOf(false to "Outline", true to "Solid")) { s, v -> s.copy(solidHighlight = v) }
        else -> "Posters and show info cleared" to listOf("OK" to close)
    }
    Dialog(onDismissRequest = close) {
        Column {
            Text(title, style = MaterialTheme.typography.titleMedium)
            for ((label, onPick) in items) SettingsClickableItem(title = label, subtitle = null, onClick = onPick)
        }
    }
}

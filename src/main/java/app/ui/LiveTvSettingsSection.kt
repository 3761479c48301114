/*
 * Builds the rows of one Live TV settings page inside a Compose composition. It reads every
 * current value from the shared settings state and picks the page by sectionIndex: guide data,
 * playback, groups, or the look of the guide. Each row's click handler does one of two things. It
 * either calls a toggle, cycle or set method on actions, or it stores a key string in dialogState;
 * no dialog for those keys is drawn in this class. Handlers are cached in the composer's
 * remembered slots, so the same lambda is reused across recompositions until an object it captures
 * changes. Those slots are read by position, so the order of rows and of every remember and
 * changed call must stay identical between compositions.
 */
package app.ui

import android.content.Context
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.LocalContext
import app.timeline.CardScope
import app.ui3.LibraryViewModel
import app.livetv2.ChannelSort
import app.livetv2.LiveTvSettings
import app.livetv2.ZapMode
import app.livetv.util.AppHelpers
import java.util.Locale

// Content of one Live TV settings section; sectionIndex picks which one is shown.
@Suppress("UNCHECKED_CAST")
@OptIn(InternalComposeApi::class)
class LiveTvSettingsSection(
    val actions: LibraryViewModel,
    val settings: MutableState<LiveTvSettings>,
    val dialogState: MutableState<String?>,
    val sectionIndex: Int,
) : Function3<CardScope, Composer, Int, Unit> {

    /**
     * Draws the page for sectionIndex 2. It takes the composer and change flags that invoke
     * received and applies the same skip test as the other pages. Its rows fall under three
     * headers: built-in groups, the list itself, and channels inside a group.
     */
    private fun groupSettings(scope: CardScope, composer: Composer, changed: Int) {
        // shouldExecute decides from the incoming change flags whether this body has to run. When
        // it returns false, the else branch skips to the end of the group, and the rows composed
        // last time stay as they were.
        if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
            // Each header call takes the composer so its slots sit in sequence with the rows
            // around it. Moving a header changes the slot layout in the same way as moving a row.
            LoadingIndicator.sectionHeader(6, composer, "Built-In Groups")
            // Reading settings.value during composition subscribes this body to that state.
            // Assigning a new LiveTvSettings object reruns the page, and every toggle picks up its
            // new value.
            val showFavorites = settings.value.showFavorites
            // changedInstance compares actions by identity with the instance stored at this
            // position, then stores the new one. It is true on the first composition and whenever
            // a different view model object is passed in.
            val favoritesChanged = composer.changedInstance(actions)
            // rememberedValue returns the cached object at this slot, or Composer.Empty the first
            // time. Every row follows the same read, test, updateRememberedValue pattern, so each
            // row takes the same slots on every pass.
            var onShowFavorites = composer.rememberedValue()
            // The handler is rebuilt either when nothing is cached yet or when actions changed.
            // Otherwise the cached lambda would keep calling a view model that is no longer the
            // current one.
            if (favoritesChanged || onShowFavorites === Composer.Empty) {
                onShowFavorites = { actions.toggleShowFavorites() }
                // Storing the lambda here is what lets later passes skip building it. Leaving this
                // call out would rebuild the handler on every recomposition.
                composer.updateRememberedValue(onShowFavorites)
            }
            // The toggle row receives the title, the description, the current on/off value and the
            // handler. The arguments after the handler are identical in every toggle row of this
            // file.
            SettingsToggleItem(
                "Show Favorites", "The group of channels you've marked as favorites", showFavorites,
                onShowFavorites as () -> Unit, null, null, false, null, 0L, false, composer, 54, 1008,
            )
            // Each further toggle repeats the pattern above with its own settings field and its
            // own toggle method. Only the field read and the method called differ.
            val showRecentlyWatched = settings.value.showRecentlyWatched
            val recentChanged = composer.changedInstance(actions)
            var onShowRecentlyWatched = composer.rememberedValue()
            if (recentChanged || onShowRecentlyWatched === Composer.Empty) {
                onShowRecentlyWatched = { actions.toggleShowRecentlyWatched() }
                composer.updateRememberedValue(onShowRecentlyWatched)
            }
            SettingsToggleItem(
                "Show Recently Watched", "The group of channels you watched last", showRecentlyWatched,
                onShowRecentlyWatched as () -> Unit, null, null, false, null, 0L, false, composer, 54, 1008,
            )
            val showAllChannels = settings.value.showAllChannels
            val allChanged = composer.changedInstance(actions)
            var onShowAllChannels = composer.rememberedValue()
            if (allChanged || onShowAllChannels === Composer.Empty) {
                onShowAllChannels = { actions.toggleShowAllChannels() }
                composer.updateRememberedValue(onShowAllChannels)
            }
            SettingsToggleItem(
                "Show All Channels", "The group with every channel in it", showAllChannels,
                onShowAllChannels as () -> Unit, null, null, false, null, 0L, false, composer, 54, 1008,
            )

            // The second header starts the rows that control how the group list itself is shown.
            LoadingIndicator.sectionHeader(6, composer, "The List")
            val groupByPlaylist = settings.value.groupByPlaylist
            val byPlaylistChanged = composer.changedInstance(actions)
            var onGroupByPlaylist = composer.rememberedValue()
            if (byPlaylistChanged || onGroupByPlaylist === Composer.Empty) {
                onGroupByPlaylist = { actions.toggleGroupByPlaylist() }
                composer.updateRememberedValue(onGroupByPlaylist)
            }
            SettingsToggleItem(
                "Group by Playlist",
                "With more than one playlist, each playlist's groups sit under its own heading, which you can fold away",
                groupByPlaylist, onGroupByPlaylist as () -> Unit, null, null, false, null, 0L, false, composer, 54, 1008,
            )
            val showChannelCounts = settings.value.showChannelCounts
            val countsChanged = composer.changedInstance(actions)
            var onShowChannelCounts = composer.rememberedValue()
            if (countsChanged || onShowChannelCounts === Composer.Empty) {
                onShowChannelCounts = { actions.toggleShowChannelCounts() }
                composer.updateRememberedValue(onShowChannelCounts)
            }
            SettingsToggleItem(
                "Show Channel Counts", "The number of channels next to each group", showChannelCounts,
                onShowChannelCounts as () -> Unit, null, null, false, null, 0L, false, composer, 54, 1008,
            )
            // groupSort is matched against two literal keys. "playlist" shows Playlist order,
            // "name" shows Name (A–Z), and any other stored value falls through to Your order.
            val groupSort = settings.value.groupSort
            val groupSortDescription =
                if (groupSort == "playlist") "Playlist order" else if (groupSort == "name") "Name (A\u2013Z)" else "Your order"
            val groupOrderChanged = composer.changedInstance(actions)
            var onGroupOrder = composer.rememberedValue()
            if (groupOrderChanged || onGroupOrder === Composer.Empty) {
                // The row only displays the current order. Clicking calls cycleGroupOrder, so
                // which order comes next is decided by the view model, not here.
                onGroupOrder = { actions.cycleGroupOrder() }
                composer.updateRememberedValue(onGroupOrder)
            }
            SettingsClickableItem(
                "Group Order",
                "How the group list is sorted. Your order follows Reorder Groups; anything you haven't moved stays in playlist order.",
                groupSortDescription, onGroupOrder as () -> Unit, null, null, false, null, null, 0L, null, null, 0f, 0L,
                composer, 54, 0, 16368,
            )

            // This header opens the rows about channels inside each group.
            LoadingIndicator.sectionHeader(6, composer, "Channels in a Group")
            // A when used as a value must cover every ChannelSort constant, and it has no else
            // here. Adding a constant to that enum is therefore a build error until a label is
            // added below.
            val channelSortDescription =
                when (settings.value.channelSort) {
                    ChannelSort.PLAYLIST -> "Playlist order"
                    ChannelSort.NUMBER -> "Channel number"
                    ChannelSort.NAME -> "Name"
                }
            // This handler captures only dialogState and is remembered with no key. The first
            // lambda created is kept for as long as this slot exists. A click stores "channelSort"
            // and nothing else.
            var onChannelOrder = composer.rememberedValue()
            if (onChannelOrder === Composer.Empty) {
                onChannelOrder = { dialogState.value = "channelSort" }
                composer.updateRememberedValue(onChannelOrder)
            }
            SettingsClickableItem(
                "Channel Order",
                "How channels are sorted in every group, Favorites included. Playlist order keeps your own order in Favorites and your groups.",
                channelSortDescription, onChannelOrder as () -> Unit, null, null, false, null, null, 0L, null, null, 0f, 0L,
                composer, 3126, 0, 16368,
            )
            // Per-group numbering is a plain toggle. Its description promises that 20 favorites
            // show as 1 to 20, but that renumbering is not done in this class.
            val numberChannelsInGroup = settings.value.numberChannelsInGroup
            val numberingChanged = composer.changedInstance(actions)
            var onNumberChannels = composer.rememberedValue()
            if (numberingChanged || onNumberChannels === Composer.Empty) {
                onNumberChannels = { actions.toggleNumberChannelsInGroup() }
                composer.updateRememberedValue(onNumberChannels)
            }
            SettingsToggleItem(
                "Number Channels 1, 2, 3\u2026 in Each Group",
                "Replaces the playlist's numbers with each channel's place in the group: 20 favorites become 1 to 20",
                numberChannelsInGroup, onNumberChannels as () -> Unit, null, null, false, null, 0L, false, composer, 54, 1008,
            )
        } else {
            // Skipping leaves the previously composed rows in place without rerunning any remember
            // or changed call above.
            composer.skipToGroupEnd()
        }
    }

    /**
     * The class implements Function3<CardScope, Composer, Int, Unit>, so an instance can be passed
     * wherever a (CardScope, Composer, Int) -> Unit content lambda is expected. Calling it lands
     * here. invoke only picks a branch, and each branch wraps its rows in the same skip test.
     */
    override fun invoke(
        scope: CardScope, composer: Composer, changed: Int,
    ) {
        // The values 0, 1 and 2 pick fixed pages. Every other value, including 3, negative numbers
        // and anything larger, falls into the else branch and shows the guide-look page.
        when (sectionIndex) {
            0 -> {
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    // epgFutureDays is read straight from the state each time the page composes,
                    // so the subtitle always shows the stored number.
                    val epgShows = settings.value.epgFutureDays

                    // The singular form is used for exactly 1 only. So 1 gives "1 day", 7 gives "7
                    // days" and 0 gives "0 days".
                    val daysAheadSubtitle =
                        if (epgShows == 1) "1 day" else epgShows.toString() + " days"

                    // The days-ahead row has no toggle. A click just stores "daysAhead" in
                    // dialogState, and the handler is remembered once with no key because it
                    // captures nothing that changes.
                    var onDaysAhead = composer.rememberedValue()
                    if (onDaysAhead === Composer.Empty) {
                        onDaysAhead = { dialogState.value = "daysAhead" }
                        composer.updateRememberedValue(onDaysAhead)
                    }
                    SettingsClickableItem(
                        "Days Ahead", "How far into the future the guide keeps shows", daysAheadSubtitle,
                        onDaysAhead as () -> Unit, null, null, false, null, null, 0L, null, null, 0f, 0L,
                        composer, 3126, 0, 16368,
                    )

                    // The hour count is turned into text by LoadingIndicator.formatHours, so the
                    // wording of this subtitle is decided there.
                    val epgPast = LoadingIndicator.formatHours(settings.value.epgPastHours)
                    var onPastShows = composer.rememberedValue()
                    if (onPastShows === Composer.Empty) {
                        onPastShows = { dialogState.value = "pastShows" }
                        composer.updateRememberedValue(onPastShows)
                    }
                    SettingsClickableItem(
                        "Past Shows Kept", "How far back the guide keeps shows, for catch-up", epgPast,
                        onPastShows as () -> Unit, null, null, false, null, null, 0L, null, null, 0f, 0L,
                        composer, 3126, 0, 16368,
                    )

                    // The time shift in minutes is formatted by LoadingIndicator.formatMinutes. A
                    // click stores "guideTimeShift" in dialogState.
                    val epgOffset = LoadingIndicator.formatMinutes(settings.value.epgOffsetMinutes)
                    var onTimeShift = composer.rememberedValue()
                    if (onTimeShift === Composer.Empty) {
                        onTimeShift = { dialogState.value = "guideTimeShift" }
                        composer.updateRememberedValue(onTimeShift)
                    }
                    SettingsClickableItem(
                        "Guide Time Shift",
                        "Moves all listings earlier or later, for a guide that's out of step with what's playing",
                        epgOffset, onTimeShift as () -> Unit, null, null, false, null, null, 0L, null, null, 0f, 0L,
                        composer, 3126, 0, 16368,
                    )

                    // The context comes from LocalContext during composition. The handler below
                    // captures the context that is current at this point, not one looked up at
                    // click time.
                    val context: Context = composer.consume(LocalContext)
                    // The checks are joined with or rather than ||, so both changedInstance calls
                    // always run. Each compares and stores its own slot. A short-circuit would
                    // skip the context check and misalign every slot read after it.
                    val clearChanged = composer.changedInstance(actions) or composer.changedInstance(context)
                    var onClearArtwork = composer.rememberedValue()
                    // The handler is rebuilt when either the view model or the context object
                    // changes. It must not keep calling clearLiveTvArtwork with a stale context.
                    if (clearChanged || onClearArtwork === Composer.Empty) {
                        // Inside the click, clearLiveTvArtwork is called first, and only then is
                        // dialogState set to "artworkCleared".
                        onClearArtwork = {
                            actions.clearLiveTvArtwork(context)
                            dialogState.value = "artworkCleared"
                        }
                        composer.updateRememberedValue(onClearArtwork)
                    }
                    // This clickable row passes null where the others pass their current-value
                    // text. It shows only a title and a description.
                    SettingsClickableItem(
                        "Clear Posters and Show Info",
                        "Forgets the posters and show info found for Live TV, so they're looked up fresh from your addons",
                        null, onClearArtwork as () -> Unit, null, null, false, null, null, 0L, null, null, 0f, 0L,
                        composer, 54, 0, 16372,
                    )
                } else {
                    // The guide-data page is skipped as a whole when the composer reports nothing
                    // relevant changed.
                    composer.skipToGroupEnd()
                }
            }

            1 -> {
                // The playback page uses the same skip test. Its rows run in a fixed order under
                // five headers.
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    // The headers split this page into opening Live TV, moving around, picture and
                    // sound, pause and catch-up, and connection, in that order.
                    LoadingIndicator.sectionHeader(6, composer, "Opening Live TV")
                    val openOnLastGroup = settings.value.openOnLastGroup
                    val lastGroupChanged = composer.changedInstance(actions)
                    var onOpenOnLastGroup = composer.rememberedValue()
                    if (lastGroupChanged || onOpenOnLastGroup === Composer.Empty) {
                        onOpenOnLastGroup = { actions.toggleOpenOnLastGroup() }
                        composer.updateRememberedValue(onOpenOnLastGroup)
                    }
                    SettingsToggleItem(
                        "Open on Last Group", "Live TV opens on the group you last watched a channel in", openOnLastGroup,
                        onOpenOnLastGroup as () -> Unit, null, null, false, null, 0L, false, composer, 54, 1008,
                    )
                    // Each toggle on this page follows the same remember pattern. The handler is
                    // rebuilt only when changedInstance reports a new actions object.
                    val playLastChannel = settings.value.playLastChannelInPreview
                    val lastChannelChanged = composer.changedInstance(actions)
                    var onPlayLastChannel = composer.rememberedValue()
                    if (lastChannelChanged || onPlayLastChannel === Composer.Empty) {
                        onPlayLastChannel = { actions.togglePlayLastChannelInPreview() }
                        composer.updateRememberedValue(onPlayLastChannel)
                    }
                    SettingsToggleItem(
                        "Play Last Channel in the Preview",
                        "Opening Live TV starts the channel you watched last in the preview window", playLastChannel,
                        onPlayLastChannel as () -> Unit, null, null, false, null, 0L, false, composer, 54, 1008,
                    )
                    val startFullScreen = settings.value.startFullScreen
                    val fullScreenChanged = composer.changedInstance(actions)
                    var onStartFullScreen = composer.rememberedValue()
                    if (fullScreenChanged || onStartFullScreen === Composer.Empty) {
                        onStartFullScreen = { actions.toggleStartFullScreen() }
                        composer.updateRememberedValue(onStartFullScreen)
                    }
                    SettingsToggleItem(
                        "Start in Full Screen",
                        "The first time you open Live TV after starting the app, your last channel plays full screen",
                        startFullScreen, onStartFullScreen as () -> Unit, null, null, false, null, 0L, false, composer, 54, 1008,
                    )

                    LoadingIndicator.sectionHeader(6, composer, "Moving Around")
                    val okOpensFullScreen = settings.value.okOpensFullScreen
                    val okChanged = composer.changedInstance(actions)
                    var onOkOpensFullScreen = composer.rememberedValue()
                    if (okChanged || onOkOpensFullScreen === Composer.Empty) {
                        onOkOpensFullScreen = { actions.toggleOkOpensFullScreen() }
                        composer.updateRememberedValue(onOkOpensFullScreen)
                    }
                    SettingsToggleItem(
                        "OK Opens Full Screen",
                        "OK on a show goes straight to full screen, instead of playing it in the preview first",
                        okOpensFullScreen, onOkOpensFullScreen as () -> Unit, null, null, false, null, 0L, false, composer, 54, 1008,
                    )
                    val landOnChannelNames = settings.value.landOnChannelNames
                    val landChanged = composer.changedInstance(actions)
                    var onLandOnChannelNames = composer.rememberedValue()
                    if (landChanged || onLandOnChannelNames === Composer.Empty) {
                        onLandOnChannelNames = { actions.toggleLandOnChannelNames() }
                        composer.updateRememberedValue(onLandOnChannelNames)
                    }
                    SettingsToggleItem(
                        "Land on Channel Names (Like a Cable Box)",
                        "Picking a group lands on the channel names: Up and Down change channel, OK plays, Right shows the schedule, Left goes back to the groups",
                        landOnChannelNames, onLandOnChannelNames as () -> Unit, null, null, false, null, 0L, false, composer, 54, 1008,
                    )
                    // Overlay mode is a plain toggle. The description names two behaviours of the
                    // Left key, but only the setting is stored here.
                    val overlayMode = settings.value.overlayMode
                    val overlayChanged = composer.changedInstance(actions)
                    var onOverlayMode = composer.rememberedValue()
                    if (overlayChanged || onOverlayMode === Composer.Empty) {
                        onOverlayMode = { actions.toggleOverlayMode() }
                        composer.updateRememberedValue(onOverlayMode)
                    }
                    SettingsToggleItem(
                        "Overlay Mode",
                        "Left while watching shows channels and schedules over the video. Off: Left goes back to the guide.",
                        overlayMode, onOverlayMode as () -> Unit, null, null, false, null, 0L, false, composer, 54, 1008,
                    )
                    // Only ZapMode.GROUP is labelled Current group. Every other ZapMode value is
                    // labelled All channels. A click stores "zapMode" in dialogState instead of
                    // switching the value directly.
                    val zapModeLabel = if (settings.value.zapMode == ZapMode.GROUP) "Current group" else "All channels"
                    var onZapMode = composer.rememberedValue()
                    if (onZapMode === Composer.Empty) {
                        onZapMode = { dialogState.value = "zapMode" }
                        composer.updateRememberedValue(onZapMode)
                    }
                    SettingsClickableItem(
                        "Channel Up / Down Moves Within",
                        "Which channels Up and Down (or CH+ and CH\u2212) step through while watching", zapModeLabel,
                        onZapMode as () -> Unit, null, null, false, null, null, 0L, null, null, 0f, 0L,
                        composer, 3126, 0, 16368,
                    )
                    // Reversing channel keys is its own toggle, separate from the zap-mode choice
                    // above it.
                    val reverseChannelUpDown = settings.value.reverseChannelUpDown
                    val reverseChanged = composer.changedInstance(actions)
                    var onReverse = composer.rememberedValue()
                    if (reverseChanged || onReverse === Composer.Empty) {
                        onReverse = { actions.toggleReverseChannelUpDown() }
                        composer.updateRememberedValue(onReverse)
                    }
                    SettingsToggleItem(
                        "Reverse Channel Up / Down", "Up goes to the previous channel instead of the next one",
                        reverseChannelUpDown, onReverse as () -> Unit, null, null, false, null, 0L, false, composer, 54, 1008,
                    )
                    // infoBannerSeconds is shown as the raw number followed by " seconds", so a
                    // stored 5 shows "5 seconds". A click stores "infoBar" in dialogState.
                    val infoBarSeconds = settings.value.infoBannerSeconds
                    val infoBarLabel = infoBarSeconds.toString() + " seconds"
                    var onInfoBar = composer.rememberedValue()
                    if (onInfoBar === Composer.Empty) {
                        onInfoBar = { dialogState.value = "infoBar" }
                        composer.updateRememberedValue(onInfoBar)
                    }
                    SettingsClickableItem(
                        "Info Bar Stays For",
                        "How long the show info stays on screen after changing channel or pressing OK", infoBarLabel,
                        onInfoBar as () -> Unit, null, null, false, null, null, 0L, null, null, 0f, 0L,
                        composer, 3126, 0, 16368,
                    )

                    // Every row on this page from here down is a plain on/off toggle that calls
                    // its own method on actions.
                    LoadingIndicator.sectionHeader(6, composer, "Picture & Sound")
                    val captionsByDefault = settings.value.captionsByDefault
                    val captionsChanged = composer.changedInstance(actions)
                    var onCaptions = composer.rememberedValue()
                    if (captionsChanged || onCaptions === Composer.Empty) {
                        onCaptions = { actions.toggleCaptionsByDefault() }
                        composer.updateRememberedValue(onCaptions)
                    }
                    SettingsToggleItem(
                        "Captions On by Default",
                        "Turns captions on when a channel has them. You can still switch them off with CC.", captionsByDefault,
                        onCaptions as () -> Unit, null, null, false, null, 0L, false, composer, 54, 1008,
                    )
                    // Passthrough is only stored through toggleAudioPassthrough. This row reads
                    // the flag and does nothing else with audio.
                    val audioPassthrough = settings.value.audioPassthrough
                    val passthroughChanged = composer.changedInstance(actions)
                    var onPassthrough = composer.rememberedValue()
                    if (passthroughChanged || onPassthrough === Composer.Empty) {
                        onPassthrough = { actions.toggleAudioPassthrough() }
                        composer.updateRememberedValue(onPassthrough)
                    }
                    SettingsToggleItem(
                        "Audio Passthrough",
                        "Sends Dolby audio untouched to your TV or speaker. Turn off if sound cuts out, especially with Echo speakers or Alexa Home Theater on Fire TV.",
                        audioPassthrough, onPassthrough as () -> Unit, null, null, false, null, 0L, false, composer, 54, 1008,
                    )
                    val matchFrameRate = settings.value.matchFrameRate
                    val frameRateChanged = composer.changedInstance(actions)
                    var onMatchFrameRate = composer.rememberedValue()
                    if (frameRateChanged || onMatchFrameRate === Composer.Empty) {
                        onMatchFrameRate = { actions.toggleMatchFrameRate() }
                        composer.updateRememberedValue(onMatchFrameRate)
                    }
                    SettingsToggleItem(
                        "Match Frame Rate",
                        "Switches the TV to the video's frame rate (for example 50 Hz for UK and European channels) for smoother motion, on TVs that support it",
                        matchFrameRate, onMatchFrameRate as () -> Unit, null, null, false, null, 0L, false, composer, 54, 1008,
                    )

                    // The pause and catch-up rows come next. Two of them appear only while
                    // timeshiftEnabled is true.
                    LoadingIndicator.sectionHeader(6, composer, "Pause & Catch-Up")
                    val timeshiftEnabled = settings.value.timeshiftEnabled
                    val timeshiftChanged = composer.changedInstance(actions)
                    var onTimeshift = composer.rememberedValue()
                    if (timeshiftChanged || onTimeshift === Composer.Empty) {
                        onTimeshift = { actions.toggleTimeshift() }
                        composer.updateRememberedValue(onTimeshift)
                    }
                    SettingsToggleItem(
                        "Pause and Rewind Live TV",
                        "On channels without catch-up, pausing records the channel to this device, so it carries on from where you paused",
                        timeshiftEnabled, onTimeshift as () -> Unit, null, null, false, null, 0L, false, composer, 54, 1008,
                    )
                    // Rewind Anytime is composed only while pause and rewind is on.
                    if (settings.value.timeshiftEnabled) {
                        // A replace group is opened whether the row is shown or not. Each branch
                        // has its own key and closes its group before anything else is composed,
                        // so the two branches never share slots. When the setting flips, the
                        // composer swaps the whole group instead of reading the toggle's cached
                        // handler in the wrong place.
                        composer.startReplaceGroup(-497268928)
                        val rewindAnytime = settings.value.rewindAnytime
                        val rewindChanged = composer.changedInstance(actions)
                        var onRewindAnytime = composer.rememberedValue()
                        if (rewindChanged || onRewindAnytime === Composer.Empty) {
                            onRewindAnytime = { actions.toggleRewindAnytime() }
                            composer.updateRememberedValue(onRewindAnytime)
                        }
                        SettingsToggleItem(
                            "Rewind Anytime",
                            "Full-screen channels keep a rolling recording, so you can skip back without pausing first (Left / Right once you're behind live, or from the panel). Channels take a second longer to start.",
                            rewindAnytime, onRewindAnytime as () -> Unit, null, null, false, null, 0L, false, composer, 54, 1008,
                        )
                        composer.endReplaceGroup()
                    } else {
                        // The empty group for the hidden case keeps the branch present in the slot
                        // table, so the rows after it keep the same positions whichever way the
                        // flag is set.
                        composer.startReplaceGroup(1764934116)
                        composer.endReplaceGroup()
                    }
                    // The timeshift flag is tested again rather than merged with the block above.
                    // Keep Up To gets its own pair of replace groups with its own keys.
                    if (settings.value.timeshiftEnabled) {
                        composer.startReplaceGroup(1765013569)
                        // A 240-minute option is added only when recordingStorage has at least one
                        // character; otherwise the longest option is 120. The list goes to
                        // cycleTimeshiftMinutes, which picks the value that follows the current
                        // one.
                        val cacheOptions =
                            if (settings.value.recordingStorage.length > 0) listOf(15, 30, 60, 120, 240) else listOf(15, 30, 60, 120)
                        val currentValue = settings.value.timeshiftMinutes
                        // The size estimate is 35 MB per minute. 15 minutes gives 525, shown as
                        // "525 MB". 30 minutes gives 1050, which reaches the 1000 threshold, and
                        // 1050 / 1024 ≈ 1.03 shows as "1.0 GB". 240 minutes gives 8400, shown as
                        // "8.2 GB".
                        val estimatedSize = settings.value.timeshiftMinutes * 35
                        val sizeLabel =
                            if (estimatedSize >= 1000) {
                                // Locale.US keeps a dot as the decimal mark whatever the device
                                // language, giving "1.0 GB" rather than "1,0 GB".
                                String.format(Locale.US, "%.1f GB", estimatedSize.toFloat() / 1024f)
                            } else {
                                estimatedSize.toString() + " MB"
                            }
                        // A new options list is built on every pass, but changed compares it with
                        // the stored list by equality. The handler is therefore rebuilt only when
                        // the contents differ, for example when the 240 option appears or
                        // disappears. Using or keeps both checks running so that both slots stay
                        // in step.
                        val keepChanged = composer.changedInstance(actions) or composer.changed(cacheOptions)
                        var onKeepUpTo = composer.rememberedValue()
                        if (keepChanged || onKeepUpTo === Composer.Empty) {
                            onKeepUpTo = { actions.cycleTimeshiftMinutes(cacheOptions) }
                            composer.updateRememberedValue(onKeepUpTo)
                        }
                        // The value text joins the stored minutes with the estimate. With
                        // timeshiftMinutes at 60 it reads "60 min · about 2.1 GB", since 60 × 35 =
                        // 2100 and 2100 / 1024 ≈ 2.05.
                        SettingsClickableItem(
                            "Keep Up To",
                            "How far back you can go. Saved to the drive set in Recordings, and deleted when you change channel or leave Live TV.",
                            "" + currentValue + " min \u00b7 about " + sizeLabel,
                            onKeepUpTo as () -> Unit, null, null, false, null, null, 0L, null, null, 0f, 0L,
                            composer, 54, 0, 16368,
                        )
                        composer.endReplaceGroup()
                    } else {
                        composer.startReplaceGroup(1766092772)
                        composer.endReplaceGroup()
                    }
                    // The HLS preference is composed whatever the timeshift flag is, so it stays
                    // visible when the two conditional rows above are hidden.
                    val preferHls = settings.value.preferHlsCatchUp
                    val hlsChanged = composer.changedInstance(actions)
                    var onPreferHls = composer.rememberedValue()
                    if (hlsChanged || onPreferHls === Composer.Empty) {
                        onPreferHls = { actions.togglePreferHlsCatchUp() }
                        composer.updateRememberedValue(onPreferHls)
                    }
                    SettingsToggleItem(
                        "Prefer HLS for Catch-Up",
                        "Asks Xtream providers for replays in HLS (m3u8) first, so the seek bar works. Falls back to TS if the provider doesn't offer it.",
                        preferHls, onPreferHls as () -> Unit, null, null, false, null, 0L, false, composer, 54, 1008,
                    )

                    LoadingIndicator.sectionHeader(6, composer, "Connection")
                    // "small", "large" and "xlarge" map to their own labels. Any other string
                    // falls to Normal. A click calls cycleBufferSize, which chooses the next size.
                    val bufferLabel =
                        when (settings.value.bufferSize) {
                            "small" -> "Small"
                            "large" -> "Large"
                            "xlarge" -> "Extra large"
                            else -> "Normal"
                        }
                    val bufferChanged = composer.changedInstance(actions)
                    var onBufferSize = composer.rememberedValue()
                    if (bufferChanged || onBufferSize === Composer.Empty) {
                        onBufferSize = { actions.cycleBufferSize() }
                        composer.updateRememberedValue(onBufferSize)
                    }
                    SettingsClickableItem(
                        "Buffer Size",
                        "Larger rides out a slow connection or provider (fewer pauses); smaller changes channels a little faster",
                        bufferLabel, onBufferSize as () -> Unit, null, null, false, null, null, 0L, null, null, 0f, 0L,
                        composer, 54, 0, 16368,
                    )
                    // Auto reconnect is the last row on the playback page and uses the same
                    // remember pattern.
                    val autoReconnect = settings.value.autoReconnect
                    val reconnectChanged = composer.changedInstance(actions)
                    var onAutoReconnect = composer.rememberedValue()
                    if (reconnectChanged || onAutoReconnect === Composer.Empty) {
                        onAutoReconnect = { actions.toggleAutoReconnect() }
                        composer.updateRememberedValue(onAutoReconnect)
                    }
                    SettingsToggleItem(
                        "Reconnect Automatically", "Tries the stream again by itself if it drops or freezes", autoReconnect,
                        onAutoReconnect as () -> Unit, null, null, false, null, 0L, false, composer, 54, 1008,
                    )
                } else {
                    // When skipped, the whole playback page, including whichever timeshift groups
                    // were present last time, is left as it was.
                    composer.skipToGroupEnd()
                }
            }

            // The group page is drawn by groupSettings. It receives the same scope, composer and
            // flags, so it follows the same skip rule.
            2 -> groupSettings(scope, composer, changed)
            else -> {
                // The guide-look page is the fallback for every sectionIndex other than 0, 1 and
                // 2. It also applies the skip test.
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    // Its headers run: top of the guide, channel rows, then look.
                    LoadingIndicator.sectionHeader(6, composer, "Top of the Guide")
                    val showInfoPanel = settings.value.showInfoPanel
                    val infoPanelChanged = composer.changedInstance(actions)
                    var onShowInfoPanel = composer.rememberedValue()
                    if (infoPanelChanged || onShowInfoPanel === Composer.Empty) {
                        onShowInfoPanel = { actions.toggleShowInfoPanel() }
                        composer.updateRememberedValue(onShowInfoPanel)
                    }
                    SettingsToggleItem(
                        "Show Info Panel",
                        "The panel with the highlighted show's poster, title, time and description", showInfoPanel,
                        onShowInfoPanel as () -> Unit, null, null, false, null, 0L, false, composer, 54, 1008,
                    )
                    val showPreviewWindow = settings.value.showPreviewWindow
                    val previewChanged = composer.changedInstance(actions)
                    var onShowPreview = composer.rememberedValue()
                    if (previewChanged || onShowPreview === Composer.Empty) {
                        onShowPreview = { actions.toggleShowPreviewWindow() }
                        composer.updateRememberedValue(onShowPreview)
                    }
                    SettingsToggleItem(
                        "Show Preview Window",
                        "The small video of the highlighted channel in the top-right corner", showPreviewWindow,
                        onShowPreview as () -> Unit, null, null, false, null, 0L, false, composer, 54, 1008,
                    )
                    // The compact header toggle is stored independently of the info panel and
                    // preview toggles above it. This class does not link the three.
                    val compactHeader = settings.value.compactHeader
                    val compactChanged = composer.changedInstance(actions)
                    var onCompactHeader = composer.rememberedValue()
                    if (compactChanged || onCompactHeader === Composer.Empty) {
                        onCompactHeader = { actions.toggleCompactHeader() }
                        composer.updateRememberedValue(onCompactHeader)
                    }
                    SettingsToggleItem(
                        "Smaller Info Panel & Preview",
                        "Shrinks the top of the guide to about two-thirds of its height, so more channels fit",
                        compactHeader, onCompactHeader as () -> Unit, null, null, false, null, 0L, false, composer, 54, 1008,
                    )
                    val showPosters = settings.value.showPosters
                    val postersChanged = composer.changedInstance(actions)
                    var onShowPosters = composer.rememberedValue()
                    if (postersChanged || onShowPosters === Composer.Empty) {
                        onShowPosters = { actions.toggleShowPosters() }
                        composer.updateRememberedValue(onShowPosters)
                    }
                    SettingsToggleItem(
                        "Show Posters", "Posters for what's on, from your addons. Off: just the channel logo.",
                        showPosters, onShowPosters as () -> Unit, null, null, false, null, 0L, false, composer, 54, 1008,
                    )
                    val showPlaylistName = settings.value.showPlaylistName
                    val playlistNameChanged = composer.changedInstance(actions)
                    var onShowPlaylistName = composer.rememberedValue()
                    if (playlistNameChanged || onShowPlaylistName === Composer.Empty) {
                        onShowPlaylistName = { actions.toggleShowPlaylistName() }
                        composer.updateRememberedValue(onShowPlaylistName)
                    }
                    SettingsToggleItem(
                        "Show Playlist Name in Info Panel", "Which playlist the highlighted channel comes from",
                        showPlaylistName, onShowPlaylistName as () -> Unit, null, null, false, null, 0L, false, composer, 54, 1008,
                    )

                    // The channel row toggles each affect one part of a row: names, numbers and
                    // logos.
                    LoadingIndicator.sectionHeader(6, composer, "Channel Rows")
                    val showChannelNames = settings.value.showChannelNames
                    val namesChanged = composer.changedInstance(actions)
                    var onShowChannelNames = composer.rememberedValue()
                    if (namesChanged || onShowChannelNames === Composer.Empty) {
                        onShowChannelNames = { actions.toggleShowChannelNames() }
                        composer.updateRememberedValue(onShowChannelNames)
                    }
                    SettingsToggleItem(
                        "Show Channel Names",
                        "Off: just numbers and logos, which leaves more room for the schedule", showChannelNames,
                        onShowChannelNames as () -> Unit, null, null, false, null, 0L, false, composer, 54, 1008,
                    )
                    val showChannelNumbers = settings.value.showChannelNumbers
                    val numbersChanged = composer.changedInstance(actions)
                    var onShowChannelNumbers = composer.rememberedValue()
                    if (numbersChanged || onShowChannelNumbers === Composer.Empty) {
                        onShowChannelNumbers = { actions.toggleShowChannelNumbers() }
                        composer.updateRememberedValue(onShowChannelNumbers)
                    }
                    SettingsToggleItem(
                        "Show Channel Numbers", "The number in front of each channel", showChannelNumbers,
                        onShowChannelNumbers as () -> Unit, null, null, false, null, 0L, false, composer, 54, 1008,
                    )
                    val showChannelLogos = settings.value.showChannelLogos
                    val logosChanged = composer.changedInstance(actions)
                    var onShowChannelLogos = composer.rememberedValue()
                    if (logosChanged || onShowChannelLogos === Composer.Empty) {
                        onShowChannelLogos = { actions.toggleShowChannelLogos() }
                        composer.updateRememberedValue(onShowChannelLogos)
                    }
                    SettingsToggleItem(
                        "Show Channel Logos", "The logo in front of each channel name", showChannelLogos,
                        onShowChannelLogos as () -> Unit, null, null, false, null, 0L, false, composer, 54, 1008,
                    )

                    // Whether the guide-size chooser is open is local state in a remembered slot,
                    // not part of settings. It starts closed, survives recompositions of this
                    // page, and is dropped when this part leaves the composition.
                    var guideSizeState = composer.rememberedValue()
                    if (guideSizeState === Composer.Empty) {
                        guideSizeState = mutableStateOf(false)
                        composer.updateRememberedValue(guideSizeState)
                    }
                    // The cast is needed because rememberedValue returns an untyped value. This
                    // slot only ever holds the MutableState<Boolean> stored just above it.
                    val guideSizeExpanded = guideSizeState as MutableState<Boolean>
                    // Each entry holds a key, the label shown, and a description. The key is
                    // compared with the result of getLayoutMode and is what setLayoutMode
                    // receives.
                    val sizes =
                        listOf(
                            Triple("COMPACT", "Compact", "Slimmer rows, slightly smaller text: about two more channels fit"),
                            Triple("STANDARD", "Standard", "The usual size"),
                            Triple("LARGE", "Large", "Bigger text and rows: about three fewer channels fit"),
                            Triple("XLARGE", "Extra Large", "The biggest text and rows: about five fewer channels fit, and 1\u00bd hours across"),
                        )
                    val currentLayout = AppHelpers.getLayoutMode(settings.value)
                    // The row label is the entry whose key equals the current layout. When nothing
                    // matches, it still reads Standard; for example, COMPACT shows Compact.
                    val guideSizeLabel = sizes.find { it.first == currentLayout }?.second ?: "Standard"
                    var onGuideSize = composer.rememberedValue()
                    if (onGuideSize === Composer.Empty) {
                        // Clicking the row only opens the chooser by setting the local flag. The
                        // layout changes only when an entry is picked. The handler is remembered
                        // with no key because the state object it captures stays the same.
                        onGuideSize = { guideSizeExpanded.value = true }
                        composer.updateRememberedValue(onGuideSize)
                    }
                    SettingsClickableItem(
                        "Guide Size", "How big the text and rows in the guide are", guideSizeLabel,
                        onGuideSize as () -> Unit, null, null, false, null, null, 0L, null, null, 0f, 0L,
                        composer, 3126, 0, 16368,
                    )

                    // The chooser is composed only while the flag is true. The outer replace group
                    // holds the whole dialog, and the inner one holds the per-entry handlers.
                    if (guideSizeExpanded.value) {
                        composer.startReplaceGroup(-1270353341)
                        composer.startReplaceGroup(-1270350050)
                        // The map calls rememberedValue once per entry, so the four entries take
                        // four handler slots in list order. sizes is a fixed list, so the same
                        // slots line up on every pass.
                        val items = sizes.map { (key, label, _) ->
                            val shownLabel = if (key == currentLayout) label + "  \u2713" else label
                            // The key is part of the change test because each slot belongs to a
                            // list position. If a different key ever sat at that position, the
                            // cached handler would set the wrong layout. Using or runs both checks
                            // so that both stored values stay current.
                            val pickChanged = composer.changedInstance(actions) or composer.changed(key)
                            var onPick = composer.rememberedValue()
                            if (pickChanged || onPick === Composer.Empty) {
                                // Picking an entry first calls setLayoutMode with its key, then
                                // closes the chooser. The row label then updates on the next
                                // composition.
                                onPick = {
                                    actions.setLayoutMode(key)
                                    guideSizeExpanded.value = false
                                }
                                composer.updateRememberedValue(onPick)
                            }
                            // Each entry becomes a label paired with its handler, which is the
                            // list shape passed to choiceDialog.
                            shownLabel to (onPick as () -> Unit)
                        }
                        composer.endReplaceGroup()
                        // Dismissing only closes the chooser and leaves the layout unchanged. It
                        // captures just the local flag, so it is remembered once with no key.
                        var onDismiss = composer.rememberedValue()
                        if (onDismiss === Composer.Empty) {
                            onDismiss = { guideSizeExpanded.value = false }
                            composer.updateRememberedValue(onDismiss)
                        }
                        // choiceDialog gets the title, the label and handler pairs, and the
                        // dismiss handler. The chooser is drawn by that helper, not here.
                        LoadingIndicator.choiceDialog("Guide Size", items, onDismiss as () -> Unit, composer, 390)
                        composer.endReplaceGroup()
                    } else {
                        // The empty group for the closed case keeps the rows after the chooser at
                        // the same slot positions whether or not it is open.
                        composer.startReplaceGroup(-725752029)
                        composer.endReplaceGroup()
                    }

                    // The remaining channel-row toggles follow the usual pattern, each with its
                    // own field and toggle method.
                    val showGuideTimes = settings.value.showGuideTimes
                    val timesChanged = composer.changedInstance(actions)
                    var onShowGuideTimes = composer.rememberedValue()
                    if (timesChanged || onShowGuideTimes === Composer.Empty) {
                        onShowGuideTimes = { actions.toggleShowGuideTimes() }
                        composer.updateRememberedValue(onShowGuideTimes)
                    }
                    SettingsToggleItem(
                        "Show Times in the Guide",
                        "Each show's start and end time under its title (rows get a little taller)", showGuideTimes,
                        onShowGuideTimes as () -> Unit, null, null, false, null, 0L, false, composer, 54, 1008,
                    )
                    val stripedNoGuideBars = settings.value.stripedNoGuideBars
                    val stripesChanged = composer.changedInstance(actions)
                    var onStripedBars = composer.rememberedValue()
                    if (stripesChanged || onStripedBars === Composer.Empty) {
                        onStripedBars = { actions.toggleStripedNoGuideBars() }
                        composer.updateRememberedValue(onStripedBars)
                    }
                    SettingsToggleItem(
                        "Striped Bars When There's No Guide",
                        "Channels with no show listings get striped bars. Turn off to show the channel name in a plain bar instead.",
                        stripedNoGuideBars, onStripedBars as () -> Unit, null, null, false, null, 0L, false, composer, 54, 1008,
                    )
                    val showNowLine = settings.value.showNowLine
                    val nowLineChanged = composer.changedInstance(actions)
                    var onShowNowLine = composer.rememberedValue()
                    if (nowLineChanged || onShowNowLine === Composer.Empty) {
                        onShowNowLine = { actions.toggleShowNowLine() }
                        composer.updateRememberedValue(onShowNowLine)
                    }
                    SettingsToggleItem(
                        "Show the \"Now\" Line", "The line that marks the current time across the guide", showNowLine,
                        onShowNowLine as () -> Unit, null, null, false, null, 0L, false, composer, 54, 1008,
                    )
                    val qualityBadges = settings.value.qualityBadges
                    val badgesChanged = composer.changedInstance(actions)
                    var onQualityBadges = composer.rememberedValue()
                    if (badgesChanged || onQualityBadges === Composer.Empty) {
                        onQualityBadges = { actions.toggleQualityBadges() }
                        composer.updateRememberedValue(onQualityBadges)
                    }
                    SettingsToggleItem(
                        "Quality Badges", "4K, FHD, HD or SD next to channels you've watched", qualityBadges,
                        onQualityBadges as () -> Unit, null, null, false, null, 0L, false, composer, 54, 1008,
                    )

                    // The last header covers the highlight style and the clock format.
                    LoadingIndicator.sectionHeader(6, composer, "Look")
                    // solidHighlight true shows Solid and false shows Outline. A click stores
                    // "highlightStyle" in dialogState instead of flipping the flag directly.
                    val highlightLabel = if (settings.value.solidHighlight) "Solid" else "Outline"
                    var onHighlightStyle = composer.rememberedValue()
                    if (onHighlightStyle === Composer.Empty) {
                        onHighlightStyle = { dialogState.value = "highlightStyle" }
                        composer.updateRememberedValue(onHighlightStyle)
                    }
                    SettingsClickableItem(
                        "Highlight Style",
                        "How the selected show is marked: an outline, or filled with your theme color", highlightLabel,
                        onHighlightStyle as () -> Unit, null, null, false, null, null, 0L, null, null, 0f, 0L,
                        composer, 3126, 0, 16368,
                    )
                    // The 24-hour clock is a plain toggle. Its description gives 20:30 against
                    // 8:30 PM as the two formats.
                    val use24HourClock = settings.value.use24HourClock
                    val clockChanged = composer.changedInstance(actions)
                    var on24HourClock = composer.rememberedValue()
                    if (clockChanged || on24HourClock === Composer.Empty) {
                        on24HourClock = { actions.toggle24HourClock() }
                        composer.updateRememberedValue(on24HourClock)
                    }
                    SettingsToggleItem(
                        "24-Hour Clock", "Times like 20:30 instead of 8:30 PM", use24HourClock,
                        on24HourClock as () -> Unit, null, null, false, null, 0L, false, composer, 54, 1008,
                    )
                } else {
                    // When skipped, the guide-look page is left as it was, including the chooser
                    // if it was open.
                    composer.skipToGroupEnd()
                }
            }
        }
    }
}

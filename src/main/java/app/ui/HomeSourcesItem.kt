/*
 * Builds one collapsible settings section as a composable lambda with a g0.b_2 receiver: either
 * the Channels section or the Home Screen & Sysalin section. The public constructor chosen fixes
 * caseIndex, and invoke branches on it on every composition. Both sections read
 * hiddenChannelsState to decide whether they are expanded. Both pass the same view model, group
 * states and dataStore to LiveTvSettingsContent, then invoke its result on the section's content
 * receiver.
 */
package app.ui

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import app.livetv2.LiveTvSettings
import app.livetv2.LiveUserState
import app.home3.getHomeIcon
import app.sync.mapper.MediaSyncUtils
import app.ui3.LibraryViewModel

/**
 * caseIndex 0 renders the Channels section. Any other value renders the Home Screen & Sysalin
 * section.
 */
class HomeSourcesItem private constructor(
    private val caseIndex: Int,
    private val hiddenChannelsState: MutableState<Set<String>>,
    private val actions: LibraryViewModel,
    private val groupsState: MutableState<*>,
    private val yourGroupsState: MutableState<*>,
    private val dataStore: g1.d3_2<*>,
) : @Composable (g0.b_2) -> Unit {

    /**
     * This overload takes yourGroupsState before dataStore and fixes caseIndex to 0.
     */
    constructor(
        hiddenChannelsState: MutableState<Set<String>>,
        actions: LibraryViewModel,
        groupsState: MutableState<*>,
        yourGroupsState: MutableState<*>,
        dataStore: g1.d3_2<*>,
    ) : this(0, hiddenChannelsState, actions, groupsState, yourGroupsState, dataStore)

    /**
     * This takes the same values as the first constructor with dataStore and yourGroupsState
     * swapped, so argument order picks the overload and yields caseIndex 1.
     */
    constructor(
        hiddenChannelsState: MutableState<Set<String>>,
        actions: LibraryViewModel,
        groupsState: MutableState<*>,
        dataStore: g1.d3_2<*>,
        yourGroupsState: MutableState<*>,
    ) : this(1, hiddenChannelsState, actions, groupsState, yourGroupsState, dataStore)

    @Composable
    override fun invoke(p1: g0.b_2) {
        when (caseIndex) {
            // The section is expanded when hiddenChannelsState holds "channels". The Sysalin section
            // checks "sysalin", so each expands independently.
            0 -> LoadingIndicator.section(
                title = "Channels",
                subtitle = "Name cleanup, hidden channels and groups, your groups, resets",
                icon = MediaSyncUtils.getLiveTvIcon(),
                expanded = hiddenChannelsState.value.contains("channels"),
                onExpandedChange = remember { ResetStateAction2(12, hiddenChannelsState) as () -> Unit },
            ) {
                // The casts are unchecked for the generic arguments, so a state holding another
                // type fails only when its value is read. The last two arguments appear in the
                // opposite order from the Sysalin call.
                LiveTvSettingsContent(actions, groupsState as MutableState<LiveTvSettings>, yourGroupsState as MutableState<ChoiceOption?>, dataStore as State<LiveUserState>)(this)
            }
            else -> p1.SysalinItem()
        }
    }

    /**
     * This is an extension so that the receiver p1 given to invoke is the scope the Sysalin
     * section is built in.
     */
    @Composable
    private fun g0.b_2.SysalinItem() {
        // remember with no keys creates each section's expand callback once for its call site and
        // reuses it across recompositions, so the section receives the same lambda instance.
        LoadingIndicator.section(
            title = "Home Screen & Sysalin",
            subtitle = "The Live TV row, menu and search",
            icon = getHomeIcon(),
            expanded = hiddenChannelsState.value.contains("sysalin"),
            onExpandedChange = remember { ResetStateAction2(13, hiddenChannelsState) as () -> Unit },
        ) {
            LiveTvSettingsContent(actions, groupsState as MutableState<LiveTvSettings>, dataStore as State<LiveUserState>, yourGroupsState as MutableState<ChoiceOption?>)(this)
        }
    }
}

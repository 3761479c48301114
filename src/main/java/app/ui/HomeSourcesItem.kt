package app.ui

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import app.home3.getHomeIcon
import app.sync.mapper.MediaSyncUtils
import app.ui3.LibraryViewModel

/**
 * caseIndex 0 renders the Channels section. Any other value renders the Home Screen & Sysalin
 * section.
 */
private class HomeSourcesItem private constructor(
    private val caseIndex: Int,
    private val hiddenChannelsState: MutableState<Set<String>>,
    private val actions: LibraryViewModel,
    private val groupsState: MutableState<*>,
    private val yourGroupsState: MutableState<*>,
    private val dataStore: g1.d3_2<*>,
) : @Composable g0.b_2.() -> Unit {

    constructor(
        hiddenChannelsState: MutableState<Set<String>>,
        actions: LibraryViewModel,
        groupsState: MutableState<*>,
        yourGroupsState: MutableState<*>,
        dataStore: g1.d3_2<*>,
    ) : this(0, hiddenChannelsState, actions, groupsState, yourGroupsState, dataStore)

    /**
     * This differs from the constructor above only in the order of dataStore and yourGroupsState,
     * and that order alone selects case 1. Swapping them at a call site switches the section
     * shown.
     */
    constructor(
        hiddenChannelsState: MutableState<Set<String>>,
        actions: LibraryViewModel,
        groupsState: MutableState<*>,
        dataStore: g1.d3_2<*>,
        yourGroupsState: MutableState<*>,
    ) : this(1, hiddenChannelsState, actions, groupsState, yourGroupsState, dataStore)

    @Composable
    override fun g0.b_2.invoke() {
        when (caseIndex) {
            // The section is expanded when hiddenChannelsState holds "channels". The Sysalin section
            // checks "sysalin", so each expands independently.
            0 -> LoadingIndicator.section(
                title = "Channels",
                subtitle = "Name cleanup, hidden channels and groups, your groups, resets",
                icon = MediaSyncUtils.getLiveTvIcon(),
                expanded = hiddenChannelsState.value.contains("channels"),
                onExpandedChange = remember { ResetStateAction2(index = 12, state = hiddenChannelsState) },
            ) {
                LiveTvSettingsContent(actions, groupsState, yourGroupsState, dataStore)
            }
            else -> SysalinItem()
        }
    }

    @Composable
    private fun g0.b_2.SysalinItem() {
        LoadingIndicator.section(
            title = "Home Screen & Sysalin",
            subtitle = "The Live TV row, menu and search",
            icon = getHomeIcon(),
            expanded = hiddenChannelsState.value.contains("sysalin"),
            onExpandedChange = remember { ResetStateAction2(index = 13, state = hiddenChannelsState) },
        ) {
            // The argument order is the reverse of the Channels section, matching the case-1
            // constructor.
            LiveTvSettingsContent(actions, groupsState, dataStore, yourGroupsState)
        }
    }
}

package app.ui3

import app.livetv2.ChannelGroup
import app.livetv2.LiveChannel

/** Immutable UI state combined from all prefs and channel data. */
data class LiveTvUiState(
    val groups: List<ChannelGroup>,
    val selectedGroupId: String,
    val channels: List<LiveChannel>,
    val allVisibleChannels: List<LiveChannel>,
    val hasSources: Boolean,
    val searchQuery: String,
    val orderableGroupIds: List<String>,
    val customGroups: List<String>,
    val defaultGroupId: String,
    /** The channel last played (its key), which the list scrolls to and focuses. */
    val selectedId: String? = null,
) {
    /** The channel list's items (MultiStateLambda branch 5): the channels. */
    val items: List<LiveChannel> get() = channels

    /**
     * Returns "__all__" whenever that group exists, ignoring the channel's own group.
     */
    /** The group shown, under the name the channel menu reads. */
    val groupId: String get() = selectedGroupId

    /** The group shown, under the name PlaylistLoader reads. */
    val selectedGroup: String get() = selectedGroupId

    fun resolveGroupId(channel: LiveChannel): String = if (groups.any { it.id == "__all__" }) "__all__" else channel.groupId
}

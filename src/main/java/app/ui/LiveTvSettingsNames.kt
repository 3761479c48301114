package app.ui

import app.livetv2.LiveTvSettings

/*
 * The Live TV settings under the names the live TV settings sections read them by; each is the
 * stored setting of [LiveTvSettings] that the live TV screens use.
 */

val LiveTvSettings.showFavorites: Boolean get() = showFavoritesGroup
val LiveTvSettings.showRecentlyWatched: Boolean get() = showRecentGroup
val LiveTvSettings.showAllChannels: Boolean get() = showAllChannelsGroup
val LiveTvSettings.groupByPlaylist: Boolean get() = groupPlaylistHeadings
val LiveTvSettings.showChannelCounts: Boolean get() = showGroupCounts
val LiveTvSettings.numberChannelsInGroup: Boolean get() = sequentialNumbers
val LiveTvSettings.openOnLastGroup: Boolean get() = rememberLastGroup
val LiveTvSettings.playLastChannelInPreview: Boolean get() = resumeLastInPreview
val LiveTvSettings.startFullScreen: Boolean get() = autoPlayLastChannel
val LiveTvSettings.okOpensFullScreen: Boolean get() = openFullscreenOnSelect
val LiveTvSettings.landOnChannelNames: Boolean get() = browseByChannelName
val LiveTvSettings.reverseChannelUpDown: Boolean get() = reverseZap
val LiveTvSettings.rewindAnytime: Boolean get() = rewindAlways
val LiveTvSettings.preferHlsCatchUp: Boolean get() = catchupPreferHls
val LiveTvSettings.showInfoPanel: Boolean get() = showProgramDetails
val LiveTvSettings.showPreviewWindow: Boolean get() = showPreview
val LiveTvSettings.compactHeader: Boolean get() = smallHeader
val LiveTvSettings.showPlaylistName: Boolean get() = showPlaylistInInfo
val LiveTvSettings.showGuideTimes: Boolean get() = showProgramTimes
val LiveTvSettings.stripedNoGuideBars: Boolean get() = stripeMissingGuide
val LiveTvSettings.qualityBadges: Boolean get() = showQualityBadges

/**
 * The guide size of [settings] (COMPACT, STANDARD, LARGE, XLARGE): its guideSize, or when unset
 * COMPACT for the older compact rows flag and STANDARD otherwise.
 */
fun app.livetv.util.AppHelpers.getLayoutMode(settings: LiveTvSettings): String =
    settings.guideSize.ifBlank { if (settings.compactRows) "COMPACT" else "STANDARD" }

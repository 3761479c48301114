/*
 * Holds the Live TV, on-demand and home-row preferences as one immutable value: every constructor
 * property has a default, so LiveTvSettings() gives the stock setup and copy(...) yields a changed
 * instance without touching the original. A few read-only properties are derived from stored ones
 * (pin from parentalPin, enabled from showInSidebar, showVodDefaultSort from vodDefaultSort), and
 * confirmChannelSwitch is a body field fixed at false. equals and hashCode are written by hand and
 * take the place of the ones a data class would generate. Both walk the constructor properties in
 * declaration order, so a new property must be added to both methods in step.
 */
package app.livetv2

/** User-tunable Live TV settings. */
data class LiveTvSettings(
    val showInSidebar: Boolean = true,
    val showChannelNames: Boolean = true,
    val showChannelNumbers: Boolean = true,
    val showChannelLogos: Boolean = true,
    val showPreview: Boolean = true,
    val showProgramDetails: Boolean = true,
    val showFavoritesGroup: Boolean = true,
    val showRecentGroup: Boolean = true,
    val compactRows: Boolean = false,
    val showProgramTimes: Boolean = false,
    val guideSize: String = "",
    val stripeMissingGuide: Boolean = true,
    val epgOffsetMinutes: Int = 0,
    val reverseZap: Boolean = false,
    val zapMode: ZapMode = ZapMode.GROUP,
    val autoPlayLastChannel: Boolean = false,
    val rememberLastGroup: Boolean = true,
    val openFullscreenOnSelect: Boolean = false,
    val infoBannerSeconds: Int = 5,
    val playlistRefreshHours: Int = 24,
    val epgRefreshHours: Int = 12,
    /** EPG window: hours of past guide to keep. */
    val epgPastHours: Int = 24,
    /** EPG window: days of future guide to keep. */
    val epgFutureDays: Int = 3,
    /** 24-hour (true) vs 12-hour (false) clock. */
    val use24HourClock: Boolean = false,
    val autoReconnect: Boolean = true,
    val channelSort: ChannelSort = ChannelSort.PLAYLIST,
    val solidHighlight: Boolean = false,
    val showInSearch: Boolean = true,
    val showAllChannelsGroup: Boolean = true,
    val resumeLastInPreview: Boolean = true,
    val showGroupCounts: Boolean = true,
    val smallHeader: Boolean = false,
    val aspectMode: String = "ORIGINAL",
    val sequentialNumbers: Boolean = false,
    val overlayMode: Boolean = true,
    val startOnLiveTv: Boolean = false,
    val startPage: String = "",
    val catchupPreferHls: Boolean = true,
    val parentalPin: String = "",
    val lockAdultContent: Boolean = true,
    val showQualityBadges: Boolean = true,
    /** Switch display refresh rate to the stream's frame rate. */
    val matchFrameRate: Boolean = false,
    val onDemandInSidebar: Boolean = true,
    val onDemandInStreams: Boolean = true,
    val onDemandAddonPosters: Boolean = true,
    val groupPlaylistHeadings: Boolean = false,
    val nameRemovals: String = "",
    val developerTools: Boolean = false,
    val browseByChannelName: Boolean = false,
    val showPlaylistInInfo: Boolean = true,
    val showNowLine: Boolean = true,
    val audioPassthrough: Boolean = true,
    val showPosters: Boolean = true,
    val vodMergeDuplicates: Boolean = true,
    val vodDefaultSort: String = "DEFAULT",
    val recordingStorage: String = "",
    val recordingSpaceRule: String = "STOP",
    val homeRowEnabled: Boolean = true,
    val homeRowHiddenProfiles: Set<String> = emptySet(),
    val homeRowAboveContinueWatching: Boolean = false,
    val homeRowSource: String = "favorites",
    val homeRowTitle: String = "",
    val homeRowSort: String = "yours",
    val homeRowLimit: Int = 20,
    val homeRowHidePlaceholders: Boolean = true,
    val homeRowOpensGuide: Boolean = false,
    val homeRowShowNext: Boolean = false,
    val homeRowCompact: Boolean = false,
    val bufferSize: String = "normal",
    val groupSort: String = "custom",
    val timeshiftEnabled: Boolean = true,
    val timeshiftMinutes: Int = 30,
    val rewindAlways: Boolean = false,
    val captionsByDefault: Boolean = false,
    /** The playlist the movie search looks in (PlaylistLoader mode 0); null: none chosen. */
    val movieSearchPlaylistId: String? = null,
    val showAspectMode: Boolean = false,
    val showBufferSize: Boolean = false,
    val showNameRemovals: Boolean = false,
    val reverseOrder: Boolean = false,
    val groupFilter: String = "",
    /** Notices the live TV screen shows until dismissed (MappingLambda kinds 1-3 turn each off). */
    val autoRefreshNotifications: Boolean = true,
    val showAllShowsCountdown: Boolean = true,
    val showEpisodeCountdown: Boolean = true,
    /** Toggled by app.ui.SettingsUpdater kinds 8-29. */
    val posterSize: String = "normal",
    val autoZap: Boolean = false,
    val showHeatRow: Boolean = false,
    val zapResume: Boolean = false,
    val signalCheck: Boolean = false,
    val autoRecordStart: Boolean = false,
    val catchUpEnabled: Boolean = false,
    val streamStability: Boolean = false,
    val homePreferUnwatched: Boolean = false,
    val bufferTuning: Boolean = false,
    val hideSdIfHd: Boolean = false,
    val showCatchupTag: Boolean = false,
    val useSystemTrickplay: Boolean = false,
    val autoLiveTile: Boolean = false,
    val epgAlerts: Boolean = false,
    /** Set by app.player.MatchComparator kinds 17-22 (only "COMPACT" makes isCompact); nothing reads them yet. */
    val isCompact: Boolean = false,
    val channelNumberFormat: String = "",
    val isLiveTvTarget: Boolean = false,
    val backupRestoreTarget: String = "",
    val defaultPlaylistId: String = "",
    val catchUpPlaylistId: String = "",
    val epgDefaultOffsetPlaylistId: String = "",
    val epgFocusedOffsetPlaylistId: String = "",
    /** Channel cards show the elapsed share of the programme on now (PrefKeys.SHOW_PROGRAM_PROGRESS). */
    val showProgramProgress: Boolean = true,
) {
    /** The parental PIN under the name the group PIN dialog reads. */
    val pin: String get() = parentalPin

    /** Ask before switching channel from the list (PlayerModeSwitchTask); no setting offers it. */
    @JvmField
    val confirmChannelSwitch: Boolean = false

    /** Live TV is on (pick: shown in the sidebar); the on-demand home's flags read it. */
    val enabled: Boolean get() = showInSidebar

    /** Whether a default on-demand sort other than the playlist order is set. */
    val showVodDefaultSort: Boolean get() = vodDefaultSort != "DEFAULT"

    // Two settings are equal when every constructor property matches; the body field
    // confirmChannelSwitch and the computed getters are not compared. The computed getters only
    // read stored properties that are compared, so leaving them out changes nothing, and
    // confirmChannelSwitch is false on every instance. A constructor property left out of this
    // chain would make two settings that differ only in it compare equal, which would hide a
    // change from any code that checks for equality before acting.
    override fun equals(other: Any?): Boolean {
        // Identity short-cut: comparing an instance with itself skips the long field walk and
        // returns true straight away.
        if (this === other) return true
        // A null argument or any other type ends here with false. Data classes cannot be open, so
        // passing this check means other is exactly a LiveTvSettings and every property read below
        // exists on it.
        if (other !is LiveTvSettings) return false
        // The && chain stops at the first mismatch, so the order only affects speed, not the
        // result. Strings compare by content, so "" and "DEFAULT" are simply different values.
        // homeRowHiddenProfiles compares as a Set, ignoring element order. A null
        // movieSearchPlaylistId equals only another null. For example, two default instances that
        // differ only in epgOffsetMinutes (0 against 30) fail at that term and return false.
        return showInSidebar == other.showInSidebar &&
            showChannelNames == other.showChannelNames &&
            showChannelNumbers == other.showChannelNumbers &&
            showChannelLogos == other.showChannelLogos &&
            showPreview == other.showPreview &&
            showProgramDetails == other.showProgramDetails &&
            showFavoritesGroup == other.showFavoritesGroup &&
            showRecentGroup == other.showRecentGroup &&
            compactRows == other.compactRows &&
            showProgramTimes == other.showProgramTimes &&
            guideSize == other.guideSize &&
            stripeMissingGuide == other.stripeMissingGuide &&
            epgOffsetMinutes == other.epgOffsetMinutes &&
            reverseZap == other.reverseZap &&
            zapMode == other.zapMode &&
            autoPlayLastChannel == other.autoPlayLastChannel &&
            rememberLastGroup == other.rememberLastGroup &&
            openFullscreenOnSelect == other.openFullscreenOnSelect &&
            infoBannerSeconds == other.infoBannerSeconds &&
            playlistRefreshHours == other.playlistRefreshHours &&
            epgRefreshHours == other.epgRefreshHours &&
            epgPastHours == other.epgPastHours &&
            epgFutureDays == other.epgFutureDays &&
            use24HourClock == other.use24HourClock &&
            autoReconnect == other.autoReconnect &&
            channelSort == other.channelSort &&
            solidHighlight == other.solidHighlight &&
            showInSearch == other.showInSearch &&
            showAllChannelsGroup == other.showAllChannelsGroup &&
            resumeLastInPreview == other.resumeLastInPreview &&
            showGroupCounts == other.showGroupCounts &&
            smallHeader == other.smallHeader &&
            aspectMode == other.aspectMode &&
            sequentialNumbers == other.sequentialNumbers &&
            overlayMode == other.overlayMode &&
            startOnLiveTv == other.startOnLiveTv &&
            startPage == other.startPage &&
            catchupPreferHls == other.catchupPreferHls &&
            parentalPin == other.parentalPin &&
            lockAdultContent == other.lockAdultContent &&
            showQualityBadges == other.showQualityBadges &&
            matchFrameRate == other.matchFrameRate &&
            onDemandInSidebar == other.onDemandInSidebar &&
            onDemandInStreams == other.onDemandInStreams &&
            onDemandAddonPosters == other.onDemandAddonPosters &&
            groupPlaylistHeadings == other.groupPlaylistHeadings &&
            nameRemovals == other.nameRemovals &&
            developerTools == other.developerTools &&
            browseByChannelName == other.browseByChannelName &&
            showPlaylistInInfo == other.showPlaylistInInfo &&
            showNowLine == other.showNowLine &&
            audioPassthrough == other.audioPassthrough &&
            showPosters == other.showPosters &&
            vodMergeDuplicates == other.vodMergeDuplicates &&
            vodDefaultSort == other.vodDefaultSort &&
            recordingStorage == other.recordingStorage &&
            recordingSpaceRule == other.recordingSpaceRule &&
            homeRowEnabled == other.homeRowEnabled &&
            homeRowHiddenProfiles == other.homeRowHiddenProfiles &&
            homeRowAboveContinueWatching == other.homeRowAboveContinueWatching &&
            homeRowSource == other.homeRowSource &&
            homeRowTitle == other.homeRowTitle &&
            homeRowSort == other.homeRowSort &&
            homeRowLimit == other.homeRowLimit &&
            homeRowHidePlaceholders == other.homeRowHidePlaceholders &&
            homeRowOpensGuide == other.homeRowOpensGuide &&
            homeRowShowNext == other.homeRowShowNext &&
            homeRowCompact == other.homeRowCompact &&
            bufferSize == other.bufferSize &&
            groupSort == other.groupSort &&
            timeshiftEnabled == other.timeshiftEnabled &&
            timeshiftMinutes == other.timeshiftMinutes &&
            rewindAlways == other.rewindAlways &&
            captionsByDefault == other.captionsByDefault &&
            movieSearchPlaylistId == other.movieSearchPlaylistId &&
            showAspectMode == other.showAspectMode &&
            showBufferSize == other.showBufferSize &&
            showNameRemovals == other.showNameRemovals &&
            reverseOrder == other.reverseOrder &&
            groupFilter == other.groupFilter &&
            autoRefreshNotifications == other.autoRefreshNotifications &&
            showAllShowsCountdown == other.showAllShowsCountdown &&
            showEpisodeCountdown == other.showEpisodeCountdown &&
            posterSize == other.posterSize &&
            autoZap == other.autoZap &&
            showHeatRow == other.showHeatRow &&
            zapResume == other.zapResume &&
            signalCheck == other.signalCheck &&
            autoRecordStart == other.autoRecordStart &&
            catchUpEnabled == other.catchUpEnabled &&
            streamStability == other.streamStability &&
            homePreferUnwatched == other.homePreferUnwatched &&
            bufferTuning == other.bufferTuning &&
            hideSdIfHd == other.hideSdIfHd &&
            showCatchupTag == other.showCatchupTag &&
            useSystemTrickplay == other.useSystemTrickplay &&
            autoLiveTile == other.autoLiveTile &&
            epgAlerts == other.epgAlerts &&
            isCompact == other.isCompact && channelNumberFormat == other.channelNumberFormat &&
            isLiveTvTarget == other.isLiveTvTarget && backupRestoreTarget == other.backupRestoreTarget &&
            defaultPlaylistId == other.defaultPlaylistId && catchUpPlaylistId == other.catchUpPlaylistId &&
            epgDefaultOffsetPlaylistId == other.epgDefaultOffsetPlaylistId &&
            epgFocusedOffsetPlaylistId == other.epgFocusedOffsetPlaylistId &&
            showProgramProgress == other.showProgramProgress
    }
    // Mixes exactly the constructor properties that equals compares, so equal settings always hash
    // alike, as HashMap and HashSet keys require. Each step multiplies the running value by 31 and
    // adds the next property's hash. With the defaults, the first two steps give 1231 for
    // showInSidebar = true (the JVM's Boolean hash), then 31 * 1231 + 1231 = 39392 after
    // showChannelNames = true. Because each step multiplies first, swapping two properties' values
    // usually changes the result.
    override fun hashCode(): Int {
        // The seed is the first property's hash, not zero, so that property takes part in all 31
        // multiplications that follow.
        var h = showInSidebar.hashCode()
        h = 31 * h + showChannelNames.hashCode(); h = 31 * h + showChannelNumbers.hashCode()
        h = 31 * h + showChannelLogos.hashCode(); h = 31 * h + showPreview.hashCode()
        h = 31 * h + showProgramDetails.hashCode(); h = 31 * h + showFavoritesGroup.hashCode()
        h = 31 * h + showRecentGroup.hashCode(); h = 31 * h + compactRows.hashCode()
        h = 31 * h + showProgramTimes.hashCode()
        h = 31 * h + guideSize.hashCode(); h = 31 * h + stripeMissingGuide.hashCode()
        // Int properties are added as their plain value, which is what Int.hashCode returns
        // anyway. A negative offset such as -60 simply enters the sum as -60.
        h = 31 * h + epgOffsetMinutes; h = 31 * h + reverseZap.hashCode()
        // An enum constant's hash is identity based. It is stable within one process but can
        // differ between runs, so these hashes must not be stored or compared across launches.
        h = 31 * h + zapMode.hashCode(); h = 31 * h + autoPlayLastChannel.hashCode()
        h = 31 * h + rememberLastGroup.hashCode(); h = 31 * h + openFullscreenOnSelect.hashCode()
        // infoBannerSeconds is added raw like the other Int properties, so the defaults contribute
        // 5, then 24 and 12 in the steps below.
        h = 31 * h + infoBannerSeconds
        h = 31 * h + playlistRefreshHours; h = 31 * h + epgRefreshHours
        h = 31 * h + epgPastHours; h = 31 * h + epgFutureDays
        h = 31 * h + use24HourClock.hashCode(); h = 31 * h + autoReconnect.hashCode()
        h = 31 * h + channelSort.hashCode(); h = 31 * h + solidHighlight.hashCode()
        h = 31 * h + showInSearch.hashCode(); h = 31 * h + showAllChannelsGroup.hashCode()
        h = 31 * h + resumeLastInPreview.hashCode(); h = 31 * h + showGroupCounts.hashCode()
        h = 31 * h + smallHeader.hashCode(); h = 31 * h + aspectMode.hashCode()
        h = 31 * h + sequentialNumbers.hashCode()
        h = 31 * h + overlayMode.hashCode()
        h = 31 * h + startOnLiveTv.hashCode(); h = 31 * h + startPage.hashCode()
        h = 31 * h + catchupPreferHls.hashCode()
        // The PIN is mixed in through its String hash, so an empty PIN contributes 0 here, just
        // like the other empty-string defaults.
        h = 31 * h + parentalPin.hashCode()
        h = 31 * h + lockAdultContent.hashCode()
        h = 31 * h + showQualityBadges.hashCode()
        h = 31 * h + matchFrameRate.hashCode()
        h = 31 * h + onDemandInSidebar.hashCode()
        h = 31 * h + onDemandInStreams.hashCode()
        h = 31 * h + onDemandAddonPosters.hashCode()
        h = 31 * h + groupPlaylistHeadings.hashCode()
        h = 31 * h + nameRemovals.hashCode()
        h = 31 * h + developerTools.hashCode()
        h = 31 * h + browseByChannelName.hashCode()
        h = 31 * h + showPlaylistInInfo.hashCode()
        h = 31 * h + showNowLine.hashCode()
        h = 31 * h + audioPassthrough.hashCode()
        h = 31 * h + showPosters.hashCode()
        h = 31 * h + vodMergeDuplicates.hashCode()
        h = 31 * h + vodDefaultSort.hashCode()
        h = 31 * h + recordingStorage.hashCode()
        h = 31 * h + recordingSpaceRule.hashCode()
        h = 31 * h + homeRowEnabled.hashCode()
        // A Set's hash is the sum of its elements' hashes, so the same profiles in any order hash
        // alike, matching the order-free Set comparison in equals. The default empty set adds 0.
        h = 31 * h + homeRowHiddenProfiles.hashCode()
        h = 31 * h + homeRowAboveContinueWatching.hashCode()
        h = 31 * h + homeRowSource.hashCode()
        h = 31 * h + homeRowTitle.hashCode()
        h = 31 * h + homeRowSort.hashCode()
        // homeRowLimit enters as its number, so the default contributes 20.
        h = 31 * h + homeRowLimit
        h = 31 * h + homeRowHidePlaceholders.hashCode()
        h = 31 * h + homeRowOpensGuide.hashCode()
        h = 31 * h + homeRowShowNext.hashCode()
        h = 31 * h + homeRowCompact.hashCode()
        h = 31 * h + bufferSize.hashCode()
        h = 31 * h + groupSort.hashCode()
        h = 31 * h + timeshiftEnabled.hashCode()
        h = 31 * h + timeshiftMinutes
        h = 31 * h + rewindAlways.hashCode()
        h = 31 * h + captionsByDefault.hashCode()
        // The nullable id goes through Kotlin's Any?.hashCode, which yields 0 for null, so the
        // default null contributes 0 and cannot throw.
        h = 31 * h + movieSearchPlaylistId.hashCode()
        h = 31 * h + showAspectMode.hashCode()
        h = 31 * h + showBufferSize.hashCode()
        h = 31 * h + showNameRemovals.hashCode()
        h = 31 * h + reverseOrder.hashCode()
        h = 31 * h + groupFilter.hashCode()
        // The properties from here on follow the same pattern: Booleans add 1231 or 1237, and
        // Strings add their content hash.
        h = 31 * h + autoRefreshNotifications.hashCode(); h = 31 * h + showAllShowsCountdown.hashCode()
        h = 31 * h + showEpisodeCountdown.hashCode()
        h = 31 * h + posterSize.hashCode()
        h = 31 * h + autoZap.hashCode()
        h = 31 * h + showHeatRow.hashCode()
        h = 31 * h + zapResume.hashCode()
        h = 31 * h + signalCheck.hashCode()
        h = 31 * h + autoRecordStart.hashCode()
        h = 31 * h + catchUpEnabled.hashCode()
        h = 31 * h + streamStability.hashCode()
        h = 31 * h + homePreferUnwatched.hashCode()
        h = 31 * h + bufferTuning.hashCode()
        h = 31 * h + hideSdIfHd.hashCode()
        h = 31 * h + showCatchupTag.hashCode()
        h = 31 * h + useSystemTrickplay.hashCode()
        h = 31 * h + autoLiveTile.hashCode()
        h = 31 * h + epgAlerts.hashCode()
        // These playlist and target properties sit last in the constructor and are mixed in last
        // here as well. Keeping the two orders aligned makes a missing term easy to spot when one
        // of the methods is edited.
        h = 31 * h + isCompact.hashCode(); h = 31 * h + channelNumberFormat.hashCode()
        h = 31 * h + isLiveTvTarget.hashCode(); h = 31 * h + backupRestoreTarget.hashCode()
        h = 31 * h + defaultPlaylistId.hashCode(); h = 31 * h + catchUpPlaylistId.hashCode()
        h = 31 * h + epgDefaultOffsetPlaylistId.hashCode(); h = 31 * h + epgFocusedOffsetPlaylistId.hashCode()
        h = 31 * h + showProgramProgress.hashCode()
        // Int arithmetic on the JVM wraps silently, so the many multiplications overflow without
        // error, and a negative result is a valid hash.
        return h
    }
}

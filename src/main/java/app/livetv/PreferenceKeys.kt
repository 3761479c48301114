/*
 * Collects the Live TV DataStore preference keys in one object. Some are aliases of PrefKeys
 * constants, so reading or writing through either name reaches the same stored entry. The rest are
 * declared here with a livetv_ name and an explicit value type. Nothing is read or stored here;
 * each key only gives an entry's name and type to the code that edits the preferences.
 */
package app.livetv

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.core.stringSetPreferencesKey

/**
 * Live TV preference keys under the names the settings writer and the backup restore use.
 * A setting that [PrefKeys] also reads is the same key, so both sides see one stored value.
 */
object PreferenceKeys {
    /**
     * An alias takes both its stored name and its value type from PrefKeys, so its type isn't
     * visible here and changes along with PrefKeys.
     */
    val aspectMode = PrefKeys.ASPECT_MODE
    /**
     * In DataStore a key is identified only by its stored name. Changing the string leaves values
     * saved under the old name unread, and two keys with the same name would share one value.
     */
    val audioPassthrough: Preferences.Key<Boolean> = booleanPreferencesKey("livetv_audio_passthrough")
    val autoPlayLastChannel = PrefKeys.AUTO_PLAY_LAST_CHANNEL
    val autoReconnect = PrefKeys.AUTO_RECONNECT
    val browseByChannelName: Preferences.Key<Boolean> = booleanPreferencesKey("livetv_browse_by_channel_name")
    val bufferSize = PrefKeys.BUFFER_SIZE
    val captionsByDefault: Preferences.Key<Boolean> = booleanPreferencesKey("livetv_captions_by_default")
    val catchupPreferHls: Preferences.Key<Boolean> = booleanPreferencesKey("livetv_catchup_prefer_hls")
    val channelSort = PrefKeys.CHANNEL_SORT
    /**
     * The property name and the PrefKeys constant differ here; callers using either name get the
     * same entry.
     */
    val compactRows = PrefKeys.COMPACT_GUIDE
    val developerTools: Preferences.Key<Boolean> = booleanPreferencesKey("livetv_developer_tools")
    /**
     * Stored as a plain Int; the key enforces no range, so any limits belong to the code that
     * writes it.
     */
    val epgFutureDays: Preferences.Key<Int> = intPreferencesKey("livetv_epg_future_days")
    val epgOffsetMinutes = PrefKeys.EPG_OFFSET_MINUTES
    val epgPastHours: Preferences.Key<Int> = intPreferencesKey("livetv_epg_past_hours")
    val epgRefreshHours = PrefKeys.EPG_REFRESH_HOURS
    val epgSources = PrefKeys.EPG_SOURCES
    val groupPlaylistHeadings: Preferences.Key<Boolean> = booleanPreferencesKey("livetv_group_playlist_headings")
    val groupSort = PrefKeys.GROUP_SORT
    val guideSize = PrefKeys.GUIDE_SIZE
    /**
     * Another renamed alias: this setting is stored under PrefKeys.HOME_ROW_ON_TOP.
     */
    val homeRowAboveContinueWatching = PrefKeys.HOME_ROW_ON_TOP
    val homeRowCompact: Preferences.Key<Boolean> = booleanPreferencesKey("livetv_home_row_compact")
    val homeRowEnabled = PrefKeys.HOME_ROW_ENABLED
    val homeRowHiddenProfiles = PrefKeys.HOME_ROW_HIDDEN_PROFILES
    val homeRowLimit = PrefKeys.HOME_ROW_LIMIT
    val homeRowOpensGuide: Preferences.Key<Boolean> = booleanPreferencesKey("livetv_home_row_opens_guide")
    val homeRowShowLogos = PrefKeys.HOME_ROW_SHOW_LOGOS
    val homeRowShowNext: Preferences.Key<Boolean> = booleanPreferencesKey("livetv_home_row_show_next")
    val homeRowSort = PrefKeys.HOME_ROW_SORT
    val homeRowSource = PrefKeys.HOME_ROW_SOURCE
    val homeRowTitle = PrefKeys.HOME_ROW_TITLE
    /**
     * lockAdultContent is stored as PrefKeys.PARENTAL_LOCK_ADULT_GROUPS and takes its value type
     * from there.
     */
    val lockAdultContent = PrefKeys.PARENTAL_LOCK_ADULT_GROUPS
    val matchFrameRate: Preferences.Key<Boolean> = booleanPreferencesKey("livetv_match_frame_rate")
    /**
     * A single String rather than a list, so the code using it must encode the order into one
     * string and decode it back.
     */
    val mergedOrder: Preferences.Key<String> = stringPreferencesKey("livetv_merged_order")
    val nameRemovals = PrefKeys.NAME_REMOVALS
    val onDemandInSidebar: Preferences.Key<Boolean> = booleanPreferencesKey("livetv_on_demand_in_sidebar")
    val onDemandInStreams: Preferences.Key<Boolean> = booleanPreferencesKey("livetv_on_demand_in_streams")
    val openFullscreenOnSelect: Preferences.Key<Boolean> = booleanPreferencesKey("livetv_open_fullscreen_on_select")
    val parentalPin = PrefKeys.PARENTAL_PIN
    val playlistRefreshHours = PrefKeys.PLAYLIST_REFRESH_HOURS
    val playlistSources = PrefKeys.PLAYLISTS
    /**
     * A string-set key: the stored value is a Set, so a repeated string is kept only once.
     */
    val primarySetKey: Preferences.Key<Set<String>> = stringSetPreferencesKey("livetv_primary_set_key")
    val recordingSpaceRule = PrefKeys.RECORDING_SPACE_RULE
    val recordingStorage = PrefKeys.RECORDING_STORAGE
    val rememberLastGroup = PrefKeys.REMEMBER_LAST_GROUP
    val reminders = PrefKeys.REMINDERS
    val resumeLastInPreview: Preferences.Key<Boolean> = booleanPreferencesKey("livetv_resume_last_in_preview")
    val reverseZap: Preferences.Key<Boolean> = booleanPreferencesKey("livetv_reverse_zap")
    val rewindAlways: Preferences.Key<Boolean> = booleanPreferencesKey("livetv_rewind_always")
    /**
     * Like mergedOrder, savedMap and savedOrder each hold a single encoded String.
     */
    val savedMap: Preferences.Key<String> = stringPreferencesKey("livetv_saved_map")
    val savedOrder: Preferences.Key<String> = stringPreferencesKey("livetv_saved_order")
    val secondarySetKey: Preferences.Key<Set<String>> = stringSetPreferencesKey("livetv_secondary_set_key")
    val sequentialNumbers: Preferences.Key<Boolean> = booleanPreferencesKey("livetv_sequential_numbers")
    val showAllChannelsGroup = PrefKeys.SHOW_ALL_CHANNELS_GROUP
    /**
     * The show* Boolean keys declared here are separate entries from the PrefKeys aliases among
     * them, such as showChannelLogos and showPreview.
     */
    val showAspectMode: Preferences.Key<Boolean> = booleanPreferencesKey("livetv_show_aspect_mode")
    val showBufferSize: Preferences.Key<Boolean> = booleanPreferencesKey("livetv_show_buffer_size")
    val showChannelLogos = PrefKeys.SHOW_CHANNEL_LOGOS
    val showChannelNames: Preferences.Key<Boolean> = booleanPreferencesKey("livetv_show_channel_names")
    val showFavoritesGroup = PrefKeys.SHOW_FAVORITES_GROUP
    val showGroupCounts = PrefKeys.SHOW_GROUP_COUNTS
    val showGuideSize: Preferences.Key<Boolean> = booleanPreferencesKey("livetv_show_guide_size")
    /**
     * showInSearch reads PrefKeys.SHOW_SEARCH.
     */
    val showInSearch = PrefKeys.SHOW_SEARCH
    val showInSidebar: Preferences.Key<Boolean> = booleanPreferencesKey("livetv_show_in_sidebar")
    val showNameRemovals: Preferences.Key<Boolean> = booleanPreferencesKey("livetv_show_name_removals")
    val showNowLine: Preferences.Key<Boolean> = booleanPreferencesKey("livetv_show_now_line")
    val showPosters: Preferences.Key<Boolean> = booleanPreferencesKey("livetv_show_posters")
    val showPreview = PrefKeys.SHOW_CHANNEL_PREVIEW
    val showProgramDetails: Preferences.Key<Boolean> = booleanPreferencesKey("livetv_show_program_details")
    val showProgramTimes: Preferences.Key<Boolean> = booleanPreferencesKey("livetv_show_program_times")
    val showRecentGroup = PrefKeys.SHOW_RECENT_GROUP
    val showStartPage: Preferences.Key<Boolean> = booleanPreferencesKey("livetv_show_start_page")
    val showVodDefaultSort: Preferences.Key<Boolean> = booleanPreferencesKey("livetv_show_vod_default_sort")
    val smallHeader: Preferences.Key<Boolean> = booleanPreferencesKey("livetv_small_header")
    val solidHighlight: Preferences.Key<Boolean> = booleanPreferencesKey("livetv_solid_highlight")
    /**
     * startOnLiveTv and startPage both come from PrefKeys, as OPEN_LIVE_TV_ON_START and
     * START_PAGE.
     */
    val startOnLiveTv = PrefKeys.OPEN_LIVE_TV_ON_START
    val startPage = PrefKeys.START_PAGE
    val stripeMissingGuide: Preferences.Key<Boolean> = booleanPreferencesKey("livetv_stripe_missing_guide")
    val timeshiftEnabled: Preferences.Key<Boolean> = booleanPreferencesKey("livetv_timeshift_enabled")
    /**
     * Along with epgFutureDays and epgPastHours, one of only three Int keys declared here; like
     * them, it sets no range.
     */
    val timeshiftMinutes: Preferences.Key<Int> = intPreferencesKey("livetv_timeshift_minutes")
    val use24HourClock: Preferences.Key<Boolean> = booleanPreferencesKey("livetv_use_24hour_clock")
    val vodDefaultSort = PrefKeys.VOD_DEFAULT_SORT
    val vodMergeDuplicates: Preferences.Key<Boolean> = booleanPreferencesKey("livetv_vod_merge_duplicates")
    val zapMode = PrefKeys.ZAP_MODE
}

package app.player

import android.content.Context
import androidx.lifecycle.SavedStateHandle
import app.flow.AddonRepository
import app.flow.ListFlowSource
import app.flow.WatchProgressRepository
import app.library.DispatchHandler
import app.playback.PlaybackShuffler
import app.playback2.CatalogRepository
import app.playback2.CatalogSource
import app.playback2.ParentalGuideRepository
import app.playback2.PlaybackIssueReportRepository
import app.playback2.StreamRepository
import app.playback2.SubtitleRepository
import app.stream.StreamBadgePresentation
import app.stream.YoutubeStreamResolver
import app.tmdb.MetaRepository
import app.tmdb.TmdbIdService
import app.util.DebridStreamResolver
import app.util.DirectDebridStreamPreparer
import com.sysalin.tv.core.plugin.PluginManager
import com.sysalin.tv.core.torrent.TorrentService
import com.sysalin.tv.core.torrent.TorrentSettings
import com.sysalin.tv.data.local.AudioDelayRouteDataStore
import com.sysalin.tv.data.local.BingeGroupRepository
import com.sysalin.tv.data.local.ChannelStore
import com.sysalin.tv.data.local.LayoutPreferenceDataStore
import com.sysalin.tv.data.local.LocalPlayerPreferences
import com.sysalin.tv.data.local.LocalStore
import com.sysalin.tv.data.local.StreamBadgeSettingsDataStore
import com.sysalin.tv.data.local.TmdbSettingsDataStore
import com.sysalin.tv.data.local.TrackPreferenceDataStore
import com.sysalin.tv.data.local.WatchedItemsPreferences
import kotlinx.coroutines.CoroutineScope
import pellefen.mapping.CloudLibraryRepository
import pellefen.mapping.CloudPlaybackProgressStore
import pellefen.mapping.CloudPlaybackSessionStore
import watchnext.WatchNextManager

/**
 * The session as PlayerViewModel builds it, with every service of the player screen by name. The
 * session itself plays, seeks and recovers from errors with the ones it takes; the others belong
 * to the parts of the screen that run beside it and are not handed to it.
 */
@Suppress("UNUSED_PARAMETER", "FunctionName")
fun PlayerViewModel2(
    context: Context,
    watchProgressRepository: WatchProgressRepository,
    metaRepository: ListFlowSource,
    streamRepository: StreamRepository,
    addonRepository: AddonRepository,
    pluginManager: PluginManager,
    subtitleRepository: SubtitleRepository,
    parentalGuideRepository: ParentalGuideRepository,
    trackingScrobbleCoordinator: DispatchHandler,
    traktEpisodeMappingService: CatalogSource,
    skipIntroRepository: CatalogRepository,
    playerSettingsDataStore: LocalStore,
    deviceLocalPlayerPreferences: LocalPlayerPreferences,
    streamLinkCacheDataStore: ChannelStore,
    streamBadgeSettingsDataStore: StreamBadgeSettingsDataStore,
    bingeGroupCacheDataStore: BingeGroupRepository,
    layoutPreferenceDataStore: LayoutPreferenceDataStore,
    episodeShufflePlayback: PlaybackShuffler,
    watchedItemsPreferences: WatchedItemsPreferences,
    trackPreferenceDataStore: TrackPreferenceDataStore,
    audioDelayRouteDataStore: AudioDelayRouteDataStore,
    torrentService: TorrentService,
    torrentSettings: TorrentSettings,
    tmdbService: TmdbIdService,
    tmdbMetadataService: MetaRepository,
    tmdbSettingsDataStore: TmdbSettingsDataStore,
    directDebridResolver: DebridStreamResolver,
    youTubeStreamResolver: YoutubeStreamResolver,
    directDebridStreamPreparer: DirectDebridStreamPreparer,
    cloudLibraryRepository: CloudLibraryRepository,
    cloudPlaybackProgressStore: CloudPlaybackProgressStore,
    cloudPlaybackSessionStore: CloudPlaybackSessionStore,
    streamBadgePresentation: StreamBadgePresentation,
    playbackIssueReportRepository: PlaybackIssueReportRepository,
    tvRecommendationManager: WatchNextManager,
    profileId: Int,
    savedStateHandle: SavedStateHandle,
    viewModelScope: CoroutineScope,
): PlayerViewModel2 = PlayerViewModel2(
    context = context,
    watchProgressRepository = watchProgressRepository,
    addonRepository = addonRepository,
    subtitleRepository = subtitleRepository,
    bingeGroupCacheDataStore = bingeGroupCacheDataStore,
    torrentService = torrentService,
    torrentSettings = torrentSettings,
    tmdbService = tmdbService,
    tmdbMetadataService = tmdbMetadataService,
    tmdbSettingsDataStore = tmdbSettingsDataStore,
    tvRecommendationManager = tvRecommendationManager,
    profileId = profileId,
    savedStateHandle = savedStateHandle,
    viewModelScope = viewModelScope,
    skipIntroRepository = skipIntroRepository,
    metaSource = metaRepository as? app.playback2.MetaRepository,
    addonStreamSource = streamRepository,
    playerSettingsDataStore = playerSettingsDataStore,
    actionDispatcher = trackingScrobbleCoordinator,
    parentalGuideRepository = parentalGuideRepository,
    cloudLibraryRepository = cloudLibraryRepository,
    cloudProgress = cloudPlaybackProgressStore,
    channelStore = streamLinkCacheDataStore,
    trackPreferences = trackPreferenceDataStore,
)

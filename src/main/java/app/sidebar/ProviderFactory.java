/*
 * Turns a numeric provider id into a newly built object, taking each constructor argument from the
 * ServiceComponent's other provider fields or from moduleProvider.a. get() is a single switch on
 * the id fixed at construction. A case that needs another service calls that provider's get()
 * before calling its own constructor, so asking for one id can build a whole chain: 70 pulls 69,
 * which pulls 68 and then 67, and 70 also pulls 65 and 64, which pulls 66. Cases 1 and 7 pass
 * provider fields themselves instead of their results, which defers those builds. An id with no
 * case throws IllegalStateException.
 */
package app.sidebar;

import app.background.BackgroundService;
import app.core.AppCoordinator;
import app.sync.SyncController;

import com.sysalin.tv.data.local.PreferencesDataStore;
import com.sysalin.tv.data.local.SettingsDataStore;

import inject.InstanceProvider;

/**
 * Builds the instance for one provider id of the ServiceComponent, taking its dependencies from the
 * component's other providers. The wrapper around it (StringResources.provider or Memoizer.memoize)
 * keeps the first instance, so each id is built once.
 *
 * <p>Id to class (ServiceComponent field):
 * 1 SyncController (syncControllerProvider), 2 AppCoordinator (appCoordinatorProvider),
 * 3 SettingsDataStore (settingsDataStoreProvider), 4 PreferencesDataStore (preferencesDataStoreProvider),
 * 5 BackgroundService (backgroundServiceProvider), 6 LibraryRepository (libraryRepositoryProvider),
 * 7 WatchProgressRepository (watchProgressRepositoryProvider), 8 ListFlowSource (listFlowSourceProvider),
 * 9 WatchedSeriesStateHolder (watchedSeriesStateHolderProvider), 10 TmdbIdService (metaRepositoryProvider),
 * 11 update preferences, update.PlaybackSession (updatePreferencesProvider), 12 update downloader, update.UpdateDownloader (updateDownloaderProvider),
 * 13 update checker, update.UpdateRepository (updateCheckerProvider),
 * 64 app.progress.ProfileManager (provider64, Memoizer), 65 profile store ChannelOrderStore (provider65),
 * 66 per-profile stores PreferenceStore (provider66), 67 active backend discovery.ServerSettings (provider67),
 * 68 backend client SupabaseClient (provider68), 69 auth.AuthManager (provider69), 70 app.sync.CloudSyncClient (provider70),
 * 71 MembershipOverviewRemoteDataSource (provider71), 72 app.playback2.MembershipOverviewRepository (provider72),
 * 73 app.sync.MutexProvider, the watched-items sync service (provider73),
 * 74 app.playback2.AccountRepository, the Trakt history/progress service (provider74), 75 app.ui.TraktViewModel (provider75),
 * 76-81 PrivaVia: 76 HTTP client app.privavia.ColorFactory, 77 PrivaViaAuthStore, 78 token authorizer DurationChoiceLambda,
 * 79 DeviceAuthClient, 80 PrivaViaSyncRepository, 81 PrivaViaLibrarySync (provider76..provider81),
 * 91 PrivaVia device sign-in app.privavia.DeviceAuthPoller (provider91), 92 PrivaVia ratings app.playback2.PrivaViaRepository
 * (provider92), 93 PrivaVia settings held in memory, MutableStateFlow<PrivaViaSettings> (provider93),
 * 34 com.sysalin.tv.data.local.AddonLocalStore, the PrivaVia settings store over 93 and the saved API key (provider34),
 * 88 app.account.MemberAccessRepository, what the membership unlocks (provider88),
 * 89 com.sysalin.tv.data.local.PluginDataStore, plugin repositories and scrapers (provider89), 90 com.sysalin.tv.core.plugin.PluginManager (provider90),
 * 127 app.sync.PluginSyncSource, the account's plugin repositories (provider127), 128 plugin.cloudstream.ExternalExtractorRegistry (provider128),
 * 129 plugin.cloudstream.ExternalExtensionLoader (provider129), 130 plugin.cloudstream.ExternalExtensionRunner (provider130),
 * 82 app.sync.ProfileSettingsSyncService, profile setup copy (provider82), 83 app.sync.AddonSyncSource, the account's addon list (provider83), 14 player state holder (playback),
 * 15 NavigationTracker (navigationTracker), 17 live TV repository (liveTvRepositoryProvider),
 * 20 Live TV playlist sources app.livetv.ChannelStore (provider20), 21 guide/catch-up database app.livetv.EpgDatabase (provider21),
 * 22 live TV recorder app.recording.LiveTvRecorder (provider22),
 * 23 on-demand (Xtream VOD) importer app.ondemand.OnDemandImporter (provider23), 24 its local database app.ondemand.LocalDatabase (provider24),
 * 25 recording schedules and series rules app.recording.LiveTvRecScheduler (provider25),
 * 26 Live TV settings and the home live row's config app.livetv.SettingsRepository (provider26),
 * 27 what a recording is (its on-demand catalogue match, for artwork) app.livetv.CatalogDescriptorSource (provider27),
 * 28 the app's image loader, with cached images revalidated (app.sidebar.ImageLoaderProvider),
 * 100 WatchNextManager (provider100), 101 EpisodeRatingsRepository (provider101),
 * 102 app.tmdb.MetaRepository, the TMDB metadata service (provider102),
 * 103 FetchRepository, the local library store (provider103),
 * 104 TraktApi (provider104), 105 Trakt sign-in store PerformanceSettings (provider105),
 * 106 Trakt sign-in service DelayedRequestHandler (provider106),
 * 107 IxrivoApi (provider107), 108 Ixrivo sign-in IxrivoAuthRepository (provider108),
 * 109 TmdbSettingsDataStore (provider109), 110 TMDB collection source resolver app.tmdb.CatalogRowBuilder (provider110),
 * 111 TmdbApi for the resolver (provider111),
 * 131 AddonRepositoryImpl (provider131), 132 AddonApi (provider132), 43 app.playback2.StreamRepository, streams from all enabled addons and plugin scrapers (provider43),
 * 191 DebridKeyStore (provider191), 192 TorBox resolver app.util.RowEntry (provider192), 193 Real-Debrid resolver
 * app.util.CatalogRowMapper (provider193), 194 Pellefen resolver app.util.CardContentKt (provider194), 195 LocalDebridService (provider195),
 * 151 ConfigStore, the trailer settings store the layout settings write (provider151),
 * 196 DebridStreamResolver (provider196), 197 LayoutPreferenceDataStore (provider197), 198 ExperienceModeDataStore (provider198),
 * 199 CatalogStore, the search history (provider199, Memoizer), 200 DiscoverSelectionStore (provider200), 201 CollectionStore (provider201),
 * 216 app.sync.CollectionSyncService, collections cloud push (provider216), 217 app.collections.CatalogViewModel (alias CollectionReorder), collections management/import/export (provider217),
 * 202 app.sync.HomeCatalogSettingsSyncService (provider202), 203 AppOnboardingDataStore (provider203), 134 com.sysalin.tv.data.local.PinSettingsRepository, which profiles have a PIN (provider134),
 * 204 AppearancePreferenceStore (provider204),
 * 205 app.playback2.CatalogFlowSource, addon catalog pages (provider205, Memoizer),
 * 133 app.search.SearchViewModel, search across addons and discover (provider133),
 * 40 subtitles from addons, app.playback2.SubtitleRepository (provider40),
 * 41 com.sysalin.tv.core.torrent.TorrentSettings (provider41), 42 TorrentService (provider42),
 * 44 com.sysalin.tv.data.local.PlayerSettingsDataStore, player settings as PlaybackSettings (provider44),
 * 56 app.playback.ExternalPlaybackTracker, external player hand-off, progress and scrobble (provider56, uses 144),
 * 57 StreamBadgeSettingsDataStore, the stream badge imports and settings per profile (provider57),
 * 58 app.stream.StreamBadgeApplier, the stream badge filter on the stream route (provider58, uses 57),
 * 52 com.sysalin.tv.data.local.SettingsKeys, Anime Skip settings: enabled, client ID (provider52), 53 AnimeSkipApi, skip timestamps through the "animeskip" endpoint (provider53),
 * 45 com.sysalin.tv.data.local.LocalPlayerPreferences, device-local player switches (provider45), 46 ShuffleStore, shuffle play per show (provider46),
 * 47 app.playback.PlaybackShuffler, the player's shuffle/next-episode pick (provider47), 48 app.playback2.TraktRelatedRepository, Trakt related titles (provider48), 61 trakt.TraktCommentsRepository, Trakt comments of the detail screen (provider61), 62 app.trakt.TraktCollectionSourceResolver, Trakt list items of collection folders (provider62),
 * 117 library settings ListSettingsEntity (provider117), 118 app.sync.LibrarySyncService, library push/pull through the backend (provider118),
 * 119 app.library.TrackingProviderRegistry with the Trakt library (app.trakt.TraktLibraryProvider over 104/105) and the PrivaVia library (app.privavia.PrivaViaLibraryAdapter over 77/79/81) (provider119),
 * 84 app.library.StartupSyncCoordinator, library/watched source selection and its sync (provider84), 85 app.library.LibraryUiState, no progress providers yet (provider85),
 * 86 com.sysalin.tv.data.local.WatchedItemsPreferences (provider86), 87 com.sysalin.tv.data.local.MediaLocalStore, continue-watching enrichment cache (provider87),
 * 8 is app.playback2.MetaRepository, addon meta details (listFlowSourceProvider),
 * 7 is app.playback2.ProgressRepositoryImpl (app.flow.WatchProgressRepository), 120 its store com.sysalin.tv.data.local.IndexOwner (provider120), 9 WatchedSeriesStateHolder,
 * 112 pellefen.mapping.CloudLibraryRepository, the debrid cloud library, no cloud accounts in the build yet (provider112),
 * 143 app.playback2.EpisodeSyncRepository, the Trakt scrobbler (provider143), 144 app.library.DispatchHandler, scrobbles to every tracking service (provider144),
 * 145 app.playback2.TraktScrobbleProvider, Trakt as a tracking provider: descriptor, signed-in state, scrobble step 143 (provider145),
 * 146 ixrivo.IxrivoTrackerProvider, Ixrivo as a tracking provider, its scrobble step IxrivoScrobbleAdapter (provider146),
 * 141 ixrivo.CatalogSource, the Ixrivo watch history sync (provider141), 142 ixrivo.IxrivoSyncStorage, its snapshot per profile (provider142),
 * 113 pellefen.mapping.CloudPlaybackSessionStore (provider113), 114 com.sysalin.tv.data.local.LibraryPreferences, the library sort option (provider114),
 * 116 LiveTvUserStore, the Live TV user state (provider116, read by currentScope). Ids whose class is not in the build yet
 * fail with IllegalStateException when asked for.
 */
public final class ProviderFactory<T> implements InstanceProvider<T> {
    /**
     * Source of every dependency. get() reads the provider fields when it runs, not in the
     * constructor, so it sees a field that the component assigns after creating this factory.
     */
    public final ServiceComponent component;
    /**
     * Chooses the switch case below and never changes, so one factory always builds the same
     * class. Only ids that have a case are valid; any other id reaches default and throws.
     */
    public final int id;

    /**
     * Only stores its arguments and touches no provider. Nothing is built until get(), so
     * factories for ids that depend on each other can be created in any order.
     */
    public ProviderFactory(ServiceComponent component, int id) {
        this.component = component;
        this.id = id;
    }

    /**
     * Builds a new object on every call; reuse depends on the wrapper the component puts around
     * this factory. The (T) casts are unchecked and erased, so if T and the id's class don't
     * match, nothing fails here. The ClassCastException comes later, where the caller first uses
     * the result as T.
     */
    @Override
    @SuppressWarnings("unchecked")
    public T get() {
        // The ids are sparse and their order in the switch doesn't matter. Within a case, Java
        // evaluates the arguments left to right, which sets the order in which dependencies are
        // built.
        switch (this.id) {
            case 1:
                // Passes the provider objects 64, 73, 131 and 83 themselves, not their get()
                // results. Building SyncController therefore builds none of them; each is built
                // only when something calls get() on it.
                return (T) new SyncController(component.provider64, component.provider73, component.provider131, component.provider83);
            case 2:
                // Cases 2, 3 and 4 take no arguments, so building them never touches another
                // provider.
                return (T) new AppCoordinator();
            case 3:
                return (T) new SettingsDataStore();
            case 4:
                return (T) new PreferencesDataStore();
            case 5:
                // BackgroundService receives only moduleProvider.a, the same value that many cases
                // below pass as their first argument.
                return (T) new BackgroundService(component.moduleProvider.a);
            case 11:
                return (T) new update.PlaybackSession(component.moduleProvider.a);
            case 12:
                // The downloader gets its own UpdateHttpClient wrapping a new OkHttpClient. Case
                // 13 creates a separate one, so the two don't share a client, and under OkHttp's
                // rules each client keeps its own connection pool.
                return (T) new update.UpdateDownloader(component.moduleProvider.a, new update.UpdateHttpClient(new okhttp3.OkHttpClient()));
            case 64:
                // ProfileManager builds 65 and 66 eagerly and gets an empty set. Most per-profile
                // stores below take 64, so building any of them first runs this case and through
                // it 65 and 66.
                return (T) new app.progress.ProfileManager((com.sysalin.tv.data.local.ChannelOrderStore) component.provider65.get(),
                        (com.sysalin.tv.data.local.PreferenceStore) component.provider66.get(), java.util.Collections.emptySet(), component.moduleProvider.a);
            case 65:
                return (T) new com.sysalin.tv.data.local.ChannelOrderStore(component.moduleProvider.a);
            case 66:
                return (T) new com.sysalin.tv.data.local.PreferenceStore(component.moduleProvider.a);
            case 67:
                // The discovery settings read here are the only input that case 68 uses to create
                // the backend client.
                return (T) new discovery.ServerSettings(component.moduleProvider.a);
            case 68:
                // 68 comes from the static BackendClient.create, not a constructor, and uses 67's
                // settings. Cases 70, 71, 73, 83, 118, 127, 202 and 216 each call getPostgrest on
                // this client, so all of their database access goes through 68.
                return (T) auth.BackendClient.create(component.moduleProvider.a, (discovery.ServerSettings) component.provider67.get());
            case 69:
                // AuthManager depends only on the client from 68, so building it also builds 67.
                return (T) new auth.AuthManager((io.github.jan.supabase.SupabaseClient) component.provider68.get());
            case 70:
                // Arguments are built in order: 69 (and so 68 and 67) first, then Postgrest from
                // 68, then 65, then 64. The HeroSection is new on each build and no provider
                // supplies it.
                return (T) new app.sync.CloudSyncClient((auth.AuthManager) component.provider69.get(),
                        io.github.jan.supabase.postgrest.PostgrestKt.getPostgrest((io.github.jan.supabase.SupabaseClient) component.provider68.get()),
                        (com.sysalin.tv.data.local.ChannelOrderStore) component.provider65.get(),
                        (app.progress.ProfileManager) component.provider64.get(), new app.sync.HeroSection());
            case 71:
                // The membership remote source needs only Postgrest from 68. Case 72 combines it
                // with AuthManager.
                return (T) new com.sysalin.tv.data.remote.supabase.MembershipOverviewRemoteDataSource(
                        io.github.jan.supabase.postgrest.PostgrestKt.getPostgrest((io.github.jan.supabase.SupabaseClient) component.provider68.get()));
            case 73:
                // Building 73 pulls 66, 68 and 70. Through 70 it builds the whole auth and profile
                // chain, which case 7 avoids by passing provider73 unresolved.
                return (T) new app.sync.MutexProvider((com.sysalin.tv.data.local.PreferenceStore) component.provider66.get(),
                        io.github.jan.supabase.postgrest.PostgrestKt.getPostgrest((io.github.jan.supabase.SupabaseClient) component.provider68.get()),
                        (app.sync.CloudSyncClient) component.provider70.get());
            case 74:
                // 106 itself takes 104 and 105. So asking for 74 calls get() on 104 and 105 twice:
                // directly here, and again inside case 106.
                return (T) new app.playback2.AccountRepository((com.sysalin.tv.data.remote.api.TraktApi) component.provider104.get(),
                        (com.sysalin.tv.data.local.PerformanceSettings) component.provider105.get(),
                        (app.playback2.DelayedRequestHandler) component.provider106.get());
            case 75:
                // 75 combines 106, 105, 74 and 117 with moduleProvider.a. Because 74 again reads
                // 104, 105 and 106, the shared instances come from the wrapper, not from this
                // case.
                return (T) new app.ui.TraktViewModel((app.playback2.DelayedRequestHandler) component.provider106.get(),
                        (com.sysalin.tv.data.local.PerformanceSettings) component.provider105.get(),
                        (app.playback2.AccountRepository) component.provider74.get(),
                        (com.sysalin.tv.data.local.ListSettingsEntity) component.provider117.get(), component.moduleProvider.a);
            case 76:
                // Every service URL is resolved the same way, through ServiceEndpoints.baseUrl
                // with a key: "privavia" here, "animeskip" in 53, "torbox", "realdebrid" and
                // "pellefen" in 192 to 194. Each of these cases also creates its own OkHttpClient.
                return (T) new app.privavia.ColorFactory(com.sysalin.tv.data.remote.api.ServiceEndpoints.baseUrl(component.moduleProvider.a, "privavia", ""), new okhttp3.OkHttpClient());
            case 77:
                // getActiveProfileId().getValue() is read once, while this case runs. The auth
                // scope keeps that profile id as a plain value, not a live link to ProfileManager,
                // so it reflects whichever profile was active when 77 was built.
                return (T) new app.privavia.PrivaViaAuthStore(new app.privavia.PrivaViaAuthScope(
                        ((app.progress.ProfileManager) component.provider64.get()).getActiveProfileId().getValue(), 0L));
            case 78:
                // 78 takes the HTTP client 76 and the auth store 77. 79 and 91 take the same pair.
                return (T) new app.privavia.DurationChoiceLambda((app.privavia.ColorFactory) component.provider76.get(), (app.privavia.PrivaViaAuthStore) component.provider77.get());
            case 79:
                // Building 79 asks for 76, then 78 (which itself asks for 76 and 77 again), then
                // 77. All three references are the same objects only if the wrapper keeps the
                // first instance.
                return (T) new app.privavia.DeviceAuthClient((app.privavia.ColorFactory) component.provider76.get(),
                        (app.privavia.DurationChoiceLambda) component.provider78.get(), (app.privavia.PrivaViaAuthStore) component.provider77.get());
            case 80:
                // The sync repository depends on 77 alone, so it doesn't pull the HTTP client 76.
                return (T) new app.privavia.PrivaViaSyncRepository((app.privavia.PrivaViaAuthStore) component.provider77.get());
            case 81:
                // 81 builds 79, and through it 76 to 78, before it builds 80.
                return (T) new app.privavia.PrivaViaLibrarySync((app.privavia.DeviceAuthClient) component.provider79.get(),
                        (app.privavia.PrivaViaSyncRepository) component.provider80.get());
            case 91:
                // The poller gets time through a method reference to System.currentTimeMillis:
                // wall-clock milliseconds since the epoch, sampled whenever the poller calls it.
                return (T) new app.privavia.DeviceAuthPoller((app.privavia.ColorFactory) component.provider76.get(),
                        (app.privavia.PrivaViaAuthStore) component.provider77.get(), System::currentTimeMillis);
            case 92:
                // 92 receives 93's value as the read-only Flow type, while 34 receives the same
                // value typed as MutableStateFlow.
                return (T) new app.playback2.PrivaViaRepository((app.privavia.ColorFactory) component.provider76.get(),
                        (kotlinx.coroutines.flow.Flow) component.provider93.get());
            case 93:
                // This case builds a flow, not a service: a MutableStateFlow whose first value is
                // a default PrivaViaSettings. It lives only in memory, so every build starts again
                // from that default.
                return (T) kotlinx.coroutines.flow.StateFlowKt.MutableStateFlow(new com.sysalin.tv.domain.model.PrivaViaSettings());
            case 34:
                // The store gets 93 typed as MutableStateFlow, which allows it to set values. 92
                // sees those values only if provider93 hands both cases one shared flow.
                return (T) new com.sysalin.tv.data.local.AddonLocalStore(
                        (kotlinx.coroutines.flow.MutableStateFlow<com.sysalin.tv.domain.model.PrivaViaSettings>) component.provider93.get());
            case 82:
                // Unlike the other sync services, 82 receives the SupabaseClient itself rather
                // than only its Postgrest, together with 66, 64, 69 and 70.
                return (T) new app.sync.ProfileSettingsSyncService((com.sysalin.tv.data.local.PreferenceStore) component.provider66.get(),
                        (app.progress.ProfileManager) component.provider64.get(), (io.github.jan.supabase.SupabaseClient) component.provider68.get(),
                        (auth.AuthManager) component.provider69.get(), (app.sync.CloudSyncClient) component.provider70.get());
            case 89:
                // The plugin store pairs 66 with 64, the same combination that the profile-scoped
                // stores further down use.
                return (T) new com.sysalin.tv.data.local.PluginDataStore((com.sysalin.tv.data.local.PreferenceStore) component.provider66.get(), (app.progress.ProfileManager) component.provider64.get());
            case 90:
                // PluginRuntime and ExternalRepoParser are created right here, not through
                // providers, so they are new on every build of 90. The parser's Moshi has
                // KotlinJsonAdapterFactory registered, which lets it map Kotlin classes through
                // reflection.
                return (T) com.sysalin.tv.core.plugin.PluginManager_Factory.newInstance((com.sysalin.tv.data.local.PluginDataStore) component.provider89.get(),
                        com.sysalin.tv.core.plugin.PluginRuntime_Factory.newInstance(), (app.sync.PluginSyncSource) component.provider127.get(),
                        (auth.AuthManager) component.provider69.get(), com.sysalin.tv.core.plugin.cloudstream.ExternalRepoParser_Factory.newInstance(
                                new com.squareup.moshi.Moshi.Builder().add(new com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory()).build()),
                        (com.sysalin.tv.core.plugin.cloudstream.ExternalExtensionLoader) component.provider129.get(),
                        (com.sysalin.tv.core.plugin.cloudstream.ExternalExtensionRunner) component.provider130.get());
            case 127:
                // The plugin sync source needs 69, Postgrest from 68 and 64. 90 builds it before
                // 129 and 130.
                return (T) new app.sync.PluginSyncSource((auth.AuthManager) component.provider69.get(),
                        io.github.jan.supabase.postgrest.PostgrestKt.getPostgrest((io.github.jan.supabase.SupabaseClient) component.provider68.get()),
                        (app.progress.ProfileManager) component.provider64.get());
            case 128:
                // 128 is created with no arguments. 129 and 130 both take it, and they share its
                // instance only through the wrapper.
                return (T) com.sysalin.tv.core.plugin.cloudstream.ExternalExtractorRegistry_Factory.newInstance();
            case 129:
                // The loader receives moduleProvider.a and the registry from 128.
                return (T) com.sysalin.tv.core.plugin.cloudstream.ExternalExtensionLoader_Factory.newInstance(component.moduleProvider.a,
                        (com.sysalin.tv.core.plugin.cloudstream.ExternalExtractorRegistry) component.provider128.get());
            case 130:
                // 130 pulls 129 and 128, then both TMDB services: 102 and metaRepositoryProvider,
                // which is case 10. Each of those two builds its own TmdbApi.
                return (T) com.sysalin.tv.core.plugin.cloudstream.ExternalExtensionRunner_Factory.newInstance(
                        (com.sysalin.tv.core.plugin.cloudstream.ExternalExtensionLoader) component.provider129.get(),
                        (com.sysalin.tv.core.plugin.cloudstream.ExternalExtractorRegistry) component.provider128.get(),
                        (app.tmdb.MetaRepository) component.provider102.get(), (app.tmdb.TmdbIdService) component.metaRepositoryProvider.get());
            case 88:
                // 88 reads membership only through 72, so building it builds 72, 71 and the auth
                // chain.
                return (T) new app.account.MemberAccessRepository((app.playback2.MembershipOverviewRepository) component.provider72.get());
            case 72:
                // 69 is built before 71. Both rest on the same client from 68.
                return (T) new app.playback2.MembershipOverviewRepository((auth.AuthManager) component.provider69.get(),
                        (com.sysalin.tv.data.remote.supabase.MembershipOverviewRemoteDataSource) component.provider71.get());
            case 13:
                // UpdateRepository gets an UpdateHttpClient and OkHttpClient separate from case
                // 12's. The cast to update.PlaybackSession matches the class that case 11 builds.
                return (T) new update.UpdateRepository(new update.UpdateHttpClient(new okhttp3.OkHttpClient()),
                        (update.PlaybackSession) component.updatePreferencesProvider.get());
            case 131:
                // AddonRepositoryImpl takes 132. 8, 43, 133 and 40 reach addons through this
                // provider.
                return (T) new app.playback2.AddonRepositoryImpl(component.moduleProvider.a, (com.sysalin.tv.data.remote.api.AddonApi) component.provider132.get());
            case 132:
                // AddonApi has no arguments and is asked for by 131, 8, 43 and 205.
                return (T) new com.sysalin.tv.data.remote.api.AddonApi();
            case 44:
                // The player settings store takes the shared preference store 66 and
                // ProfileManager 64.
                return (T) new com.sysalin.tv.data.local.PlayerSettingsDataStore((com.sysalin.tv.data.local.PreferenceStore) component.provider66.get(), (app.progress.ProfileManager) component.provider64.get());
            case 45:
                // Unlike 44, this store receives only moduleProvider.a and no ProfileManager.
                return (T) new com.sysalin.tv.data.local.LocalPlayerPreferences(component.moduleProvider.a);
            case 46:
                // The shuffle store takes 66 alone.
                return (T) new com.sysalin.tv.data.local.ShuffleStore((com.sysalin.tv.data.local.PreferenceStore) component.provider66.get());
            case 47:
                // A new EpisodeShuffle is created on each build. Asking for
                // watchProgressRepositoryProvider runs case 7, which builds 120, 64 and 85 but
                // leaves 73 unbuilt.
                return (T) new app.playback.PlaybackShuffler((com.sysalin.tv.data.local.ShuffleStore) component.provider46.get(),
                        new com.sysalin.tv.domain.model.EpisodeShuffle(),
                        (app.flow.WatchProgressRepository) component.watchProgressRepositoryProvider.get(),
                        (com.sysalin.tv.data.local.WatchedItemsPreferences) component.provider86.get(),
                        (app.progress.ProfileManager) component.provider64.get());
            case 62:
                // 62 reads Trakt lists with the API 104 and the sign-in store 105.
                return (T) new app.trakt.TraktCollectionSourceResolver((com.sysalin.tv.data.remote.api.TraktApi) component.provider104.get(),
                        (com.sysalin.tv.data.local.PerformanceSettings) component.provider105.get());
            case 61:
                // The comments repository needs only the API 104, not the sign-in store.
                return (T) new trakt.TraktCommentsRepository((com.sysalin.tv.data.remote.api.TraktApi) component.provider104.get());
            case 48:
                // 48 takes moduleProvider.a, 104 and the sign-in service 106.
                return (T) new app.playback2.TraktRelatedRepository(component.moduleProvider.a,
                        (com.sysalin.tv.data.remote.api.TraktApi) component.provider104.get(),
                        (app.playback2.DelayedRequestHandler) component.provider106.get());
            case 52:
                // 52 is the same kind of profile-scoped store as 44, built over 66 and 64.
                return (T) new com.sysalin.tv.data.local.SettingsKeys((com.sysalin.tv.data.local.PreferenceStore) component.provider66.get(),
                        (app.progress.ProfileManager) component.provider64.get());
            case 53:
                // The endpoint comes from the "animeskip" key, and the API gets its own
                // OkHttpClient.
                return (T) new com.sysalin.tv.data.remote.api.AnimeSkipApi(
                        com.sysalin.tv.data.remote.api.ServiceEndpoints.baseUrl(component.moduleProvider.a, "animeskip", ""), new okhttp3.OkHttpClient());
            case 57:
                // The badge settings store is scoped to the profile through 64.
                return (T) new com.sysalin.tv.data.local.StreamBadgeSettingsDataStore((com.sysalin.tv.data.local.PreferenceStore) component.provider66.get(),
                        (app.progress.ProfileManager) component.provider64.get());
            case 58:
                // 58 depends only on 57. Building it builds 57, 66 and 64.
                return (T) new app.stream.StreamBadgeApplier((com.sysalin.tv.data.local.StreamBadgeSettingsDataStore) component.provider57.get());
            case 56:
                // The tracker takes moduleProvider.a, case 7 and 144. 144 in turn builds 145 and
                // 146, so every scrobble chain is built with it.
                return (T) new app.playback.ExternalPlaybackTracker(component.moduleProvider.a,
                        (app.flow.WatchProgressRepository) component.watchProgressRepositoryProvider.get(),
                        (app.library.DispatchHandler) component.provider144.get());
            case 43:
                // Arguments are built in order: 131, 132, then a new DebridStreamFilter from 191
                // and 195 (195 builds 192), 191 again, 90 with the whole plugin chain, 89 and case
                // 10. The filter exists only inside this StreamRepository.
                return (T) new app.playback2.StreamRepository(component.moduleProvider.a, (app.flow.AddonRepository) component.provider131.get(),
                        (com.sysalin.tv.data.remote.api.AddonApi) component.provider132.get(),
                        new app.util.DebridStreamFilter((com.sysalin.tv.data.local.DebridKeyStore) component.provider191.get(),
                                (app.util.LocalDebridService) component.provider195.get()),
                        (com.sysalin.tv.data.local.DebridKeyStore) component.provider191.get(),
                        (com.sysalin.tv.core.plugin.PluginManager) component.provider90.get(),
                        (com.sysalin.tv.data.local.PluginDataStore) component.provider89.get(),
                        (app.tmdb.TmdbIdService) component.metaRepositoryProvider.get());
            case 191:
                // The debrid key store is scoped to the profile like the other stores over 66 and
                // 64. 192 to 194 read their settings from it.
                return (T) new com.sysalin.tv.data.local.DebridKeyStore((com.sysalin.tv.data.local.PreferenceStore) component.provider66.get(), (app.progress.ProfileManager) component.provider64.get());
            case 192:
                // Each of 192, 193 and 194 calls getDebridSettings() once, at build time, and
                // passes that flow along with its own endpoint key and OkHttpClient. Only the
                // endpoint key and the class built differ between the three cases.
                return (T) new app.util.RowEntry((kotlinx.coroutines.flow.Flow) ((com.sysalin.tv.data.local.DebridKeyStore) component.provider191.get()).getDebridSettings(), com.sysalin.tv.data.remote.api.ServiceEndpoints.baseUrl(component.moduleProvider.a, "torbox", ""), new okhttp3.OkHttpClient());
            case 193:
                return (T) new app.util.CatalogRowMapper((kotlinx.coroutines.flow.Flow) ((com.sysalin.tv.data.local.DebridKeyStore) component.provider191.get()).getDebridSettings(), com.sysalin.tv.data.remote.api.ServiceEndpoints.baseUrl(component.moduleProvider.a, "realdebrid", ""), new okhttp3.OkHttpClient());
            case 194:
                return (T) new app.util.CardContentKt((kotlinx.coroutines.flow.Flow) ((com.sysalin.tv.data.local.DebridKeyStore) component.provider191.get()).getDebridSettings(), com.sysalin.tv.data.remote.api.ServiceEndpoints.baseUrl(component.moduleProvider.a, "pellefen", ""), new okhttp3.OkHttpClient());
            case 195:
                // 195 wraps only the resolver from 192. The other two resolvers don't feed into
                // it.
                return (T) new app.util.LocalDebridService((app.util.RowEntry) component.provider192.get());
            case 196:
                // 196 brings together the key store and all four debrid components. If 191 or 192
                // have not been built yet, asking for 196 builds them through 195.
                return (T) new app.util.DebridStreamResolver((com.sysalin.tv.data.local.DebridKeyStore) component.provider191.get(),
                        (app.util.RowEntry) component.provider192.get(), (app.util.CatalogRowMapper) component.provider193.get(),
                        (app.util.CardContentKt) component.provider194.get(), (app.util.LocalDebridService) component.provider195.get());
            case 151:
                // 151, 197, 198, 199, 200, 201 and 204 all receive the same pair, 66 and 64, and
                // differ only in the class they build.
                return (T) new com.sysalin.tv.data.local.ConfigStore((com.sysalin.tv.data.local.PreferenceStore) component.provider66.get(), (app.progress.ProfileManager) component.provider64.get());
            case 197:
                return (T) new com.sysalin.tv.data.local.LayoutPreferenceDataStore((com.sysalin.tv.data.local.PreferenceStore) component.provider66.get(), (app.progress.ProfileManager) component.provider64.get());
            case 198:
                return (T) new com.sysalin.tv.data.local.ExperienceModeDataStore((com.sysalin.tv.data.local.PreferenceStore) component.provider66.get(), (app.progress.ProfileManager) component.provider64.get());
            case 199:
                return (T) new com.sysalin.tv.data.local.CatalogStore((com.sysalin.tv.data.local.PreferenceStore) component.provider66.get(), (app.progress.ProfileManager) component.provider64.get());
            case 200:
                return (T) new com.sysalin.tv.data.local.DiscoverSelectionStore((com.sysalin.tv.data.local.PreferenceStore) component.provider66.get(), (app.progress.ProfileManager) component.provider64.get());
            case 201:
                return (T) new com.sysalin.tv.data.local.CollectionStore((com.sysalin.tv.data.local.PreferenceStore) component.provider66.get(), (app.progress.ProfileManager) component.provider64.get());
            case 202:
                // The home catalog sync pushes layout settings from 197, with auth 69 and
                // Postgrest from 68.
                return (T) new app.sync.HomeCatalogSettingsSyncService((auth.AuthManager) component.provider69.get(),
                        io.github.jan.supabase.postgrest.PostgrestKt.getPostgrest((io.github.jan.supabase.SupabaseClient) component.provider68.get()),
                        (com.sysalin.tv.data.local.LayoutPreferenceDataStore) component.provider197.get(), (app.progress.ProfileManager) component.provider64.get());
            case 203:
                // Like 134, this store receives only moduleProvider.a and no ProfileManager,
                // unlike the paired stores above.
                return (T) new com.sysalin.tv.data.local.AppOnboardingDataStore(component.moduleProvider.a);
            case 134:
                return (T) new com.sysalin.tv.data.local.PinSettingsRepository(component.moduleProvider.a);
            case 83:
                // The addon list sync source is built from the same three inputs as 127.
                return (T) new app.sync.AddonSyncSource((auth.AuthManager) component.provider69.get(),
                        io.github.jan.supabase.postgrest.PostgrestKt.getPostgrest((io.github.jan.supabase.SupabaseClient) component.provider68.get()),
                        (app.progress.ProfileManager) component.provider64.get());
            case 216:
                // The collections push reads from 201, so 217 and 216 work over one
                // CollectionStore only if provider201 keeps one instance.
                return (T) new app.sync.CollectionSyncService((auth.AuthManager) component.provider69.get(),
                        io.github.jan.supabase.postgrest.PostgrestKt.getPostgrest((io.github.jan.supabase.SupabaseClient) component.provider68.get()),
                        (com.sysalin.tv.data.local.CollectionStore) component.provider201.get(), (app.progress.ProfileManager) component.provider64.get());
            case 217:
                // 217 takes moduleProvider.a, 201 and 216. Because 216 also asks for 201, the
                // store is requested twice here.
                return (T) new app.collections.CatalogViewModel(component.moduleProvider.a,
                        (com.sysalin.tv.data.local.CollectionStore) component.provider201.get(), (app.sync.CollectionSyncService) component.provider216.get());
            case 205:
                // The catalog page source reads layout preferences from 197 along with AddonApi
                // 132.
                return (T) new app.playback2.CatalogFlowSource(component.moduleProvider.a, (com.sysalin.tv.data.remote.api.AddonApi) component.provider132.get(),
                        (com.sysalin.tv.data.local.LayoutPreferenceDataStore) component.provider197.get());
            case 133:
                // A new DetailRepository is created inline each time 133 is built, and no provider
                // offers it. It asks for 6, 7, 8, 9 and 10 again, on top of the 7, 8 and 9 the
                // search view model already requested.
                return (T) new app.search.SearchViewModel((app.flow.AddonRepository) component.provider131.get(),
                        (app.playback2.CatalogFlowSource) component.provider205.get(), (app.flow.ListFlowSource) component.listFlowSourceProvider.get(),
                        (com.sysalin.tv.data.local.DiscoverSelectionStore) component.provider200.get(),
                        (com.sysalin.tv.data.local.LayoutPreferenceDataStore) component.provider197.get(),
                        (com.sysalin.tv.data.local.CatalogStore) component.provider199.get(),
                        (app.flow.WatchProgressRepository) component.watchProgressRepositoryProvider.get(),
                        (com.sysalin.tv.data.local.WatchedSeriesStateHolder) component.watchedSeriesStateHolderProvider.get(),
                        new app.ui.library.DetailRepository(component.moduleProvider.a, (app.flow.LibraryRepository) component.libraryRepositoryProvider.get(),
                                (app.flow.WatchProgressRepository) component.watchProgressRepositoryProvider.get(),
                                (app.flow.ListFlowSource) component.listFlowSourceProvider.get(),
                                (com.sysalin.tv.data.local.WatchedSeriesStateHolder) component.watchedSeriesStateHolderProvider.get(),
                                (app.tmdb.TmdbIdService) component.metaRepositoryProvider.get()),
                        component.moduleProvider.a);
            case 204:
                // 204 follows the same 66 and 64 pattern as the stores above.
                return (T) new com.sysalin.tv.data.local.AppearancePreferenceStore((com.sysalin.tv.data.local.PreferenceStore) component.provider66.get(), (app.progress.ProfileManager) component.provider64.get());
            case 40:
                // Subtitles get their own OkHttpClient and read addons through 131.
                return (T) new app.playback2.SubtitleRepository((app.flow.AddonRepository) component.provider131.get(), new okhttp3.OkHttpClient());
            case 41:
                // 41, 42, 90 and 128 to 130 are created through static newInstance methods on the
                // _Factory classes, not through constructors.
                return (T) com.sysalin.tv.core.torrent.TorrentSettings_Factory.newInstance(component.moduleProvider.a);
            case 42:
                // The torrent service takes moduleProvider.a and the settings from 41.
                return (T) com.sysalin.tv.core.torrent.TorrentService_Factory.newInstance(component.moduleProvider.a,
                        (com.sysalin.tv.core.torrent.TorrentSettings) component.provider41.get());
            case 10:
                // 10 builds its own TmdbApi from TmdbApi.baseUrlSetting. 102 and 111 each build
                // another one from the same setting, so the three don't share an API object.
                return (T) new app.tmdb.TmdbIdService(new com.sysalin.tv.data.remote.api.TmdbApi(com.sysalin.tv.data.remote.api.TmdbApi.baseUrlSetting(component.moduleProvider.a)));
            case 101:
                // Each of the two rating APIs gets its base URL from its own baseUrlSetting on
                // moduleProvider.a.
                return (T) new app.playback2.EpisodeRatingsRepository(
                        new com.sysalin.tv.data.remote.api.ImdbTapframeApi(com.sysalin.tv.data.remote.api.ImdbTapframeApi.baseUrlSetting(component.moduleProvider.a)),
                        new com.sysalin.tv.data.remote.api.SeriesGraphApi(com.sysalin.tv.data.remote.api.SeriesGraphApi.baseUrlSetting(component.moduleProvider.a)));
            case 102:
                // 102 wraps a separate TmdbApi, read from the same setting as 10.
                return (T) new app.tmdb.MetaRepository(new com.sysalin.tv.data.remote.api.TmdbApi(com.sysalin.tv.data.remote.api.TmdbApi.baseUrlSetting(component.moduleProvider.a)));
            case 103:
                // The local library store takes only 66. 6 and 118 both ask for it.
                return (T) new com.sysalin.tv.data.local.FetchRepository((com.sysalin.tv.data.local.PreferenceStore) component.provider66.get());
            case 104:
                // The API reads its base URL and client id from moduleProvider.a at build time.
                // Changing those settings later doesn't affect an instance that already exists.
                return (T) new com.sysalin.tv.data.remote.api.TraktApi(
                        com.sysalin.tv.data.remote.api.TraktApi.baseUrlSetting(component.moduleProvider.a),
                        com.sysalin.tv.data.remote.api.TraktApi.clientIdSetting(component.moduleProvider.a));
            case 105:
                // The sign-in store is profile-scoped. Many Trakt cases (74, 75, 62, 106, 119, 143
                // and 145) ask for it.
                return (T) new com.sysalin.tv.data.local.PerformanceSettings((com.sysalin.tv.data.local.PreferenceStore) component.provider66.get(),
                        (app.progress.ProfileManager) component.provider64.get());
            case 106:
                // The client secret setting is read when this case runs and given straight to the
                // sign-in service, together with 104 and 105.
                return (T) new app.playback2.DelayedRequestHandler((com.sysalin.tv.data.remote.api.TraktApi) component.provider104.get(),
                        (com.sysalin.tv.data.local.PerformanceSettings) component.provider105.get(),
                        com.sysalin.tv.data.remote.api.TraktApi.clientSecretSetting(component.moduleProvider.a));
            case 107:
                // Base URL and client id are read from moduleProvider.a here, the same way as for
                // 104.
                return (T) new com.sysalin.tv.data.remote.api.IxrivoApi(
                        com.sysalin.tv.data.remote.api.IxrivoApi.baseUrlSetting(component.moduleProvider.a),
                        com.sysalin.tv.data.remote.api.IxrivoApi.clientIdSetting(component.moduleProvider.a));
            case 108:
                // Besides API 107, the auth repository gets the base URL setting a second time,
                // read directly.
                return (T) new ixrivo.IxrivoAuthRepository(component.moduleProvider.a,
                        (com.sysalin.tv.data.remote.api.IxrivoApi) component.provider107.get(),
                        com.sysalin.tv.data.remote.api.IxrivoApi.baseUrlSetting(component.moduleProvider.a));
            case 109:
                return (T) new com.sysalin.tv.data.local.TmdbSettingsDataStore((com.sysalin.tv.data.local.PreferenceStore) component.provider66.get(),
                        (app.progress.ProfileManager) component.provider64.get());
            case 110:
                // The collection resolver uses its own TmdbApi from 111, not the ones inside 10 or
                // 102.
                return (T) new app.tmdb.CatalogRowBuilder(component.moduleProvider.a,
                        (com.sysalin.tv.data.remote.api.TmdbApi) component.provider111.get(),
                        (com.sysalin.tv.data.local.TmdbSettingsDataStore) component.provider109.get());
            // 111 exists only to feed 110, and it reads the same base URL setting as 10 and 102.
            case 111:
                return (T) new com.sysalin.tv.data.remote.api.TmdbApi(com.sysalin.tv.data.remote.api.TmdbApi.baseUrlSetting(component.moduleProvider.a));
            case 100:
                // A new ProgramBuilder is created for each WatchNextManager, and no provider
                // shares it.
                return (T) new watchnext.WatchNextManager(component.moduleProvider.a, new watchnext.ProgramBuilder(component.moduleProvider.a));
            case 15:
                // NavigationTracker takes no arguments.
                return (T) new app.progress.NavigationTracker();
            case 17:
                // component.currentScope() is called while this case runs, so the scope it returns
                // at that moment stays with the repository. The channel store 20 and guide
                // database 21 are built first.
                return (T) new app.livetv.LiveTvRepository(component.moduleProvider.a,
                        (app.livetv.ChannelStore) component.provider20.get(), (app.livetv.EpgDatabase) component.provider21.get(),
                        component.currentScope());
            case 20:
                return (T) new app.livetv.ChannelStore(component.moduleProvider.a);
            case 21:
                return (T) new app.livetv.EpgDatabase(component.moduleProvider.a);
            case 22:
                // The recorder also fixes the result of currentScope() at build time.
                return (T) new app.recording.LiveTvRecorder(component.moduleProvider.a, component.currentScope());
            case 23:
                // The importer takes the local database 24 and the Live TV user store 116, which
                // itself pulls 20.
                return (T) new app.ondemand.OnDemandImporter((app.ondemand.LocalDatabase) component.provider24.get(),
                        (app.livetv.LiveTvUserStore) component.provider116.get());
            case 25:
                // The scheduler reaches 17 through liveTvRepositoryProvider, so it builds 20 and
                // 21 and calls currentScope() a second time.
                return (T) new app.recording.LiveTvRecScheduler(component.moduleProvider.a,
                        (app.recording.LiveTvRecorder) component.provider22.get(), (app.livetv.LiveTvRepository) component.liveTvRepositoryProvider.get());
            case 24:
                // 24 takes only moduleProvider.a. 23 and 27 share it through the wrapper.
                return (T) new app.ondemand.LocalDatabase(component.moduleProvider.a);
            case 26:
                // The Live TV settings repository takes only the playlist store 20.
                return (T) new app.livetv.SettingsRepository((app.livetv.ChannelStore) component.provider20.get());
            case 28:
                // The image loader gets its own OkHttpClient, separate from every other case.
                return (T) new app.sidebar.ImageLoaderProvider(component.moduleProvider.a, new okhttp3.OkHttpClient());
            case 27:
                // 27 pulls the recorder 22 and the local database 24.
                return (T) new app.livetv.CatalogDescriptorSource((app.recording.LiveTvRecorder) component.provider22.get(),
                        (app.ondemand.LocalDatabase) component.provider24.get());
            case 116:
                // The user store depends on the playlist store 20.
                return (T) new app.livetv.LiveTvUserStore(component.moduleProvider.a, (app.livetv.ChannelStore) component.provider20.get());
            case 6:
                // Arguments are built in order: 103, 117, 118, 69, 8, 119 and 64. Through 118 and
                // 119 this builds the library sync service and both tracking adapters before
                // LibraryRepository exists.
                return (T) new app.playback2.LibraryRepository(component.moduleProvider.a,
                        (com.sysalin.tv.data.local.FetchRepository) component.provider103.get(),
                        (com.sysalin.tv.data.local.ListSettingsEntity) component.provider117.get(),
                        (app.sync.LibrarySyncService) component.provider118.get(),
                        (auth.AuthManager) component.provider69.get(),
                        (app.flow.ListFlowSource) component.listFlowSourceProvider.get(),
                        (app.library.TrackingProviderRegistry) component.provider119.get(),
                        (app.progress.ProfileManager) component.provider64.get());
            case 120:
                // IndexOwner is built over 66 alone. 7 and 84 both ask for it.
                return (T) new com.sysalin.tv.data.local.IndexOwner((com.sysalin.tv.data.local.PreferenceStore) component.provider66.get());
            case 7:
                // The last argument is the provider object 73, not its value. Building 7 therefore
                // doesn't build MutexProvider or its auth and sync chain; 84, by contrast, calls
                // provider73.get() directly.
                return (T) new app.playback2.ProgressRepositoryImpl((com.sysalin.tv.data.local.IndexOwner) component.provider120.get(),
                        (app.progress.ProfileManager) component.provider64.get(), (app.library.LibraryUiState) component.provider85.get(),
                        component.provider73);
            case 9:
                // The watched series state takes only 66.
                return (T) new com.sysalin.tv.data.local.WatchedSeriesStateHolder((com.sysalin.tv.data.local.PreferenceStore) component.provider66.get());
            case 8:
                // The addon meta repository takes moduleProvider.a, 131 and 132.
                return (T) new app.playback2.MetaRepository(component.moduleProvider.a, (app.flow.AddonRepository) component.provider131.get(),
                        (com.sysalin.tv.data.remote.api.AddonApi) component.provider132.get());
            case 117:
                // The library settings store is scoped to the profile through 64.
                return (T) new com.sysalin.tv.data.local.ListSettingsEntity((com.sysalin.tv.data.local.PreferenceStore) component.provider66.get(),
                        (app.progress.ProfileManager) component.provider64.get());
            case 118:
                // The library sync service pulls 103, Postgrest from 68, 70 and 69, in that order.
                return (T) new app.sync.LibrarySyncService((com.sysalin.tv.data.local.FetchRepository) component.provider103.get(),
                        io.github.jan.supabase.postgrest.PostgrestKt.getPostgrest((io.github.jan.supabase.SupabaseClient) component.provider68.get()),
                        (app.sync.CloudSyncClient) component.provider70.get(), (auth.AuthManager) component.provider69.get());
            case 119:
                // The registry receives a fixed-size list from Arrays.asList with the Trakt
                // provider first and the PrivaVia adapter second. The watchlist repository and
                // PrivaViaProvider are created inline, and 77 is requested twice.
                return (T) new app.library.TrackingProviderRegistry(java.util.Arrays.asList(
                        new app.trakt.TraktLibraryProvider(component.moduleProvider.a, (com.sysalin.tv.data.remote.api.TraktApi) component.provider104.get(),
                                (com.sysalin.tv.data.local.PerformanceSettings) component.provider105.get(),
                                (app.playback2.DelayedRequestHandler) component.provider106.get()),
                        new app.privavia.PrivaViaLibraryAdapter(new app.privavia.PrivaViaWatchlistRepository((app.privavia.DeviceAuthClient) component.provider79.get(),
                                (app.privavia.PrivaViaAuthStore) component.provider77.get(), (app.privavia.PrivaViaLibrarySync) component.provider81.get()),
                                new app.privavia.PrivaViaProvider((app.privavia.PrivaViaAuthStore) component.provider77.get()))));
            case 84:
                // syncControllerProvider.get() runs case 1, which only stores providers.
                // provider73.get() is resolved right here, so building 84 builds MutexProvider and
                // its whole chain.
                return (T) new app.library.StartupSyncCoordinator((com.sysalin.tv.data.local.ListSettingsEntity) component.provider117.get(),
                        (app.library.LibraryUiState) component.provider85.get(), (app.library.TrackingProviderRegistry) component.provider119.get(),
                        (SyncController) component.syncControllerProvider.get(), (com.sysalin.tv.data.local.WatchedItemsPreferences) component.provider86.get(),
                        (com.sysalin.tv.data.local.IndexOwner) component.provider120.get(), (app.sync.MutexProvider) component.provider73.get(),
                        (com.sysalin.tv.data.local.WatchedSeriesStateHolder) component.watchedSeriesStateHolderProvider.get(),
                        (com.sysalin.tv.data.local.MediaLocalStore) component.provider87.get(), (app.progress.ProfileManager) component.provider64.get());
            case 85:
                // The UI state gets an empty list.
                return (T) new app.library.LibraryUiState(java.util.Collections.emptyList());
            case 86:
                // The watched-items preferences depend on 66 only.
                return (T) new com.sysalin.tv.data.local.WatchedItemsPreferences((com.sysalin.tv.data.local.PreferenceStore) component.provider66.get());
            case 87:
                // The enrichment cache takes no arguments.
                return (T) new com.sysalin.tv.data.local.MediaLocalStore();
            case 112:
                // The cloud library repository is given an empty list.
                return (T) new pellefen.mapping.CloudLibraryRepository(java.util.Collections.emptyList());
            case 113:
                // The playback session store takes only moduleProvider.a.
                return (T) new pellefen.mapping.CloudPlaybackSessionStore(component.moduleProvider.a);
            case 143:
                // The scrobbler uses API 104 and the sign-in store 105.
                return (T) new app.playback2.EpisodeSyncRepository((com.sysalin.tv.data.remote.api.TraktApi) component.provider104.get(),
                        (com.sysalin.tv.data.local.PerformanceSettings) component.provider105.get());
            case 144:
                // 145 and 146 are both cast to ProviderHandle and only their getHandler() results
                // are kept. If either class doesn't implement ProviderHandle, a ClassCastException
                // is thrown here. The list order is 145 first, then 146.
                return (T) new app.library.DispatchHandler(java.util.Arrays.asList(
                        ((app.library.ProviderHandle) component.provider145.get()).getHandler(),
                        ((app.library.ProviderHandle) component.provider146.get()).getHandler()));
            case 146:
                // The auth repository 108 is requested three times, for the tracker, the scrobble
                // adapter and the CastOrMoreLikeSection. The latter two are created inline, and
                // building 146 also builds 141 and 142.
                return (T) new ixrivo.IxrivoTrackerProvider((ixrivo.IxrivoAuthRepository) component.provider108.get(),
                        new ixrivo.IxrivoScrobbleAdapter((ixrivo.IxrivoAuthRepository) component.provider108.get(), (ixrivo.CatalogSource) component.provider141.get(),
                                new ixrivo.CastOrMoreLikeSection((ixrivo.IxrivoAuthRepository) component.provider108.get(),
                                        (com.sysalin.tv.data.remote.api.IxrivoApi) component.provider107.get())));
            case 145:
                // The Trakt tracking provider combines the sign-in store 105 with the scrobbler
                // 143.
                return (T) new app.playback2.TraktScrobbleProvider((com.sysalin.tv.data.local.PerformanceSettings) component.provider105.get(),
                        (app.playback2.EpisodeSyncRepository) component.provider143.get());
            case 141:
                // The watch history sync takes 108, 107, the snapshot store 142 and 64.
                return (T) new ixrivo.CatalogSource((ixrivo.IxrivoAuthRepository) component.provider108.get(),
                        (com.sysalin.tv.data.remote.api.IxrivoApi) component.provider107.get(),
                        (ixrivo.IxrivoSyncStorage) component.provider142.get(), (app.progress.ProfileManager) component.provider64.get());
            case 142:
                // The snapshot store depends on 66 alone.
                return (T) new ixrivo.IxrivoSyncStorage((com.sysalin.tv.data.local.PreferenceStore) component.provider66.get());
            case 114:
                // The library sort store depends on 66 alone.
                return (T) new com.sysalin.tv.data.local.LibraryPreferences((com.sysalin.tv.data.local.PreferenceStore) component.provider66.get());
            default:
                // Any id without a case ends here, for example 14 or 16. The message includes the
                // id, so asking for 14 gives "ServiceComponent provider id 14: …".
                throw new IllegalStateException("ServiceComponent provider id " + this.id + ": its class is not in the build yet");
        }
    }
}

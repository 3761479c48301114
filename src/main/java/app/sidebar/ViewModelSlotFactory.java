/*
 * Maps an integer slot to one constructor call. get() switches on id, pulls each dependency from a
 * provider field of the ServiceComponent and casts it to the parameter type. Per-screen values
 * come from the ScreenComponent's owner and its createPresenter(). Some slots also build helpers
 * with new, or call setters on the fresh object before returning it. The only state is the three
 * final fields set by the constructor, and the result goes back through an unchecked cast to T.
 */
package app.sidebar;

import android.app.Application;
import android.content.Context;

import androidx.lifecycle.SavedStateHandle;

/**
 * Builds the view model of one ScreenComponent slot. The dependencies come from the application's
 * component (ServiceComponent providers), the per-screen pieces (saved state, the poster-options
 * presenter) from the ScreenComponent. Every get() builds a new view model: the ViewModelStore of
 * the screen keeps it.
 *
 * <p>Slot to view model (the same order as the keys in HiltViewModelFactory and ReflectionConfig):
 * 0 app.addons.ui.AddonRepository, 1 app.ui.AnimeSkipViewModel, 2 app.collections.CatalogViewModel,
 * 3 app.collections.CollectionsViewModel, 4 app.ondemand.ContentViewModel (on-demand home), 5 app.ui.detail.DetailViewModel,
 * 6 app.home2.ExperienceModeViewModel, 7 app.ui.ExperienceModeViewModel, 8 app.addons.ui.HomeCatalogOrderViewModel,
 * 9 app.home3.HomeViewModel, 10 app.ui.IxrivoViewModel, 11 library.LibraryViewModel,
 * 12 app.recording.LiveRecordingArtViewModel, 13 app.ui3.LiveRowViewModel, 14 app.person.PersonViewModel,
 * 15 app.player.PlayerViewModel, 16 app.ui.library.PosterOptionsViewModel, 17 app.ui.PrivaViaViewModel,
 * 18 app.search.SearchViewModel, 19 app.ui.SyncStatusViewModel, 20 app.ui.TraktViewModel, 21 update.UpdateViewModel,
 * 22 app.account.AccountViewModel, 23 app.ui3.ChannelViewModel, 24 app.profile.AvatarSource.
 * 31 app.ui.EssentialSettingsViewModel, 32 app.ui.DebugSettingsViewModel (the debug page).
 * 36 app.ui.ConfigServerViewModel (= LayoutSettingsViewModel), 37 app.ui.PlaybackSettingsViewModel, 38 app.ui.TmdbSettingsViewModel, 39 app.ui.DebridSettingsViewModel, 40 app.ui.actions.PluginViewModel.
 * 25 app.autoplay.AutoNextController (stream screen), 26 app.catalog.EntityViewModel, 27 app.ui.ThemeSettingsViewModel,
 * 28 app.account.ServerConnectionViewModel (custom server panel), 29 app.ui.SupportersViewModel (supporters route),
 * 1 app.ui.AnimeSkipViewModel (Anime Skip client ID setting), 17 app.ui.PrivaViaViewModel (PrivaVia settings).
 * The other slots of 25-40 have no view model yet. A slot whose class is not in the build fails with
 * IllegalStateException when asked for.
 */
public final class ViewModelSlotFactory<T> implements ac.c_2<T> {
    /**
     * Source of the app-wide dependencies. Each case reads one or more of its providerNN fields
     * and casts the value to the constructor's parameter type, so a provider that yields another
     * type fails with ClassCastException only when that slot is built.
     */
    public final ServiceComponent component;
    /**
     * Per-screen source. Cases cast its owner to SavedStateHandle for route arguments and saved
     * state, and call createPresenter() for the view models that take a presenter.
     */
    public final ScreenComponent screen;
    /**
     * Selects the switch case in get(). Since it is final, one factory instance always builds the
     * same class on every call.
     */
    public final int id;

    /**
     * Only stores its arguments, with no check of id. An id that has no case is accepted here and
     * fails later, on the first get().
     */
    public ViewModelSlotFactory(ServiceComponent component, ScreenComponent screen, int id) {
        this.component = component;
        this.screen = screen;
        this.id = id;
    }

    /**
     * The cast to T is unchecked because of erasure. A T that does not match the slot's class does
     * not fail in this method: the ClassCastException appears where the caller uses the returned
     * value.
     */
    @Override
    @SuppressWarnings("unchecked")
    public T get() {
        ServiceComponent component = this.component;
        // The single Context that every case needing one receives. Slots 4, 13 and 23 cast it to
        // Application, so for those slots it must be the Application instance or they throw
        // ClassCastException.
        Context context = component.moduleProvider.a;
        // The case labels are not in numeric order: 25 to 30 follow 40, and 1 and 17 come late. A
        // Java switch jumps by value, so the position of a case has no effect on which one runs.
        switch (this.id) {
            case 0:
                // The view model class and the provider131 dependency share the simple name
                // AddonRepository. The fully qualified names (app.addons.ui versus app.flow) are
                // what keep the two apart.
                return (T) new app.addons.ui.AddonRepository((app.flow.AddonRepository) component.provider131.get(), context,
                        (com.sysalin.tv.data.local.LayoutPreferenceDataStore) component.provider197.get(), (com.sysalin.tv.data.local.CollectionStore) component.provider201.get(),
                        (app.sync.SyncController) component.syncControllerProvider.get());
            case 2:
                // Slots 2, 3 and 30 all take the provider201 collection store. Slots 2 and 3 also
                // share provider216's sync service.
                return (T) new app.collections.CatalogViewModel(context,
                        (com.sysalin.tv.data.local.CollectionStore) component.provider201.get(), (app.sync.CollectionSyncService) component.provider216.get());
            case 3:
                // The saved state comes from screen.owner. This slot and slots 5, 14, 15, 25, 26
                // and 30 need the owner to be a SavedStateHandle or they throw ClassCastException.
                return (T) new app.collections.CollectionsViewModel(context, (SavedStateHandle) screen.owner,
                        (com.sysalin.tv.data.local.CollectionStore) component.provider201.get(), (app.flow.AddonRepository) component.provider131.get(),
                        (app.tmdb.CatalogRowBuilder) component.provider110.get(), (app.trakt.TraktCollectionSourceResolver) component.provider62.get(),
                        (app.sync.CollectionSyncService) component.provider216.get());
            case 5:
                // listFlowSourceProvider is cast to app.playback2.MetaRepository here and in slots
                // 9 and 11, but to app.flow.ListFlowSource in slots 15, 18 and 25. Its object must
                // implement both types for all of these slots to build.
                return (T) new app.ui.detail.DetailViewModel(context,
                        (app.playback2.MetaRepository) component.listFlowSourceProvider.get(),
                        (app.tmdb.MetaRepository) component.provider102.get(),
                        (app.tmdb.TmdbIdService) component.metaRepositoryProvider.get(),
                        (com.sysalin.tv.data.local.TmdbSettingsDataStore) component.provider109.get(),
                        (app.playback2.EpisodeRatingsRepository) component.provider101.get(),
                        (app.flow.LibraryRepository) component.libraryRepositoryProvider.get(),
                        (app.flow.WatchProgressRepository) component.watchProgressRepositoryProvider.get(),
                        (SavedStateHandle) screen.owner, (app.playback2.PrivaViaRepository) component.provider92.get(),
                        (app.playback2.TraktRelatedRepository) component.provider48.get(),
                        (trakt.TraktCommentsRepository) component.provider61.get(),
                        (com.sysalin.tv.data.local.ShuffleStore) component.provider46.get(),
                        (com.sysalin.tv.data.local.ListSettingsEntity) component.provider117.get());
            case 6:
                // Slots 6 and 7 build two different ExperienceModeViewModel classes from separate
                // packages. Both read the same provider198 store, and only this one also takes the
                // layout preferences.
                return (T) new app.home2.ExperienceModeViewModel((com.sysalin.tv.data.local.ExperienceModeDataStore) component.provider198.get(),
                        (com.sysalin.tv.data.local.LayoutPreferenceDataStore) component.provider197.get());
            case 7:
                return (T) new app.ui.ExperienceModeViewModel((com.sysalin.tv.data.local.ExperienceModeDataStore) component.provider198.get());
            case 8:
                return (T) new app.addons.ui.HomeCatalogOrderViewModel((app.flow.AddonRepository) component.provider131.get(),
                        (com.sysalin.tv.data.local.CollectionStore) component.provider201.get(),
                        (com.sysalin.tv.data.local.LayoutPreferenceDataStore) component.provider197.get(),
                        (app.sync.HomeCatalogSettingsSyncService) component.provider202.get());
            case 9:
                // provider205's catalog flow source is shared with slots 18 and 30. The
                // watched-series holder is shared with slots 11, 14, 15 and 18.
                return (T) new app.home3.HomeViewModel(context, (app.flow.AddonRepository) component.provider131.get(),
                        (app.playback2.CatalogFlowSource) component.provider205.get(),
                        (com.sysalin.tv.data.local.LayoutPreferenceDataStore) component.provider197.get(),
                        (app.flow.WatchProgressRepository) component.watchProgressRepositoryProvider.get(),
                        (com.sysalin.tv.data.local.WatchedSeriesStateHolder) component.watchedSeriesStateHolderProvider.get(),
                        (app.playback2.MetaRepository) component.listFlowSourceProvider.get());
            case 10:
                return (T) new app.ui.IxrivoViewModel((ixrivo.IxrivoAuthRepository) component.provider108.get(),
                        (ixrivo.CatalogSource) component.provider141.get(), context);
            case 11:
                // Arguments are positional, so their order must follow the constructor's parameter
                // order. Here the Context comes last, while several other slots pass it first.
                return (T) new library.LibraryViewModel((app.flow.LibraryRepository) component.libraryRepositoryProvider.get(),
                        (pellefen.mapping.CloudLibraryRepository) component.provider112.get(),
                        (pellefen.mapping.CloudPlaybackSessionStore) component.provider113.get(),
                        (app.playback.ExternalPlaybackTracker) component.provider56.get(),
                        (com.sysalin.tv.data.local.PlayerSettingsDataStore) component.provider44.get(),
                        (app.playback2.MetaRepository) component.listFlowSourceProvider.get(),
                        (com.sysalin.tv.data.local.DebridKeyStore) component.provider191.get(),
                        (com.sysalin.tv.data.local.LayoutPreferenceDataStore) component.provider197.get(),
                        (com.sysalin.tv.data.local.LibraryPreferences) component.provider114.get(),
                        (auth.AuthManager) component.provider69.get(),
                        (app.library.TrackingProviderRegistry) component.provider119.get(),
                        (app.flow.WatchProgressRepository) component.watchProgressRepositoryProvider.get(),
                        (com.sysalin.tv.data.local.WatchedSeriesStateHolder) component.watchedSeriesStateHolderProvider.get(),
                        (app.progress.ProfileManager) component.provider64.get(),
                        screen.createPresenter(), context);
            case 12:
                // Uses both TMDB providers, as slots 5 and 15 do: metaRepositoryProvider cast to
                // TmdbIdService and provider102 cast to app.tmdb.MetaRepository.
                return (T) new app.recording.LiveRecordingArtViewModel((app.recording.LiveTvRecorder) component.provider22.get(),
                        (app.recording.LiveTvRecScheduler) component.provider25.get(), (app.livetv.CatalogDescriptorSource) component.provider27.get(),
                        (app.tmdb.TmdbIdService) component.metaRepositoryProvider.get(), (app.tmdb.MetaRepository) component.provider102.get());
            case 13:
                // Takes only the Application, so nothing is read from the component's providers
                // for this slot.
                return (T) new app.ui3.LiveRowViewModel((Application) context);
            case 14:
                return (T) new app.person.PersonViewModel(context,
                        (app.tmdb.MetaRepository) component.provider102.get(),
                        (com.sysalin.tv.data.local.TmdbSettingsDataStore) component.provider109.get(),
                        (app.flow.WatchProgressRepository) component.watchProgressRepositoryProvider.get(),
                        (com.sysalin.tv.data.local.WatchedSeriesStateHolder) component.watchedSeriesStateHolderProvider.get(),
                        (com.sysalin.tv.data.local.LayoutPreferenceDataStore) component.provider197.get(),
                        screen.createPresenter(), (SavedStateHandle) screen.owner);
            case 15:
                // Most collaborators come from providers, but the helpers written with new here
                // are built on every call, so each PlayerViewModel gets its own instances of
                // those. BingeGroupRepository, TrackPreferenceDataStore and
                // AudioDelayRouteDataStore are each built around the provider66 store and the
                // provider64 profile manager.
                return (T) new app.player.PlayerViewModel(context,
                        (app.flow.WatchProgressRepository) component.watchProgressRepositoryProvider.get(),
                        (app.flow.ListFlowSource) component.listFlowSourceProvider.get(),
                        (app.playback2.StreamRepository) component.provider43.get(),
                        (app.flow.AddonRepository) component.provider131.get(),
                        (com.sysalin.tv.core.plugin.PluginManager) component.provider90.get(),
                        (app.playback2.SubtitleRepository) component.provider40.get(),
                        new app.playback2.ParentalGuideRepository(),
                        (app.library.DispatchHandler) component.provider144.get(),
                        new app.playback2.CatalogSource(), new app.playback2.CatalogRepository((com.sysalin.tv.data.local.SettingsKeys) component.provider52.get(), (com.sysalin.tv.data.remote.api.AnimeSkipApi) component.provider53.get(), (com.sysalin.tv.data.remote.api.IxrivoApi) component.provider107.get()),
                        (com.sysalin.tv.data.local.PlayerSettingsDataStore) component.provider44.get(),
                        (com.sysalin.tv.data.local.LocalPlayerPreferences) component.provider45.get(),
                        new com.sysalin.tv.data.local.ChannelStore(), (com.sysalin.tv.data.local.StreamBadgeSettingsDataStore) component.provider57.get(),
                        new com.sysalin.tv.data.local.BingeGroupRepository((com.sysalin.tv.data.local.PreferenceStore) component.provider66.get(),
                                (app.progress.ProfileManager) component.provider64.get()),
                        (com.sysalin.tv.data.local.LayoutPreferenceDataStore) component.provider197.get(),
                        (app.playback.PlaybackShuffler) component.provider47.get(),
                        (com.sysalin.tv.data.local.WatchedItemsPreferences) component.provider86.get(),
                        (com.sysalin.tv.data.local.WatchedSeriesStateHolder) component.watchedSeriesStateHolderProvider.get(),
                        new com.sysalin.tv.data.local.TrackPreferenceDataStore((com.sysalin.tv.data.local.PreferenceStore) component.provider66.get(), (app.progress.ProfileManager) component.provider64.get()),
                        new com.sysalin.tv.data.local.AudioDelayRouteDataStore((com.sysalin.tv.data.local.PreferenceStore) component.provider66.get(), (app.progress.ProfileManager) component.provider64.get()),
                        (com.sysalin.tv.core.torrent.TorrentService) component.provider42.get(),
                        (com.sysalin.tv.core.torrent.TorrentSettings) component.provider41.get(),
                        (app.tmdb.TmdbIdService) component.metaRepositoryProvider.get(),
                        (app.tmdb.MetaRepository) component.provider102.get(),
                        (com.sysalin.tv.data.local.TmdbSettingsDataStore) component.provider109.get(),
                        (app.playback2.PrivaViaRepository) component.provider92.get(),
                        (com.sysalin.tv.data.local.AddonLocalStore) component.provider34.get(),
                        new app.playback.PlayerHost(context), new app.data.youtube.TrailerService(),
                        (com.sysalin.tv.data.local.ConfigStore) component.provider151.get(),
                        (app.playback2.TraktRelatedRepository) component.provider48.get(),
                        (com.sysalin.tv.data.local.PerformanceSettings) component.provider105.get(),
                        (com.sysalin.tv.data.local.ListSettingsEntity) component.provider117.get(),
                        new ixrivo.IxrivoRelatedService(),
                        (ixrivo.IxrivoAuthRepository) component.provider108.get(),
                        (app.util.DebridStreamResolver) component.provider196.get(),
                        new app.stream.YoutubeStreamResolver(), new app.util.DirectDebridStreamPreparer(),
                        (pellefen.mapping.CloudLibraryRepository) component.provider112.get(),
                        new pellefen.mapping.CloudPlaybackProgressStore(),
                        (pellefen.mapping.CloudPlaybackSessionStore) component.provider113.get(),
                        new app.stream.StreamBadgePresentation(), new app.playback2.PlaybackIssueReportRepository(),
                        (app.playback.ExternalPlaybackTracker) component.provider56.get(),
                        new app.playback.ChannelSyncer(),
                        (watchnext.WatchNextManager) component.provider100.get(),
                        (app.progress.ProfileManager) component.provider64.get(),
                        (SavedStateHandle) screen.owner);
            case 16:
                // Needs no provider: the view model's only input is the presenter from
                // createPresenter().
                return (T) new app.ui.library.PosterOptionsViewModel(screen.createPresenter());
            case 18:
                return (T) new app.search.SearchViewModel((app.flow.AddonRepository) component.provider131.get(),
                        (app.playback2.CatalogFlowSource) component.provider205.get(), (app.flow.ListFlowSource) component.listFlowSourceProvider.get(),
                        (com.sysalin.tv.data.local.DiscoverSelectionStore) component.provider200.get(),
                        (com.sysalin.tv.data.local.LayoutPreferenceDataStore) component.provider197.get(),
                        (com.sysalin.tv.data.local.CatalogStore) component.provider199.get(),
                        (app.flow.WatchProgressRepository) component.watchProgressRepositoryProvider.get(),
                        (com.sysalin.tv.data.local.WatchedSeriesStateHolder) component.watchedSeriesStateHolderProvider.get(),
                        screen.createPresenter(), context);
            case 19:
                return (T) new app.ui.SyncStatusViewModel((app.progress.ProfileManager) component.provider64.get(), (app.sync.CloudSyncClient) component.provider70.get());
            case 20:
                return (T) new app.ui.TraktViewModel((app.playback2.DelayedRequestHandler) component.provider106.get(),
                        (com.sysalin.tv.data.local.PerformanceSettings) component.provider105.get(),
                        (app.playback2.AccountRepository) component.provider74.get(),
                        (com.sysalin.tv.data.local.ListSettingsEntity) component.provider117.get(), context);
            case 21:
                // Each UpdateViewModel gets an UpdateHttpClient wrapped around a freshly built
                // OkHttpClient, not a client shared through the component.
                return (T) new update.UpdateViewModel(context, (update.UpdateRepository) component.updateCheckerProvider.get(),
                        (update.PlaybackSession) component.updatePreferencesProvider.get(), new update.UpdateHttpClient(new okhttp3.OkHttpClient()));
            case 22:
            {
                // The constructor takes four dependencies and the other four are set right after
                // it. All four setters run before the return, so the caller never receives the
                // view model without them.
                app.account.AccountViewModel account = new app.account.AccountViewModel((auth.AuthManager) component.provider69.get(), (app.sync.CloudSyncClient) component.provider70.get(),
                        (app.progress.ProfileManager) component.provider64.get(), (discovery.ServerSettings) component.provider67.get());
                account.setPlaylistRepository((app.livetv.ChannelStore) component.provider20.get());
                // provider131 is cast to the concrete app.playback2.AddonRepositoryImpl here, but
                // to app.flow.AddonRepository in slots 0, 3, 8, 9, 15, 18 and 30. This slot
                // therefore builds only when that provider's object is of the concrete class.
                account.setAddonRepository((app.playback2.AddonRepositoryImpl) component.provider131.get());
                account.setCollectionStore((com.sysalin.tv.data.local.CollectionStore) component.provider201.get());
                account.setIntegrationRepository((com.sysalin.tv.data.local.DebridKeyStore) component.provider191.get());
                return (T) account;
            }
            case 23:
                // Like slot 13, this slot needs the Context to be the Application.
                return (T) new app.ui3.ChannelViewModel((Application) context, (app.livetv.LiveTvRepository) component.liveTvRepositoryProvider.get(),
                        (app.recording.LiveTvRecScheduler) component.provider25.get());
            case 24:
                return (T) new app.profile.AvatarSource((app.progress.ProfileManager) component.provider64.get(),
                        (com.sysalin.tv.data.local.ChannelOrderStore) component.provider65.get(), (app.sync.CloudSyncClient) component.provider70.get(),
                        (app.sync.ProfileSettingsSyncService) component.provider82.get(),
                        (com.sysalin.tv.data.local.PinSettingsRepository) component.provider134.get(),
                        (com.sysalin.tv.data.local.AppearancePreferenceStore) component.provider204.get());
            case 31:
                // Settings slots 31 and 37 both take the provider44 player settings. Slot 31 adds
                // the torrent settings and slot 37 the local player preferences.
                return (T) new app.ui.EssentialSettingsViewModel((com.sysalin.tv.data.local.PlayerSettingsDataStore) component.provider44.get(),
                        (com.sysalin.tv.core.torrent.TorrentSettings) component.provider41.get());
            case 32:
                return (T) new app.ui.DebugSettingsViewModel((auth.AuthManager) component.provider69.get(), context,
                        (app.account.MemberAccessRepository) component.provider88.get(),
                        (app.flow.LibraryRepository) component.libraryRepositoryProvider.get());
            case 36:
                return (T) new app.ui.ConfigServerViewModel(context, (com.sysalin.tv.data.local.LayoutPreferenceDataStore) component.provider197.get(),
                        (com.sysalin.tv.data.local.ConfigStore) component.provider151.get());
            case 37:
                return (T) new app.ui.PlaybackSettingsViewModel((com.sysalin.tv.data.local.PlayerSettingsDataStore) component.provider44.get(),
                        (com.sysalin.tv.data.local.LocalPlayerPreferences) component.provider45.get());
            case 38:
                return (T) new app.ui.TmdbSettingsViewModel((com.sysalin.tv.data.local.TmdbSettingsDataStore) component.provider109.get());
            case 39:
                // The device-auth client is built here with the Context and its own new
                // OkHttpClient. Only the key store comes from the component.
                return (T) new app.ui.DebridSettingsViewModel((com.sysalin.tv.data.local.DebridKeyStore) component.provider191.get(),
                        new app.util.DebridDeviceAuthClient(context, new okhttp3.OkHttpClient()));
            case 40:
                return (T) new app.ui.actions.PluginViewModel((com.sysalin.tv.core.plugin.PluginManager) component.provider90.get(),
                        (com.sysalin.tv.data.local.PluginDataStore) component.provider89.get());
            case 25:
                return (T) new app.autoplay.AutoNextController(context, (app.playback2.StreamRepository) component.provider43.get(),
                        (com.sysalin.tv.data.local.PlayerSettingsDataStore) component.provider44.get(),
                        (app.flow.ListFlowSource) component.listFlowSourceProvider.get(), (SavedStateHandle) screen.owner);
            case 26: {
                // The route's arguments arrive as strings; a missing entity id is 0.
                SavedStateHandle args = (SavedStateHandle) screen.owner;
                // These values are read as Object and turned into text with toString(), so either
                // a stored Integer or a stored String works. Only entityName is cast straight to
                // String.
                Object entityId = args.get("entityId");
                Object entityKind = args.get("entityKind");
                Object sourceType = args.get("sourceType");
                // entityId "603" becomes 603, while a non-numeric value such as "abc" makes
                // Integer.parseInt throw NumberFormatException. A missing kind or source type
                // becomes "". A missing entityName is passed on as null, and a non-String one
                // throws ClassCastException.
                return (T) new app.catalog.EntityViewModel((app.tmdb.MetaRepository) component.provider102.get(),
                        (com.sysalin.tv.data.local.TmdbSettingsDataStore) component.provider109.get(),
                        entityId == null ? 0 : Integer.parseInt(entityId.toString()), entityKind == null ? "" : entityKind.toString(),
                        (String) args.get("entityName"), sourceType == null ? "" : sourceType.toString(),
                        (app.flow.WatchProgressRepository) component.watchProgressRepositoryProvider.get(),
                        (com.sysalin.tv.data.local.LayoutPreferenceDataStore) component.provider197.get(),
                        screen.createPresenter());
            }
            case 4: {
                // The constructor takes only the Application and four providers. The TMDB id
                // service is given afterwards by setter.
                app.ondemand.ContentViewModel vod = new app.ondemand.ContentViewModel((Application) context, (app.ondemand.OnDemandImporter) component.provider23.get(),
                        (app.ondemand.LocalDatabase) component.provider24.get(), (app.livetv.LiveTvUserStore) component.provider116.get(),
                        (app.livetv.ChannelStore) component.provider20.get());
                // The trailer lookup's TMDB ids and videos (TrailerResolver).
                vod.setTmdbIdService((app.tmdb.TmdbIdService) component.metaRepositoryProvider.get());
                // Must run after the setter above, because it reads the service back through
                // getTmdbIdService() and hands its getApi() to the trailer service.
                // metaRepositoryProvider is cast to TmdbIdService here, as in slots 5, 12 and 15.
                vod.getTrailerService().setTmdb(vod.getTmdbIdService().getApi());
                return (T) vod;
            }
            case 28:
                return (T) new app.account.ServerConnectionViewModel(context, (auth.AuthManager) component.provider69.get(),
                        (discovery.ServerSettings) component.provider67.get());
            case 1:
                // Takes the provider52 settings keys and the provider53 API. PlayerViewModel's
                // CatalogRepository in slot 15 is built from the same pair.
                return (T) new app.ui.AnimeSkipViewModel((com.sysalin.tv.data.local.SettingsKeys) component.provider52.get(),
                        (com.sysalin.tv.data.remote.api.AnimeSkipApi) component.provider53.get());
            case 17:
                // The PrivaViaApi is built with new around provider76's object, so each view model
                // gets its own API instance.
                return (T) new app.ui.PrivaViaViewModel((com.sysalin.tv.data.local.AddonLocalStore) component.provider34.get(),
                        new com.sysalin.tv.data.remote.api.PrivaViaApi((app.privavia.ColorFactory) component.provider76.get()),
                        (app.privavia.PrivaViaAuthStore) component.provider77.get(),
                        (com.sysalin.tv.data.local.PlayerSettingsDataStore) component.provider44.get(),
                        (app.privavia.DeviceAuthPoller) component.provider91.get(),
                        (app.privavia.DeviceAuthClient) component.provider79.get());
            case 30:
                // Reads saved state from the screen owner and combines the collection store,
                // provider131, provider205 and the TMDB providers, which slots 3, 9 and 18 also
                // use.
                return (T) new app.collections.CatalogRowsHolder(context, (SavedStateHandle) screen.owner,
                        (com.sysalin.tv.data.local.CollectionStore) component.provider201.get(),
                        (app.flow.AddonRepository) component.provider131.get(),
                        (app.playback2.CatalogFlowSource) component.provider205.get(),
                        (com.sysalin.tv.data.local.LayoutPreferenceDataStore) component.provider197.get(),
                        (app.tmdb.MetaRepository) component.provider102.get(),
                        (com.sysalin.tv.data.local.TmdbSettingsDataStore) component.provider109.get(),
                        (app.trakt.TraktCollectionSourceResolver) component.provider62.get());
            case 29:
                return (T) new app.ui.SupportersViewModel((app.playback2.MembershipOverviewRepository) component.provider72.get());
            case 27:
                return (T) new app.ui.ThemeSettingsViewModel((com.sysalin.tv.data.local.AppearancePreferenceStore) component.provider204.get(),
                        (app.account.MemberAccessRepository) component.provider88.get());
            default:
                // Reached for slots 33, 34 and 35, for any negative id and for any id above 40.
                // The message carries the id, so slot 33 gives "View model slot 33 is not in the
                // build yet".
                throw new IllegalStateException("View model slot " + this.id + " is not in the build yet");
        }
    }
}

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
 * 9 WatchedSeriesStateHolder (watchedSeriesStateHolderProvider), 10 MetaRepository2 (metaRepositoryProvider),
 * 11 update preferences, update.PlaybackSession (updatePreferencesProvider), 12 update downloader, update.UpdateDownloader (updateDownloaderProvider),
 * 13 update checker, update.UpdateRepository (updateCheckerProvider),
 * 64 app.progress.ProfileManager (provider64, Memoizer), 65 profile store ChannelOrderStore (provider65),
 * 66 per-profile stores PreferenceStore (provider66), 14 player state holder (playback),
 * 15 NavigationTracker (navigationTracker), 17 live TV repository (liveTvRepositoryProvider),
 * 20 Live TV playlist sources app.livetv.ChannelStore (provider20), 21 guide/catch-up database app.livetv.EpgDatabase (provider21),
 * 100 WatchNextManager (provider100), 101 EpisodeRatingsRepository (provider101),
 * 102 app.tmdb.MetaRepository, the TMDB metadata service (provider102),
 * 131 AddonRepositoryImpl (provider131), 132 AddonApi (provider132),
 * 40 subtitles from addons, app.playback2.SubtitleRepository (provider40),
 * 116 DiscoverViewModel, the Live TV user state (provider116, read by currentScope). Ids whose class is not in the build yet
 * fail with IllegalStateException when asked for.
 */
public final class ProviderFactory<T> implements InstanceProvider<T> {
    public final ServiceComponent component;
    public final int id;

    public ProviderFactory(ServiceComponent component, int id) {
        this.component = component;
        this.id = id;
    }

    @Override
    @SuppressWarnings("unchecked")
    public T get() {
        switch (this.id) {
            case 1:
                return (T) new SyncController();
            case 2:
                return (T) new AppCoordinator();
            case 3:
                return (T) new SettingsDataStore();
            case 4:
                return (T) new PreferencesDataStore();
            case 5:
                return (T) new BackgroundService();
            case 11:
                return (T) new update.PlaybackSession(component.moduleProvider.a);
            case 12:
                return (T) new update.UpdateDownloader(component.moduleProvider.a, new update.UpdateHttpClient(new okhttp3.OkHttpClient()));
            case 64:
                return (T) new app.progress.ProfileManager((com.sysalin.tv.data.local.ChannelOrderStore) component.provider65.get(),
                        (com.sysalin.tv.data.local.PreferenceStore) component.provider66.get(), java.util.Collections.emptySet(), component.moduleProvider.a);
            case 65:
                return (T) new com.sysalin.tv.data.local.ChannelOrderStore(component.moduleProvider.a);
            case 66:
                return (T) new com.sysalin.tv.data.local.PreferenceStore(component.moduleProvider.a);
            case 13:
                return (T) new update.UpdateRepository(new update.UpdateHttpClient(new okhttp3.OkHttpClient()),
                        (update.PlaybackSession) component.updatePreferencesProvider.get());
            case 131:
                return (T) new app.playback2.AddonRepositoryImpl(component.moduleProvider.a, (com.sysalin.tv.data.remote.api.AddonApi) component.provider132.get());
            case 132:
                return (T) new com.sysalin.tv.data.remote.api.AddonApi();
            case 40:
                return (T) new app.playback2.SubtitleRepository((app.flow.AddonRepository) component.provider131.get(), new okhttp3.OkHttpClient());
            case 10:
                return (T) new app.tmdb.MetaRepository2(new com.sysalin.tv.data.remote.api.TmdbApi(com.sysalin.tv.data.remote.api.TmdbApi.baseUrlSetting(component.moduleProvider.a)));
            case 101:
                return (T) new app.playback2.EpisodeRatingsRepository(
                        new com.sysalin.tv.data.remote.api.ImdbTapframeApi(com.sysalin.tv.data.remote.api.ImdbTapframeApi.baseUrlSetting(component.moduleProvider.a)),
                        new com.sysalin.tv.data.remote.api.SeriesGraphApi(com.sysalin.tv.data.remote.api.SeriesGraphApi.baseUrlSetting(component.moduleProvider.a)));
            case 102:
                return (T) new app.tmdb.MetaRepository(new com.sysalin.tv.data.remote.api.TmdbApi(com.sysalin.tv.data.remote.api.TmdbApi.baseUrlSetting(component.moduleProvider.a)));
            case 100:
                return (T) new watchnext.WatchNextManager(component.moduleProvider.a, new watchnext.ProgramBuilder(component.moduleProvider.a));
            case 17:
                return (T) new app.livetv.LiveTvRepository(component.moduleProvider.a,
                        (app.livetv.ChannelStore) component.provider20.get(), (app.livetv.EpgDatabase) component.provider21.get(),
                        component.currentScope());
            case 20:
                return (T) new app.livetv.ChannelStore(component.moduleProvider.a);
            case 21:
                return (T) new app.livetv.EpgDatabase(component.moduleProvider.a);
            case 116:
                return (T) new app.livetv.DiscoverViewModel(component.moduleProvider.a);
            default:
                throw new IllegalStateException("ServiceComponent provider id " + this.id + ": its class is not in the build yet");
        }
    }
}

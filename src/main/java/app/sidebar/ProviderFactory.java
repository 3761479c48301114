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
 * 11 update preferences (updatePreferencesProvider), 12 update downloader (updateDownloaderProvider),
 * 13 update checker (updateCheckerProvider), 14 player state holder (playback),
 * 15 NavigationTracker (navigationTracker), 17 live TV repository (liveTvRepositoryProvider),
 * 116 DiscoverViewModel (provider116, read by currentScope). Ids whose class is not in the build yet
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
            default:
                throw new IllegalStateException("ServiceComponent provider id " + this.id + ": its class is not in the build yet");
        }
    }
}

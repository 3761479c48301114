package app.sidebar;

import android.app.Application;

import app.background.BackgroundService;
import app.core.AppCoordinator;
import app.sync.SyncController;

import com.sysalin.tv.SysalinApplication;
import com.sysalin.tv.data.local.PreferencesDataStore;
import com.sysalin.tv.data.local.SettingsDataStore;

/**
 * Performs field injection once, before Application.onCreate runs, and exposes the component
 * through b().
 */
public abstract class BaseApplication extends Application implements zb.b_2 {

    public boolean injected = false;
    /**
     * The holder is created with this application. Both b() and onCreate read the component from
     * it.
     */
    public final xb.g_2 componentHolder = new xb.g_2(new m0.v0_2(this, 7));

    @Override
    public final Object b() {
        return componentHolder.b();
    }

    @Override
    public void onCreate() {
        // The flag keeps injection to one run per instance, even if onCreate is called again.
        if (!injected) {
            injected = true;
            ApplicationInjector component = (ApplicationInjector) componentHolder.b();
            // These casts require this instance to be a SysalinApplication and the component to be a
            // ServiceComponent. Anything else throws ClassCastException here.
            SysalinApplication app = (SysalinApplication) this;
            ServiceComponent comp = (ServiceComponent) component;
            // Requested for their side effects; the instances are not kept
            SyncController sc = (SyncController) comp.syncControllerProvider.get();
            app.appCoordinator = (AppCoordinator) comp.appCoordinatorProvider.get();
            app.settingsDataStore = (SettingsDataStore) comp.settingsDataStoreProvider.get();
            app.preferencesDataStore = (PreferencesDataStore) comp.preferencesDataStoreProvider.get();
            BackgroundService backgroundService = (BackgroundService) comp.backgroundServiceProvider.get();
        }
        // The assigned fields are already set when Application.onCreate runs.
        super.onCreate();
    }
}

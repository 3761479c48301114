/*
 * Builds a PluginManager from seven dependency providers, each of type ac.c_2. create stores the
 * providers, and each get call resolves every provider once, casts the results to their concrete
 * types and passes them to newInstance, which calls the PluginManager constructor directly. A new
 * PluginManager is therefore built on every get, while whether its dependencies are shared depends
 * on what each provider returns.
 */
package com.sysalin.tv.core.plugin;

import com.sysalin.tv.core.plugin.cloudstream.ExternalExtensionLoader;
import com.sysalin.tv.core.plugin.cloudstream.ExternalExtensionRunner;
import com.sysalin.tv.core.plugin.cloudstream.ExternalRepoParser;
import com.sysalin.tv.data.local.PluginDataStore;

import app.sync.PluginSyncSource;

import auth.AuthManager;

public final class PluginManager_Factory implements ac.c_2 {
    /**
     * One provider per PluginManager constructor dependency, each read once per get call.
     */
    private final ac.c_2 authManagerProvider;
    private final ac.c_2 dataStoreProvider;
    private final ac.c_2 externalExtensionLoaderProvider;
    private final ac.c_2 externalExtensionRunnerProvider;
    private final ac.c_2 externalRepoParserProvider;
    private final ac.c_2 pluginSyncServiceProvider;
    private final ac.c_2 runtimeProvider;

    /**
     * Private so outside code goes through create, which passes the seven providers in the same
     * order as this parameter list.
     */
    private PluginManager_Factory(ac.c_2 dataStore, ac.c_2 runtime,
                                  ac.c_2 pluginSyncService, ac.c_2 authManager,
                                  ac.c_2 externalRepoParser,
                                  ac.c_2 externalExtensionLoader,
                                  ac.c_2 externalExtensionRunner) {
        this.dataStoreProvider = dataStore;
        this.runtimeProvider = runtime;
        this.pluginSyncServiceProvider = pluginSyncService;
        this.authManagerProvider = authManager;
        this.externalRepoParserProvider = externalRepoParser;
        this.externalExtensionLoaderProvider = externalExtensionLoader;
        this.externalExtensionRunnerProvider = externalExtensionRunner;
    }

    public static PluginManager_Factory create(ac.c_2 dataStore, ac.c_2 runtime,
                                               ac.c_2 pluginSyncService, ac.c_2 authManager,
                                               ac.c_2 externalRepoParser,
                                               ac.c_2 externalExtensionLoader,
                                               ac.c_2 externalExtensionRunner) {
        return new PluginManager_Factory(dataStore, runtime, pluginSyncService, authManager,
                externalRepoParser, externalExtensionLoader, externalExtensionRunner);
    }

    /**
     * Skips the providers entirely, letting callers supply ready dependencies; argument order is
     * data store, runtime, sync source, auth manager, repo parser, extension loader, extension
     * runner.
     */
    public static PluginManager newInstance(PluginDataStore dataStore, PluginRuntime runtime,
                                            PluginSyncSource pluginSyncService, AuthManager authManager,
                                            ExternalRepoParser externalRepoParser,
                                            ExternalExtensionLoader externalExtensionLoader,
                                            ExternalExtensionRunner externalExtensionRunner) {
        return new PluginManager(dataStore, runtime, pluginSyncService, authManager,
                externalRepoParser, externalExtensionLoader, externalExtensionRunner);
    }

    @Override
    public PluginManager get() {
        // Java evaluates these arguments left to right, so the providers are queried in
        // constructor order; a provider yielding the wrong type fails with ClassCastException
        // before any PluginManager exists.
        return newInstance((PluginDataStore) this.dataStoreProvider.get(), (PluginRuntime) this.runtimeProvider.get(),
                (PluginSyncSource) this.pluginSyncServiceProvider.get(), (AuthManager) this.authManagerProvider.get(),
                (ExternalRepoParser) this.externalRepoParserProvider.get(),
                (ExternalExtensionLoader) this.externalExtensionLoaderProvider.get(),
                (ExternalExtensionRunner) this.externalExtensionRunnerProvider.get());
    }
}

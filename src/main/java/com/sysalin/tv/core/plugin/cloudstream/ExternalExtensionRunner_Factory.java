/*
 * Supplies ExternalExtensionRunner instances from four providers. create() captures them, and
 * get() pulls one value from each and passes them to newInstance, which calls the runner
 * constructor, so every get() yields a new runner.
 */
package com.sysalin.tv.core.plugin.cloudstream;

import ac.c_2;
import app.tmdb.MetaRepository;
import app.tmdb.TmdbIdService;

public final class ExternalExtensionRunner_Factory implements c_2 {
    /**
     * The four providers are held only as references and nothing is resolved until get(), so a
     * provider that fails throws only at that point.
     */
    private final c_2 extensionLoaderProvider;
    private final c_2 extractorRegistryProvider;
    private final c_2 tmdbMetadataServiceProvider;
    private final c_2 tmdbServiceProvider;

    private ExternalExtensionRunner_Factory(c_2 extensionLoaderProvider, c_2 extractorRegistryProvider, c_2 tmdbMetadataServiceProvider, c_2 tmdbServiceProvider) {
        this.extensionLoaderProvider = extensionLoaderProvider;
        this.extractorRegistryProvider = extractorRegistryProvider;
        this.tmdbMetadataServiceProvider = tmdbMetadataServiceProvider;
        this.tmdbServiceProvider = tmdbServiceProvider;
    }

    public static ExternalExtensionRunner_Factory create(c_2 extensionLoaderProvider, c_2 extractorRegistryProvider, c_2 tmdbMetadataServiceProvider, c_2 tmdbServiceProvider) {
        return new ExternalExtensionRunner_Factory(extensionLoaderProvider, extractorRegistryProvider, tmdbMetadataServiceProvider, tmdbServiceProvider);
    }

    /**
     * Takes ready dependencies, so a runner can be built without providers; the argument order
     * matches the runner constructor.
     */
    public static ExternalExtensionRunner newInstance(ExternalExtensionLoader externalExtensionLoader, ExternalExtractorRegistry externalExtractorRegistry, MetaRepository metaRepository, TmdbIdService tmdbIdService) {
        return new ExternalExtensionRunner(externalExtensionLoader, externalExtractorRegistry, metaRepository, tmdbIdService);
    }

    @Override
    public ExternalExtensionRunner get() {
        // Provider order is fixed: loader, registry, then a MetaRepository and then a
        // TmdbIdService. If the last two are swapped at create(), the mistake only shows here,
        // as a ClassCastException.
        return newInstance((ExternalExtensionLoader) this.extensionLoaderProvider.get(), (ExternalExtractorRegistry) this.extractorRegistryProvider.get(), (MetaRepository) this.tmdbMetadataServiceProvider.get(), (TmdbIdService) this.tmdbServiceProvider.get());
    }
}

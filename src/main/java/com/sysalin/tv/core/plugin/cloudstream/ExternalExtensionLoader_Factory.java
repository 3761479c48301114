/*
 * Builds an ExternalExtensionLoader from two providers, one yielding an Android Context and one an
 * ExternalExtractorRegistry. create() stores the providers, and each get() asks both for a value
 * and constructs a new loader.
 */
package com.sysalin.tv.core.plugin.cloudstream;

import ac.c_2;

import android.content.Context;

public final class ExternalExtensionLoader_Factory implements c_2 {
    private final c_2 contextProvider;
    private final c_2 extractorRegistryProvider;

    private ExternalExtensionLoader_Factory(c_2 contextProvider, c_2 extractorRegistryProvider) {
        this.contextProvider = contextProvider;
        this.extractorRegistryProvider = extractorRegistryProvider;
    }

    public static ExternalExtensionLoader_Factory create(c_2 contextProvider, c_2 extractorRegistryProvider) {
        return new ExternalExtensionLoader_Factory(contextProvider, extractorRegistryProvider);
    }

    public static ExternalExtensionLoader newInstance(Context context, ExternalExtractorRegistry externalExtractorRegistry) {
        return new ExternalExtensionLoader(context, externalExtractorRegistry);
    }

    @Override
    public ExternalExtensionLoader get() {
        // The factory keeps no instance, so each call reads both providers again and builds a new
        // loader.
        return newInstance((Context) this.contextProvider.get(), (ExternalExtractorRegistry) this.extractorRegistryProvider.get());
    }
}

/*
 * Builds an ExternalRepoParser from a Moshi instance read from the stored provider on each get();
 * newInstance is the direct path when a Moshi is already available.
 */
package com.sysalin.tv.core.plugin.cloudstream;

import com.squareup.moshi.Moshi;

import ac.c_2;

public final class ExternalRepoParser_Factory implements c_2 {
    private final c_2 moshiProvider;

    private ExternalRepoParser_Factory(c_2 moshiProvider) {
        this.moshiProvider = moshiProvider;
    }

    public static ExternalRepoParser_Factory create(c_2 moshiProvider) {
        return new ExternalRepoParser_Factory(moshiProvider);
    }

    public static ExternalRepoParser newInstance(Moshi moshi) {
        return new ExternalRepoParser(moshi);
    }

    @Override
    public ExternalRepoParser get() {
        return newInstance((Moshi) this.moshiProvider.get());
    }
}

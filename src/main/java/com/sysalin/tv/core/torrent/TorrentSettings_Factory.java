/*
 * Creates TorrentSettings from a single Context provider; create() stores the provider, and each
 * get() reads it once and constructs a new settings object.
 */
package com.sysalin.tv.core.torrent;

import ac.c_2;

import android.content.Context;

public final class TorrentSettings_Factory implements c_2 {
    private final c_2 contextProvider;

    private TorrentSettings_Factory(c_2 contextProvider) {
        this.contextProvider = contextProvider;
    }

    public static TorrentSettings_Factory create(c_2 contextProvider) {
        return new TorrentSettings_Factory(contextProvider);
    }

    public static TorrentSettings newInstance(Context context) {
        return new TorrentSettings(context);
    }

    @Override
    public TorrentSettings get() {
        return newInstance((Context) this.contextProvider.get());
    }
}

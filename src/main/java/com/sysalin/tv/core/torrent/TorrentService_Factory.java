/*
 * Creates TorrentService objects from a Context provider and a TorrentSettings provider. Both are
 * queried on each get() and passed to the service constructor, so every call returns a new service
 * rather than a shared one.
 */
package com.sysalin.tv.core.torrent;

import ac.c_2;

import android.content.Context;

public final class TorrentService_Factory implements c_2 {
    private final c_2 contextProvider;
    private final c_2 torrentSettingsProvider;

    private TorrentService_Factory(c_2 contextProvider, c_2 torrentSettingsProvider) {
        this.contextProvider = contextProvider;
        this.torrentSettingsProvider = torrentSettingsProvider;
    }

    public static TorrentService_Factory create(c_2 contextProvider, c_2 torrentSettingsProvider) {
        return new TorrentService_Factory(contextProvider, torrentSettingsProvider);
    }

    public static TorrentService newInstance(Context context, TorrentSettings torrentSettings) {
        return new TorrentService(context, torrentSettings);
    }

    @Override
    public TorrentService get() {
        // A provider that returns the wrong type fails here with ClassCastException, not at
        // create().
        return newInstance((Context) this.contextProvider.get(), (TorrentSettings) this.torrentSettingsProvider.get());
    }
}

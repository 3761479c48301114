package com.sysalin.tv.data.local;

import app.ui4.AppHelpers;

import prefs.PreferenceKey;

// Preference keys for the discover section of search
public abstract class DiscoverPreferenceKeys {
    /**
     * The string is the key's name; keep names unique and unchanged so saved values stay
     * reachable.
     */
    public static final PreferenceKey searchDiscoverEnabledKey = AppHelpers.createValueKey("search_discover_enabled");
    public static final PreferenceKey discoverLocationKey = AppHelpers.createRoleKey("discover_location");
    public static final PreferenceKey lastNonOffDiscoverLocationKey = AppHelpers.createRoleKey("last_non_off_discover_location");
}

/*
 * Declares three preference keys built once at class load through AppHelpers: an Integer-valued
 * key named search_discover_enabled and two String-valued keys for discover_location and
 * last_non_off_discover_location.
 */
package com.sysalin.tv.data.local;

import app.ui4.AppHelpers;

import androidx.datastore.preferences.core.Preferences;

// Preference keys for the discover section of search
public abstract class DiscoverPreferenceKeys {
    public static final Preferences.Key<Integer> searchDiscoverEnabledKey = AppHelpers.INSTANCE.createValueKey("search_discover_enabled");
    public static final Preferences.Key<String> discoverLocationKey = AppHelpers.INSTANCE.createRoleKey("discover_location");
    public static final Preferences.Key<String> lastNonOffDiscoverLocationKey = AppHelpers.INSTANCE.createRoleKey("last_non_off_discover_location");
}

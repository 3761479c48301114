/*
 * Builds, once when the class is initialized, a DataStoreDelegate named sentry_settings whose
 * serializer wraps a PrivaViaActivities, next to the property reference a Context-based getter
 * would pass to it; no such getter is declared here.
 */
package com.sysalin.tv.data.local;

import app.ui4.AppUtils;

import app.coroutines.PrivaViaActivities;

import kotlin.reflect.KProperty;

import storage.DataStoreSerializer;

import store.DataStoreDelegate;

import text.StringFormatter;

// Holder of the Sentry settings DataStore delegate
public abstract class SentrySettingsStore {
    public static final KProperty[] delegatedProperties = {
            StringFormatter.createPropertyRef(SentrySettingsStore.class, "sentrySettingsDataStore",
                    "getSentrySettingsDataStore(Landroid/content/Context;)Landroidx/datastore/core/DataStore;", 1),
    };

    public static final DataStoreDelegate sentrySettingsStore =
            AppUtils.createDataStore("sentry_settings", new DataStoreSerializer(new PrivaViaActivities(24)), 12);
}

/*
 * Builds, once when the class is initialized, a DataStoreDelegate named debug_settings whose
 * serializer wraps a CloudstreamPluginHelper, next to the property reference a Context-based
 * getter would pass to it; no such getter is declared here.
 */
package com.sysalin.tv.data.local;

import app.ui4.AppUtils;

import com.sysalin.tv.core.plugin.cloudstream.CloudstreamPluginHelper;

import kotlin.reflect.KProperty;

import storage.DataStoreSerializer;

import store.DataStoreDelegate;

import text.StringFormatter;

// Holder of the debug settings DataStore delegate
public abstract class DebugSettingsStore {

    public static final KProperty[] delegatedProperties = {
            StringFormatter.createPropertyRef(DebugSettingsStore.class, "debugDataStore",
                    "getDebugDataStore(Landroid/content/Context;)Landroidx/datastore/core/DataStore;", 1),
    };

    public static final DataStoreDelegate debugSettingsStore =
            AppUtils.createDataStore("debug_settings", new DataStoreSerializer(new CloudstreamPluginHelper(2)), 12);
}

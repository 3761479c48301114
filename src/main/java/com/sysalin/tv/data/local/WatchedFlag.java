/*
 * Builds, once when the class is initialized, a DataStoreDelegate named profile_lock_state whose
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

// Holder of the profile lock state DataStore delegate
public abstract class WatchedFlag {

    public static final KProperty[] delegatedProperties = {
            StringFormatter.createPropertyRef(WatchedFlag.class, "profileLockStateDataStore",
                    "getProfileLockStateDataStore(Landroid/content/Context;)Landroidx/datastore/core/DataStore;", 1),
    };

    public static final DataStoreDelegate profileLockStateStore =
            AppUtils.createDataStore("profile_lock_state", new DataStoreSerializer(new PrivaViaActivities(23)), 12);
}

/*
 * Exposes a DataStore delegate built once at class initialization by createDataStore.
 * getAuthSessionNoticeStore asks that delegate for its value by passing the caller's Context
 * together with the single recorded property reference, and casts what it returns.
 */
package com.sysalin.tv.data.local;

import android.content.Context;

import app.ui4.AppUtils;

import app.coroutines.PrivaViaActivities;

import kotlin.reflect.KProperty;

import coroutine.util.ScopedRunner;

import storage.DataStoreSerializer;

import store.DataStoreDelegate;

import text.StringFormatter;

// Holder of the auth session notice DataStore delegate
public abstract class AuthSessionNoticeStore {
    /**
     * Index 0 is the only entry and is the reference the getter hands to the delegate, so
     * reordering or adding entries changes what getValue receives.
     */
    public static final KProperty[] delegatedProperties = {
            StringFormatter.createPropertyRef(AuthSessionNoticeStore.class, "authSessionNoticeDataStore",
                    "getAuthSessionNoticeDataStore(Landroid/content/Context;)Landroidx/datastore/core/DataStore;", 1),
    };

    public static final DataStoreDelegate authSessionNoticeStore =
            AppUtils.createDataStore("auth_session_notice_store", new DataStoreSerializer(new PrivaViaActivities(15)), 12);

    public static final ScopedRunner getAuthSessionNoticeStore(Context thisRef) {
        KProperty property = delegatedProperties[0];
        // The cast throws ClassCastException if the delegate yields anything other than a
        // ScopedRunner.
        return (ScopedRunner) authSessionNoticeStore.getValue(thisRef, property);
    }
}

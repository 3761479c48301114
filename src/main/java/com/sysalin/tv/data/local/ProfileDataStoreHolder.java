/*
 * Holds static state for profile settings: a one-element property array whose descriptor names
 * getProfileDataStore(Context) returning a DataStore, and an object built under the name
 * "profile_settings".
 */
package com.sysalin.tv.data.local;

import app.shadow.k_2;
import app.coroutines.PrivaViaActivities;
import g1.l1_2;
import kotlin.reflect.KProperty;
import app.ui4.m0_2;
import u4.b_2;

public abstract class ProfileDataStoreHolder {

    public static final KProperty[] delegatedProperties = {l1_2.s(ProfileDataStoreHolder.class, "profileDataStore", "getProfileDataStore(Landroid/content/Context;)Landroidx/datastore/core/DataStore;", 1)};

    public static final b_2 profileSettingsDataStore = m0_2.T("profile_settings", new k_2(new PrivaViaActivities(21)), 12);
}

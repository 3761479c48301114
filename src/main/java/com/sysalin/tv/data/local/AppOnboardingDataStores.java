/*
 * Declares, as static state, a Kotlin property delegate and its reflection metadata for an
 * "app_onboarding" store exposed on Android Context; both are built once when the class loads.
 */
package com.sysalin.tv.data.local;

import app.coroutines.PrivaViaActivities;
import kotlin.reflect.KProperty;
import u4.b_2;

/**
 * Holds only static members, so it is never instantiated.
 */
public abstract class AppOnboardingDataStores {
    /**
     * Single metadata entry naming a Context getter that returns an androidx DataStore.
     */
    public static final KProperty[] $$delegatedProperties = {g1.l1_2.s(AppOnboardingDataStores.class, "appOnboardingDataStore", "getAppOnboardingDataStore(Landroid/content/Context;)Landroidx/datastore/core/DataStore;", 1)};
    // Delegate backing the appOnboardingDataStore property on Context.
    public static final b_2 appOnboardingDataStore$delegate = oa.m0_2.T("app_onboarding", new a2.k_2(new PrivaViaActivities(14)), 12);
}

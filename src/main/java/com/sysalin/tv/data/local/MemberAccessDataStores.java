/*
 * Declares, as static state, a Kotlin property delegate and its reflection metadata for a
 * "member_access" store exposed on Android Context; both are set once at class load.
 */
package com.sysalin.tv.data.local;

import com.sysalin.tv.core.plugin.cloudstream.CloudstreamPluginHelper;
import kotlin.reflect.KProperty;
import u4.b_2;

/**
 * Holds only static members and is never instantiated.
 */
public abstract class MemberAccessDataStores {
    /**
     * Single metadata entry naming a Context getter that returns an androidx DataStore.
     */
    public static final KProperty[] $$delegatedProperties = {g1.l1_2.s(MemberAccessDataStores.class, "memberAccessDataStore", "getMemberAccessDataStore(Landroid/content/Context;)Landroidx/datastore/core/DataStore;", 1)};
    // Delegate backing the memberAccessDataStore property on Context.
    public static final b_2 memberAccessStore = oa.m0_2.T("member_access", new a2.k_2(new CloudstreamPluginHelper(3)), 12);
}

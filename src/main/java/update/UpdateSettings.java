/*
 * Static holder for the update settings store: a delegated-property entry for updateDataStore on
 * Context, and a delegate built from the name update_settings.
 */
package update;

import g1.l1_2;

import kotlin.reflect.KProperty;

import app.ui4.m0_2;

public abstract class UpdateSettings {
    public static final KProperty[] delegatedProperties = {l1_2.s(UpdateSettings.class, "updateDataStore",
            "getUpdateDataStore(Landroid/content/Context;)Landroidx/datastore/core/DataStore;", 1)};
    public static final u4.b_2 updateSettingsDataStore$delegate = m0_2.T("update_settings", null, 14);
}

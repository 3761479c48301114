package com.sysalin.tv.data.local

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

/** The app-wide "app_onboarding" store (AppOnboardingDataStores' Context delegate). */
private val Context.appOnboardingDataStore: DataStore<Preferences>
    get() = AppOnboardingDataStores.`appOnboardingDataStore$delegate`.getValue(this, AppOnboardingDataStores.`$$delegatedProperties`[0])

/** Whether the first-start onboarding is done, for the whole app (not per profile). */
class AppOnboardingDataStore(context: Context) {
    val dataStore: DataStore<Preferences> = context.applicationContext.appOnboardingDataStore

    val completedKey = booleanPreferencesKey("onboarding_completed")

    /** True once onboarding is done; false before. */
    val completedFlow: Flow<Boolean> = dataStore.data.map { it[completedKey] ?: false }.distinctUntilChanged()
}

/*
 * Checks how PinSettingsRepository keeps per-profile PIN flags in one string preference and parses
 * it back into a map from profile id to flag, including what it drops when that string is
 * malformed.
 */
package com.sysalin.tv.data.local

import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import app.sidebar.ServiceComponent
import com.sysalin.tv.SysalinApplication
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class PinSettingsRepositoryTest {
    private fun repository() =
        ((RuntimeEnvironment.getApplication() as SysalinApplication).b() as ServiceComponent).provider134.get() as PinSettingsRepository

    @Test
    fun pinFlagsPerProfileAreKeptAndMalformedEntriesDropped() = runBlocking {
        val pins = repository()
        // The store is one per process, so another test's flags are cleared first.
        pins.dataStore.edit { it.clear() }
        assertEquals(emptyMap<Int, Boolean>(), pins.pinEnabledFlow.first())
        pins.setPinEnabled(3, true)
        pins.setPinEnabled(5, true)
        // Setting profile 5 again overwrites its flag, so the map holds 5 to false rather than two
        // entries.
        pins.setPinEnabled(5, false)
        assertEquals(mapOf(3 to true, 5 to false), pins.pinEnabledFlow.first())

        // Only "id:true"/"id:false" pairs count; a repeated id keeps its last value.
        pins.dataStore.edit { it[stringPreferencesKey("pin_enabled_map")] = "2:TRUE,x:true,4:1,6:false,6:true,7" }
        assertEquals(mapOf(6 to true), pins.pinEnabledFlow.first())
    }
}

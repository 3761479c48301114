/*
 * Seeds the profile store and the plugin store through raw DataStore edits, then checks the values
 * that their derived flows produce. Where a flow may not yet show a write, the test waits on it
 * with withTimeout and a predicate. Plain first() is used only after such a wait has shown that
 * the edit arrived.
 */
package com.sysalin.tv.data.local

import androidx.datastore.preferences.core.edit
import app.sidebar.ServiceComponent
import com.sysalin.tv.SysalinApplication
import com.sysalin.tv.domain.model.UserProfile
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The stores read at start, from the graph, through the first-commit flows (DelegatingOwnerFlow, FilteredFlow). */
@RunWith(RobolectricTestRunner::class)
class StoreReadersTest {
    /**
     * Taken once per test instance from the application graph.
     */
    private val component = (RuntimeEnvironment.getApplication() as SysalinApplication).b() as ServiceComponent

    @Test
    fun profileStoreReadsTheActiveProfilesLock() = runBlocking<Unit> {
        val store = component.provider65.get() as ChannelOrderStore
        store.dataStore.edit {
            // Adds profile 2 with a PIN alongside profile 1, in the same edit as the
            // active-profile and selection keys, so all three values are written together.
            store.upsert(it, UserProfile(id = 2, name = "Kids", pin = "1234"))
            it[store.activeProfileKey] = 2
            it[store.profileSelectionKey] = true
        }
        // pinEnabled turns true once profile 2, which has a PIN, is the active profile.
        withTimeout(5_000) { store.pinEnabled.first { it } }
        assertEquals(listOf(1, 2), store.profiles.first().map { it.id })
        assertEquals(true, store.profileSelectionRequired.first())

        store.dataStore.edit { it[store.activeProfileKey] = 1 }
        // Switching back to profile 1 turns it false again, so the flow follows the active
        // profile.
        withTimeout(5_000) { store.pinEnabled.first { !it } }
        assertEquals(1, store.activeProfileId.first())
    }

    @Test
    fun pluginStoreReadsDefaultsAndDropsUnreadableRepositories() = runBlocking<Unit> {
        val store = component.provider89.get() as PluginDataStore
        // Plugins are on when nothing is stored.
        assertEquals(true, store.pluginsEnabled.first())
        store.dataStore.edit {
            it[store.repositoriesKey] = "not json"
            it[store.groupStreamsByRepositoryKey] = true
        }
        withTimeout(5_000) { store.groupStreamsByRepository.first { it } }
        // An unparseable repositories value reads as an empty list instead of failing the flow.
        assertEquals(emptyList<Any>(), store.repositories.first())
        store.setPluginsEnabled(false)
        withTimeout(5_000) { store.pluginsEnabled.first { !it } }
    }
}

/*
 * Covers several preference-backed stores taken from the application graph: hero-catalog disabling
 * in the catalog flow, layout defaults and catalog order, search history, the discover selection,
 * and per-profile stream badge settings. Most tests seed a store by editing its DataStore
 * directly, then read through the store's flows or getters, so the parsing is checked along with
 * the writing. The catalog test also runs a local addon stub and inspects its request log to show
 * that a disabled catalog is never fetched.
 */
package com.sysalin.tv.data.local

import androidx.datastore.preferences.core.edit
import app.playback2.CatalogFlowSource
import app.playback2.CatalogResult
import app.sidebar.ServiceComponent
import app.stream.StreamBadgeSettings
import com.sysalin.tv.SysalinApplication
import com.sysalin.tv.domain.model.HomeLayout
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubserver.addon.AddonServerStub

@RunWith(RobolectricTestRunner::class)
class SettingsStoresTest {
    private fun component() = (RuntimeEnvironment.getApplication() as SysalinApplication).b() as ServiceComponent

    @Test
    fun catalogDisabledAsHeroIsNotRequested_othersLoad() = runBlocking {
        val server = AddonServerStub()
        try {
            val addon = server.addAddon("a")
            addon.catalogs.add(AddonServerStub.Catalog("movie", "top", "Top", items = mutableListOf(AddonServerStub.Item("tt1", "movie", "One"))))
            addon.catalogs.add(AddonServerStub.Catalog("movie", "new", "New", items = mutableListOf(AddonServerStub.Item("tt2", "movie", "Two"))))
            val layout = component().provider197.get() as LayoutPreferenceDataStore
            // Putting "movie:top" in the hero catalog set is what disables that catalog's row load
            // below; "movie:new" is not in the set.
            LayoutPreferenceDataStore.getDataStore(layout).edit { it[layout.heroCatalogKeysKey] = setOf("movie:top") }
            val source = component().provider205.get() as CatalogFlowSource

            // The flow emits one Error with the catalog name and the reason, and the stub's
            // request log shows that no catalog request was made.
            val disabled = source.loadCatalog(server.baseUrl("a"), "stub.a", "a", "top", "Top", "movie").toList()
            assertEquals(listOf(CatalogResult.Error("Top", "Disabled as hero catalog")), disabled)
            assertTrue(server.requests.none { it.contains("/catalog/movie/top") })

            // single() also asserts that the enabled catalog emits exactly one result.
            val loaded = source.loadCatalog(server.baseUrl("a"), "stub.a", "a", "new", "New", "movie").toList().single()
            assertEquals(listOf("tt2"), (loaded as CatalogResult.Success).items.map { it.id })
        } finally {
            server.stop()
        }
    }

    @Test
    fun layoutDefaultsAndCatalogOrder() = runBlocking {
        val layout = component().provider197.get() as LayoutPreferenceDataStore
        // With nothing stored, the layout reads as MODERN and the catalog order as an empty list.
        assertEquals(HomeLayout.MODERN, layout.homeLayout.first())
        assertEquals(emptyList<String>(), layout.catalogOrder.first())
        // The order is kept exactly as given, including entries such as collection_x that are not
        // of the addon:type:catalog form.
        layout.saveCatalogOrder(listOf("a:movie:top", "collection_x", "a:series:top"))
        assertEquals(listOf("a:movie:top", "collection_x", "a:series:top"), layout.catalogOrder.first())
        // Another profile's store is separate.
        val profile2 = (component().provider66.get() as PreferenceStore).getDataStore(2, LayoutPreferenceDataStore.STORE_NAME)
        assertNull(profile2.data.first()[layout.catalogOrderKey])
    }

    @Test
    fun searchHistoryKeepsNewestFirstWithoutDuplicates() = runBlocking {
        val history = component().provider199.get() as CatalogStore
        // The blank "  " is skipped, and "ONE" replaces "one" with its own casing, giving three,
        // ONE, two; adding four then drops the oldest, two, so three entries remain.
        for (q in listOf("one", "two", "  ", "ONE", "three")) history.updateEntry(3, q)
        assertEquals(listOf("three", "ONE", "two"), history.flowForProfile(1).first())
        history.updateEntry(3, "four")
        assertEquals(listOf("four", "three", "ONE"), history.flowForProfile(1).first())
        // A stored value that is not a JSON list reads as no history.
        CatalogStore.workContext(history).edit { it[history.key] = "not json" }
        assertEquals(emptyList<String>(), history.flowForProfile(1).first())
    }

    @Test
    fun discoverSelectionIsClearedOnlyForItsOwnCatalog() = runBlocking {
        val selection = component().provider200.get() as DiscoverSelectionStore
        assertNull(selection.getSelectedCatalogKey())
        selection.dataStore.edit { it[DiscoverSelectionStore.selectionKey] = "movie:top" }
        // Clearing with a different catalog key leaves the stored selection alone; only a matching
        // key removes it.
        selection.clear("series:top")
        assertEquals("movie:top", selection.getSelectedCatalogKey())
        selection.clear("movie:top")
        assertNull(selection.getSelectedCatalogKey())
    }

    @Test
    fun badgeSettingsOfAProfileAreReadFromItsStore() = runBlocking {
        val badges = component().provider57.get() as StreamBadgeSettingsDataStore
        badges.dataStoreFactory.getDataStore(2, "stream_badge_settings").edit { it[badges.showAddonLogoKey] = false }
        // The first emission reflects the false written to profile 2's badge store.
        val settings = flow<Any?> { flowEmitLambda(3, badges, 2) }.first() as StreamBadgeSettings
        assertEquals(false, settings.showAddonLogo)
    }
}

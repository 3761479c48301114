/*
 * Tests the home catalog settings push against a local backend server started for each test
 * instance. One test signs a user in, stores a catalog order and a set of hero catalog keys in the
 * layout store, and asks the service to sync. It then polls the server until profile 1's settings
 * row appears and checks both lists. The other test pushes with no session and expects the server
 * to store nothing. Both tests save the server address first so the graph's clients talk to this
 * server.
 */
package app.sync

import androidx.datastore.preferences.core.edit
import app.navigation.awaitMain
import app.sidebar.ServiceComponent
import auth.AuthManager
import com.sysalin.tv.SysalinApplication
import com.sysalin.tv.data.local.LayoutPreferenceDataStore
import com.sysalin.tv.domain.model.ServerConfiguration
import discovery.ServerSettings
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubserver.BackendServer

/** The home catalog settings sync: a requested sync pushes the active profile's order and disabled hero catalogs. */
@RunWith(RobolectricTestRunner::class)
class HomeCatalogSettingsSyncTest {
    private val server = BackendServer().start() as BackendServer
    private val component = (RuntimeEnvironment.getApplication() as SysalinApplication).b() as ServiceComponent
    /**
     * Getters, so each use asks the provider again rather than keeping one instance in a field.
     */
    private val service get() = component.provider202.get() as HomeCatalogSettingsSyncService
    private val layout get() = component.provider197.get() as LayoutPreferenceDataStore

    @After
    fun stop() = server.stop()

    /**
     * Returns null until the server holds a settings row for profile 1 of this user with a
     * catalog_order array, and otherwise that array's strings in stored order. This makes it both
     * the polling condition and the value asserted.
     */
    private fun pushedOrder(userId: String): List<String>? = server.homeCatalogSettingsOf(userId, 1)
        ?.get("p_settings")?.jsonObject?.get("catalog_order")?.jsonArray?.map { it.jsonPrimitive.content }

    @Test
    fun aRequestedSyncPushesTheActiveProfilesSettings() {
        val userId = server.addUser("home@example.org", "pw")
        (component.provider67.get() as ServerSettings).save(ServerConfiguration(server.baseUrl, server.baseUrl, server.publishableKey))
        runBlocking {
            (component.provider69.get() as AuthManager).signIn("home@example.org", "pw").getOrThrow()
            layout.saveCatalogOrder(listOf("b_movie_popular", "a_movie_top"))
            // The hero keys are written straight into the data store as a set, z_series_new first.
            // The assertion below expects the pushed disabled list in alphabetical order instead.
            layout.dataStore.edit { it[layout.heroCatalogKeysKey] = setOf("z_series_new", "a_movie_top") }
        }

        // The sync runs in the background, so awaitMain waits up to 20 seconds for the row before
        // the assertions run.
        service.requestSync()
        awaitMain("pushed", timeoutMs = 20_000) { pushedOrder(userId) != null }
        assertEquals(listOf("b_movie_popular", "a_movie_top"), pushedOrder(userId))
        val disabled = server.homeCatalogSettingsOf(userId, 1)!!["p_settings"]!!.jsonObject["disabled_hero_catalog_keys"]!!.jsonArray
        assertEquals(listOf("a_movie_top", "z_series_new"), disabled.map { it.jsonPrimitive.content })
    }

    @Test
    fun signedOutNothingIsPushed() {
        val userId = server.addUser("out@example.org", "pw")
        (component.provider67.get() as ServerSettings).save(ServerConfiguration(server.baseUrl, server.baseUrl, server.publishableKey))
        // With no session, push returns false and the server has no settings row for profile 1.
        assertFalse(runBlocking { service.push("test") })
        assertNull(server.homeCatalogSettingsOf(userId, 1))
    }
}

/*
 * Copies profile 1's per-profile stores to a second profile through ProfileSettingsSyncService.
 * twoProfiles fills profile 1's theme, layout and debrid stores and creates a second profile. Each
 * test then calls copyProfileSetup with a source, a target and whether provider credentials go
 * along. Without an account the copy is made between the local stores and the target gets an
 * applied signature; signed in, the server makes the copy from the pushed settings and the
 * target's local store shows the result. A copy onto the same profile or an unknown profile fails
 * without touching the target.
 */
package app.sync

import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import app.progress.readyProfileManager
import app.sidebar.ServiceComponent
import auth.AuthManager
import com.sysalin.tv.SysalinApplication
import com.sysalin.tv.data.local.PreferenceStore
import com.sysalin.tv.domain.model.ServerConfiguration
import discovery.ServerSettings
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import com.sysalin.tv.domain.model.AuthState
import kotlinx.serialization.json.jsonObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubserver.BackendServer

/** Copying one profile's setup to another, locally and through the backend. */
@RunWith(RobolectricTestRunner::class)
class ProfileSetupCopyTest {
    private val server = BackendServer().start() as BackendServer
    private val component = (RuntimeEnvironment.getApplication() as SysalinApplication).b() as ServiceComponent
    /**
     * Getters, so each use fetches from its provider again.
     */
    private val stores get() = component.provider66.get() as PreferenceStore
    private val service get() = component.provider82.get() as ProfileSettingsSyncService
    /**
     * Each key is matched by name inside a named store. The api_key in debrid_settings is the
     * value that copyProviderCredentials decides on in these tests.
     */
    private val theme = stringPreferencesKey("theme")
    private val columns = intPreferencesKey("columns")
    private val debridKey = stringPreferencesKey("api_key")

    @After
    fun stop() = server.stop()

    /**
     * Profile 1 with a theme, a layout and a debrid key; returns the id of a second profile (the profile manager
     * has read its store first, see readyProfileManager).
     */
    private fun twoProfiles(): Int = runBlocking {
        val profiles = readyProfileManager(component)
        stores.getDataStore(1, "theme_settings").edit { it[theme] = "GOLD" }
        stores.getDataStore(1, "layout_settings").edit { it[columns] = 7 }
        stores.getDataStore(1, "debrid_settings").edit { it[debridKey] = "key-1" }
        // createProfile may return null, so !! fails the test if no profile is made. The new
        // profile's id is the copy target.
        profiles.createProfile("Kid", "#FF0000", "")!!.id
    }

    /**
     * Reads one emission of the named store's data for the given profile.
     */
    private fun read(profileId: Int, store: String) = runBlocking { stores.getDataStore(profileId, store).data.first() }

    @Test
    fun withoutAccountTheSetupIsCopiedLocally() = runBlocking {
        val kid = twoProfiles()
        // With copyProviderCredentials false, the theme and layout values are copied but the
        // debrid key is left out.
        service.copyProfileSetup(1, kid, copyProviderCredentials = false).getOrThrow()
        assertEquals("GOLD", read(kid, "theme_settings")[theme])
        assertEquals(7, read(kid, "layout_settings")[columns])
        assertNull(read(kid, "debrid_settings")[debridKey])
        // appliedSignature is non-null once a copy has been applied to the target.
        assertNotNull(service.appliedSignature(kid))

        // Copying again with credentials brings the debrid key over as well.
        service.copyProfileSetup(1, kid, copyProviderCredentials = true).getOrThrow()
        assertEquals("key-1", read(kid, "debrid_settings")[debridKey])
    }

    @Test
    fun signedInTheServerCopiesTheSetupAndCredentials() = runBlocking {
        val kid = twoProfiles()
        val userId = server.addUser("family@example.org", "pw")
        (component.provider67.get() as ServerSettings).save(ServerConfiguration(server.baseUrl, server.baseUrl, server.publishableKey))
        val auth = component.provider69.get() as AuthManager
        auth.signIn("family@example.org", "pw").getOrThrow()
        // The signed-in state arrives through the auth state flow.
        withTimeout(5_000) { auth.authState.first { it is AuthState.FullAccount } }

        service.copyProfileSetup(1, kid, copyProviderCredentials = true).getOrThrow()
        // The active profile's settings and credentials went up first, and the server made the copy.
        val copied = server.profileSettingsOf(userId, kid)!!
        // The kid's settings row on the server is equal to profile 1's as a whole, features map
        // included.
        assertEquals(server.profileSettingsOf(userId, 1), copied)
        assertTrue(copied["features"]!!.jsonObject.containsKey("theme_settings"))
        // The credentials stored for both profiles on the server are equal.
        assertEquals(server.providerCredentialsOf(userId, 1), server.providerCredentialsOf(userId, kid))
        // The copied theme is also readable in the kid's local store afterwards.
        assertEquals("GOLD", read(kid, "theme_settings")[theme])
        // One copy request leads to exactly one copy RPC.
        assertEquals(1, server.rpcCalls["copy_app_features_settings"])
    }

    @Test
    fun copyIsRefusedForTheSameOrAnUnknownProfile() = runBlocking {
        val kid = twoProfiles()
        // Copying a profile onto itself fails, and so does copying to profile 99, which
        // twoProfiles never created.
        assertTrue(service.copyProfileSetup(kid, kid, false).isFailure)
        assertTrue(service.copyProfileSetup(1, 99, false).isFailure)
        // Neither refused copy wrote the theme into the kid's store.
        assertNull(read(kid, "theme_settings")[theme])
    }
}

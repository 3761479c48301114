/*
 * Runs the profile sync through CloudSyncClient.runOnIo against a local backend server. It checks
 * how the local profile list held in ChannelOrderStore merges with the account's profile rows. The
 * server address is saved before each test, and signIn waits until the auth state reaches a full
 * account. After a signed-in sync, both sides hold the union of profiles ordered by id, with
 * account rows winning except for the local PIN. Signed out, no RPC is made. mergeProfiles is also
 * called directly to show how it orders entries and drops id 7.
 */
package app.sync

import android.os.Looper
import androidx.datastore.preferences.core.edit
import app.sidebar.ServiceComponent
import auth.AuthManager
import com.sysalin.tv.SysalinApplication
import com.sysalin.tv.data.local.ChannelOrderStore
import com.sysalin.tv.domain.model.AuthState
import com.sysalin.tv.domain.model.ServerConfiguration
import com.sysalin.tv.domain.model.UserProfile
import discovery.ServerSettings
import java.time.Duration
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubserver.BackendServer

/** The foreground profile sync (CloudSyncClient.runOnIo, as onboarding and the account refresh run it) against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class ProfileSyncTest {
    private val server = BackendServer().start() as BackendServer
    private val component = (RuntimeEnvironment.getApplication() as SysalinApplication).b() as ServiceComponent
    /**
     * Both are lazy, so neither is built until first use, which comes after pointAtServer has
     * saved the settings.
     */
    private val client by lazy { component.provider70.get() as CloudSyncClient }
    private val store by lazy { component.provider65.get() as ChannelOrderStore }

    @Before
    fun pointAtServer() {
        // Before the backend client is built: it reads the server settings once.
        (component.provider67.get() as ServerSettings).save(ServerConfiguration(server.baseUrl, server.baseUrl, server.publishableKey))
    }

    @After
    fun stop() = server.stop()

    /**
     * Adds the user and signs in, then pumps the main looper in 100 ms steps for up to 20 seconds
     * until the auth state is FullAccount. The assertion fails the test if it never gets there.
     * Returns the server's user id.
     */
    private fun signIn(): String {
        val userId = server.addUser("viewer@example.org", "secret-1")
        val auth = component.provider69.get() as AuthManager
        runBlocking { auth.signIn("viewer@example.org", "secret-1") }.getOrThrow()
        val end = System.currentTimeMillis() + 20_000
        while (auth.authState.value !is AuthState.FullAccount && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
        assertTrue(auth.isAuthenticated)
        return userId
    }

    /**
     * Replaces the stored profile list under the store's single key with the given profiles,
     * encoded by ChannelOrderStore.encodeOrder.
     */
    private fun setLocal(vararg profiles: UserProfile) = runBlocking {
        store.dataStore.edit { it[store.key] = ChannelOrderStore.encodeOrder(store, profiles.toList()) }
    }

    @Test
    fun accountProfilesAndLocalOnlyProfilesEndUpOnBothSides() {
        val userId = signIn()
        // Locally there are profiles 1 and 2, with a PIN on 1. The account has profiles 1 and 3;
        // its profile 1 has another name and a color, and profile 3 uses the primary addons.
        setLocal(UserProfile(1, "Profile 1", pin = "set"), UserProfile(2, "Local Two"))
        server.setProfiles(userId, buildJsonArray {
            add(buildJsonObject { put("profile_index", 1); put("name", "Remote One"); put("avatar_color_hex", "#FF0000") })
            add(buildJsonObject { put("profile_index", 3); put("name", "Kids"); put("uses_primary_addons", true) })
        })

        assertTrue(runBlocking { client.runOnIo() }.isSuccess)

        val local = runBlocking { store.profiles.first() }
        // The merged list is ordered by id: 1 from the account, 2 local only, 3 from the account.
        assertEquals(listOf(1 to "Remote One", 2 to "Local Two", 3 to "Kids"), local.map { it.id to it.name })
        // The account's row wins for profile 1, but its PIN stays the local one.
        assertEquals("#FF0000", local[0].avatarColorHex)
        assertEquals("set", local[0].pin)
        assertTrue(local[2].usesPrimaryAddons)
        val pushed = server.profilesOf(userId).map { it.jsonObject }
        // The push sent all three rows back, so the local-only profile 2 now exists on the account
        // too.
        assertEquals(listOf(1, 2, 3), pushed.map { it["profile_index"]!!.jsonPrimitive.int })
        // PINs never travel with the profile rows.
        assertNull(pushed[0]["pin"])
    }

    @Test
    fun signedOutSyncDoesNothing() {
        setLocal(UserProfile(1, "Profile 1"))
        assertTrue(runBlocking { client.runOnIo() }.isSuccess)
        // An empty rpcCalls map shows that the signed-out run made no call at all.
        assertTrue(server.rpcCalls.isEmpty())
    }

    @Test
    fun mergeKeepsAtMostTheSixProfileIdsInOrder() {
        // The local list comes first and the account list second. Profile 4 is in both, 1 only
        // locally, and 2 and 7 only on the account.
        val merged = mergeProfiles(
            listOf(UserProfile(4, "Four", pin = "p"), UserProfile(1, "One")),
            listOf(UserProfile(7, "Seven"), UserProfile(4, "Four remote"), UserProfile(2, "Two")),
        )
        // The output is sorted by id, 7 is dropped, and for 4 the account's name wins.
        assertEquals(listOf(1 to "One", 2 to "Two", 4 to "Four remote"), merged.map { it.id to it.name })
        // The last entry, profile 4, keeps the local PIN p.
        assertEquals("p", merged.last().pin)
    }
}

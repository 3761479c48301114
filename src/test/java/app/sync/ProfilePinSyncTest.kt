/*
 * Exercises the profile PIN RPCs through CloudSyncClient against a local backend server that
 * records PINs and counts RPC calls by name. Each test signs in first. setPin wraps the set call
 * in withAuthRetry and runCatching, while verify and clear invoke their lambdas directly within
 * the test's coroutine scope. The tests cover setting, verifying, changing and clearing a PIN, the
 * lockout after repeated wrong entries, and the single repeat after a refused access token.
 */
package app.sync

import app.sidebar.ServiceComponent
import auth.AuthManager
import com.sysalin.tv.SysalinApplication
import com.sysalin.tv.domain.model.ServerConfiguration
import discovery.ServerSettings
import io.github.jan.supabase.exceptions.RestException
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubserver.BackendServer

/** Profile PINs checked by the backend, through the graph's sync client and its RPC blocks. */
@RunWith(RobolectricTestRunner::class)
class ProfilePinSyncTest {
    private val server = BackendServer().start() as BackendServer
    private val component = (RuntimeEnvironment.getApplication() as SysalinApplication).b() as ServiceComponent
    private lateinit var client: CloudSyncClient
    private lateinit var userId: String

    @Before
    fun signIn() {
        userId = server.addUser("family@example.org", "pw")
        (component.provider67.get() as ServerSettings).save(ServerConfiguration(server.baseUrl, server.baseUrl, server.publishableKey))
        client = component.provider70.get() as CloudSyncClient
        runBlocking { (component.provider69.get() as AuthManager).signIn("family@example.org", "pw") }.getOrThrow()
    }

    @After
    fun stop() = server.stop()

    /**
     * Returns a Result because runCatching turns any RPC error into a failure instead of throwing.
     * p_current_pin is sent only when a current PIN is given, and the server needs it once a PIN
     * exists.
     */
    private fun setPin(profileId: Int, pin: String, current: String? = null) = runBlocking {
        runCatching {
            client.withAuthRetry(ProfilePinRpcLambda(client, buildJsonObject {
                put("p_profile_id", profileId)
                put("p_pin", pin)
                if (current != null) put("p_current_pin", current)
            }))
        }
    }

    /**
     * getOrThrow fails the test on any error. The returned value carries unlocked and
     * retryAfterSeconds.
     */
    private fun verify(profileId: Int, pin: String) = runBlocking { VerifyProfilePinLambda(client, profileId, pin).invoke(this) }.getOrThrow()

    /**
     * The Result is returned unopened so tests can assert a failure. A null PIN is passed on as
     * is.
     */
    private fun clear(profileId: Int, pin: String?) = runBlocking { ClearProfilePinLambda(client, profileId, pin).invoke(this) }

    @Test
    fun pinIsSetCheckedAndRemovedOnTheServer() {
        assertTrue(setPin(2, "1234").isSuccess)
        assertEquals("1234", server.pinOf(userId, 2))
        assertTrue(verify(2, "1234").unlocked)
        assertFalse(verify(2, "9999").unlocked)

        // Changing or removing it needs the current PIN.
        assertTrue(setPin(2, "5678").isFailure)
        assertTrue(setPin(2, "5678", current = "1234").isSuccess)
        // After the change to 5678, 1234 is no longer current, so clearing with it fails, and so
        // does clearing with no PIN at all.
        assertTrue(clear(2, "1234").isFailure)
        assertTrue(clear(2, null).isFailure)
        assertTrue(clear(2, "5678").isSuccess)
        assertNull(server.pinOf(userId, 2))
        // Without a PIN any entry unlocks.
        assertTrue(verify(2, "0000").unlocked)
    }

    @Test
    fun fiveWrongPinsLockTheProfile() {
        setPin(3, "4321").getOrThrow()
        // The first four wrong entries on profile 3 leave retryAfterSeconds at 0.
        repeat(4) { assertEquals(0, verify(3, "0000").retryAfterSeconds) }
        val locked = verify(3, "0000")
        assertFalse(locked.unlocked)
        // The fifth wrong entry locks the profile for 30 seconds.
        assertEquals(30, locked.retryAfterSeconds)
        // Even the right PIN is refused while locked.
        assertFalse(verify(3, "4321").unlocked)
    }

    @Test
    fun aRefusedTokenIsRefreshedOnceAndTheCallRepeated() {
        server.expireAccessTokens()
        // With tokens expired, the first verify call is refused; the client refreshes and repeats
        // it. Profile 1 has no PIN, so 1111 unlocks.
        assertTrue(verify(1, "1111").unlocked)
        // Two calls were counted: the refused one and its repeat.
        assertEquals(2, server.rpcCalls["verify_profile_pin"])

        // A call failing for another reason is not repeated.
        assertTrue(setPin(1, "12").isFailure)
        // A refusal for a reason other than the token leaves the count at one set_profile_pin
        // call.
        assertEquals(1, server.rpcCalls["set_profile_pin"])

        // Signed out, the refusal reaches the caller.
        runBlocking { (component.provider69.get() as AuthManager).clearSession() }
        val refused = runBlocking { VerifyProfilePinLambda(client, 1, "1").invoke(this) }.exceptionOrNull()
        // exceptionOrNull takes the failure without throwing, and the cast gives access to the
        // HTTP status code.
        assertEquals(401, (refused as RestException).statusCode)
    }
}

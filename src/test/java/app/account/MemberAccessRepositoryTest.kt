/*
 * Checks the MemberAccessRepository from the application graph against a BackendServer stub. After
 * AuthManager signs in a user, the repository's memberAccess flow must reflect the backend's
 * membership answer. A plain account must stay at MemberAccess.None. An account granted
 * "supporter" must reach MemberTier.SUPPORTER with the avatar and background entitlements.
 */
package app.account

import app.sidebar.ServiceComponent
import auth.AuthManager
import com.sysalin.tv.SysalinApplication
import com.sysalin.tv.domain.model.CosmeticEntitlement
import com.sysalin.tv.domain.model.MemberAccess
import com.sysalin.tv.domain.model.MemberTier
import com.sysalin.tv.domain.model.ServerConfiguration
import discovery.ServerSettings
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubserver.BackendServer

/** Membership gating from the graph: the stand-in backend answers "no membership" unless the test grants one. */
@RunWith(RobolectricTestRunner::class)
class MemberAccessRepositoryTest {
    private val server = BackendServer().start() as BackendServer
    private val component = (RuntimeEnvironment.getApplication() as SysalinApplication).b() as ServiceComponent

    @Before
    fun pointAtServer() {
        (component.provider67.get() as ServerSettings).save(ServerConfiguration(server.baseUrl, server.baseUrl, server.publishableKey))
    }

    @After
    fun stop() = server.stop()

    /**
     * A getter, so each use asks provider88 again rather than keeping a reference from
     * construction.
     */
    private val repository get() = component.provider88.get() as MemberAccessRepository

    /**
     * Every user here is registered with the password "pw"; getOrThrow turns a failed sign-in into
     * a test failure.
     */
    private fun signIn(email: String) =
        runBlocking { (component.provider69.get() as AuthManager).signIn(email, "pw") }.getOrThrow()

    @Test
    fun anAccountWithoutMembershipUnlocksNothing() {
        server.addUser("plain@example.org", "pw")
        val access = repository
        signIn("plain@example.org")
        // A None reading alone proves nothing, so the test first waits up to 10 s until the stub
        // has served get_membership_overview, then sleeps 300 ms for the answer to reach
        // memberAccess.
        runBlocking { withTimeout(10_000) { while ((server.rpcCalls["get_membership_overview"] ?: 0) == 0) kotlinx.coroutines.delay(20) } }
        Thread.sleep(300)
        assertEquals(MemberAccess.None, access.memberAccess.value)
        assertFalse(access.memberAccess.value.entitlements.includes(CosmeticEntitlement.PROFILE_AVATARS))
    }

    @Test
    fun aGrantedMembershipUnlocksAvatarsAndBackgrounds() {
        val userId = server.addUser("fan@example.org", "pw")
        server.grantMembership(userId, "supporter")
        val access = repository
        // Before sign-in the granted membership is not visible yet.
        assertEquals(MemberAccess.None, access.memberAccess.value)
        signIn("fan@example.org")
        // Suspends until the flow emits a value with a tier, failing after 10 s.
        val unlocked = runBlocking { withTimeout(10_000) { access.memberAccess.first { it.tier != null } } }
        assertEquals(MemberTier.SUPPORTER, unlocked.tier)
        assertTrue(unlocked.entitlements.includes(CosmeticEntitlement.PROFILE_AVATARS))
        assertTrue(unlocked.entitlements.includes(CosmeticEntitlement.PROFILE_BACKGROUNDS))
    }
}

package com.sysalin.tv.data.remote.supabase

import app.playback2.MembershipOverviewRepository
import app.sidebar.ServiceComponent
import auth.AuthManager
import com.sysalin.tv.SysalinApplication
import com.sysalin.tv.domain.model.MemberTier
import com.sysalin.tv.domain.model.MembershipOverviewState
import com.sysalin.tv.domain.model.ServerConfiguration
import discovery.ServerSettings
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubserver.BackendServer

/** Membership stays "none" unless the test itself grants one on the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class MembershipOverviewTest {
    private val server = BackendServer().start() as BackendServer
    private val component = (RuntimeEnvironment.getApplication() as SysalinApplication).b() as ServiceComponent

    @After
    fun stop() = server.stop()

    private fun awaitLoaded(repository: MembershipOverviewRepository, predicate: (MembershipOverviewState) -> Boolean) = runBlocking {
        withTimeout(10_000) { repository.state.first { !it.isInitialLoading && !it.isRefreshing && predicate(it) } }
    }

    @Test
    fun accountsHaveNoMembershipUnlessGranted() {
        server.addUser("plain@example.org", "pw")
        val member = server.addUser("member@example.org", "pw")
        server.grantMembership(member, "supporter_plus")
        (component.provider67.get() as ServerSettings).save(ServerConfiguration(server.baseUrl, server.baseUrl, server.publishableKey))
        val auth = component.provider69.get() as AuthManager
        val repository = component.provider72.get() as MembershipOverviewRepository

        runBlocking { auth.signIn("plain@example.org", "pw") }.getOrThrow()
        val plain = awaitLoaded(repository) { server.rpcCalls["get_membership_overview"] == 1 }
        assertNull(plain.overview!!.tier)
        assertFalse(plain.refreshFailed)

        runBlocking { auth.clearSession() }
        runBlocking { auth.signIn("member@example.org", "pw") }.getOrThrow()
        val granted = awaitLoaded(repository) { it.overview?.tier != null }
        assertEquals(MemberTier.SUPPORTER_PLUS, granted.overview!!.tier)

        // Signed out, nothing is unlocked.
        runBlocking { auth.clearSession() }
        assertNull(awaitLoaded(repository) { it.overview?.tier == null }.overview!!.tier)
    }
}

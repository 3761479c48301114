/*
 * Checks that the local PIN flag for profile 2 is set when the server accepts a new PIN, stays set
 * after a removal attempt with the wrong PIN, and is cleared once the right PIN removes it. The
 * flag is read from the pin repository's `pinEnabledFlow` map. The test signs a new user in at a
 * `BackendServer` started for this instance and gets the profiles view model through
 * `ViewModelSlotFactory`. It then drives the model's callback-style PIN methods, polling the main
 * looper until each callback has fired.
 */
package app.profile

import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import app.progress.readyProfileManager
import app.sidebar.Container
import app.sidebar.ScreenComponent
import app.sidebar.ServiceComponent
import app.sidebar.ViewModelSlotFactory
import auth.AuthManager
import com.sysalin.tv.SysalinApplication
import com.sysalin.tv.data.local.PinSettingsRepository
import com.sysalin.tv.domain.model.ServerConfiguration
import discovery.ServerSettings
import java.time.Duration
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubserver.BackendServer

/** The profiles view model from its slot keeps the local PIN flags: set with the server, cleared only after the server removed the PIN. */
@RunWith(RobolectricTestRunner::class)
class ProfilePinFlagTest {
    /**
     * JUnit makes one instance per test method, so each test gets its own running server; `stop()`
     * shuts it down afterwards.
     */
    private val server = BackendServer().start() as BackendServer
    private val component = (RuntimeEnvironment.getApplication() as SysalinApplication).b() as ServiceComponent

    @After
    fun stop() = server.stop()

    /**
     * Polls for up to 20 s. Each round runs 100 ms of Robolectric main-looper time so posted and
     * delayed tasks execute, then checks `done`, then sleeps 20 ms so work off the main thread can
     * progress. It fails with the label once the deadline passes.
     */
    private fun await(what: String, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            if (done()) return
            Thread.sleep(20)
        }
        throw AssertionError("not reached: $what")
    }

    @Test
    fun theLocalPinFlagFollowsTheServerPin() {
        server.addUser("family@example.org", "pw")
        (component.provider67.get() as ServerSettings).save(ServerConfiguration(server.baseUrl, server.baseUrl, server.publishableKey))
        // `getOrThrow` makes a failed sign-in fail the test at once instead of surfacing later as
        // a timeout.
        runBlocking { (component.provider69.get() as AuthManager).signIn("family@example.org", "pw") }.getOrThrow()
        readyProfileManager(component)
        val viewModel = ViewModelSlotFactory<Any>(component, ScreenComponent(component, Container(component), SavedStateHandle()), 24).get() as AvatarSource
        val flags = component.provider134.get() as PinSettingsRepository
        // Takes the first emission of the flag map and looks up profile 2; a missing entry gives
        // null, which fails both the true and the false assertions below.
        fun flag() = runBlocking { flags.pinEnabledFlow.first()[2] }

        viewModel.createProfile("Kids")
        // `createProfile` returns nothing to the caller, so the test waits until the list holds id
        // 2, the id the profile after profile 1 receives.
        await("profile 2") { viewModel.profiles.value.any { it.id == 2 } }
        // Reset to null before every call so each await sees only the callback of the call just
        // made.
        var result: Boolean? = null
        viewModel.setProfilePin(2, "4321") { result = it }
        await("pin set") { result != null }
        assertEquals(true, flag())

        result = null
        // A wrong PIN must report false and leave the flag untouched.
        viewModel.removeProfilePin(2, "0000") { result = it }
        await("wrong pin") { result != null }
        assertEquals(false, result)
        assertEquals(true, flag())

        result = null
        viewModel.removeProfilePin(2, "4321") { result = it }
        await("removed") { result != null }
        // Only the accepted removal clears the flag.
        assertEquals(false, flag())
    }
}

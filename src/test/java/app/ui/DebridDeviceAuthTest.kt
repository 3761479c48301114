/*
 * Runs the device sign-in of DebridSettingsViewModel against a PellefenServerStub on a local port
 * that accepts the client id "app-client". configure writes the server address and client id to
 * the ServiceEndpoints preferences. The second test changes them between calls on the same view
 * model, which shows they are read when a sign-in starts. startDeviceAuth runs on the test thread.
 * pollDeviceAuth runs on a single-thread pool because it waits for the server, and the main looper
 * must be pumped in the meantime.
 */
package app.ui

import android.content.Context
import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import app.sidebar.Container
import app.sidebar.ScreenComponent
import app.sidebar.ServiceComponent
import app.sidebar.ViewModelSlotFactory
import app.util.DebridApiKeyParser
import com.sysalin.tv.SysalinApplication
import com.sysalin.tv.data.remote.api.ServiceEndpoints
import java.time.Duration
import java.util.concurrent.Executors
import java.util.concurrent.Future
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubserver.debrid.PellefenServerStub

/** Debrid device sign-in through the debrid settings view model of the screen slots, against the Pellefen stand-in. */
@RunWith(RobolectricTestRunner::class)
class DebridDeviceAuthTest {
    private val app = RuntimeEnvironment.getApplication()
    private val component = (app as SysalinApplication).b() as ServiceComponent
    private val server = PellefenServerStub("app-client").start() as PellefenServerStub
    private val pool = Executors.newSingleThreadExecutor()

    /**
     * commit writes synchronously, so the very next call already sees the new address and client
     * id.
     */
    private fun configure(clientId: String) {
        app.getSharedPreferences(ServiceEndpoints.PREFS, Context.MODE_PRIVATE).edit()
            .putString("pellefen", server.baseUrl).putString("pellefen_client_id", clientId).commit()
    }

    /**
     * A fresh ScreenComponent over the component with slot 39 gives a DebridSettingsViewModel, as
     * the cast shows.
     */
    private fun viewModel(): DebridSettingsViewModel =
        ViewModelSlotFactory<Any>(component, ScreenComponent(component, Container(component), SavedStateHandle()), 39).get() as DebridSettingsViewModel

    private val pellefen = DebridApiKeyParser.providers().first { it.providerId == "pellefen" }

    /**
     * Stops the server and interrupts any poll still running, so no thread outlives the test.
     */
    @After
    fun stop() {
        server.stop()
        pool.shutdownNow()
    }

    /**
     * Pumps the main looper in 50 ms steps until the future completes or 15 seconds pass.
     * future.get then returns the result or rethrows the task's exception; after a timeout it
     * blocks until the poll ends.
     */
    private fun <T> await(future: Future<T>): T {
        val end = System.currentTimeMillis() + 15_000
        while (!future.isDone && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(20)
        }
        return future.get()
    }

    @Test
    fun expiredCodeEndsWithoutKeyAndDeniedOneFailsWithTheServiceMessage() {
        configure("app-client")
        val viewModel = viewModel()
        // startDeviceAuth yields a Result of a nullable code, and this path requires a non-null
        // one.
        val first = runBlocking { viewModel.startDeviceAuth(pellefen) }.getOrThrow()!!
        server.expire(first.userCode)
        // An expired code ends polling as a success holding null, meaning no key, rather than as a
        // failure.
        assertNull(await(pool.submit<Result<String?>> { runBlocking { viewModel.pollDeviceAuth(pellefen, first) } }).getOrThrow())

        val second = runBlocking { viewModel.startDeviceAuth(pellefen) }.getOrThrow()!!
        server.deny(second.userCode)
        val denied = await(pool.submit<Result<String?>> { runBlocking { viewModel.pollDeviceAuth(pellefen, second) } })
        // A denied code makes the Result a failure whose message is the service's text.
        assertEquals("The request was denied", denied.exceptionOrNull()?.message)
    }

    @Test
    fun startIsRefusedOrEmptyWhenTheServiceCannotSignIn() {
        // No client id configured: nothing to start (the dialog shows the missing configuration).
        configure("")
        val viewModel = viewModel()
        // With an empty client id the start succeeds with null instead of failing.
        assertNull(runBlocking { viewModel.startDeviceAuth(pellefen) }.getOrThrow())
        // A service signed in with an API key only has no device sign-in.
        configure("app-client")
        val torbox = DebridApiKeyParser.providers().first { it.providerId == "torbox" }
        // torbox has no device sign-in, so it yields null even though a client id is set.
        assertNull(runBlocking { viewModel.startDeviceAuth(torbox) }.getOrThrow())
        // A client id the service does not know: the start fails with the service's answer.
        configure("other-client")
        val refused = runBlocking { viewModel.startDeviceAuth(pellefen) }
        // An unknown client id makes the start fail, and the message starts with the service's
        // name prefix.
        assertTrue(refused.exceptionOrNull()?.message.orEmpty().startsWith("Pellefen said:"))
    }
}

/*
 * Tests UpdateViewModel against a local releases server. Each test publishes a release, then
 * builds a view model from the component's update checker and the shared preferences, which point
 * at that server. It then polls the view model's uiState through awaitState until a condition
 * holds. setUp must run before any view model exists, because each view model starts a check as
 * soon as it is built.
 */
package update

import app.sidebar.ServiceComponent
import com.sysalin.livetv.R
import com.sysalin.tv.SysalinApplication
import androidx.datastore.preferences.core.edit
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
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
import org.robolectric.shadows.ShadowBuild
import org.robolectric.shadows.ShadowLooper
import stubserver.ReleasesServer

/** The update banner's view model over the graph's update check and preferences. */
@RunWith(RobolectricTestRunner::class)
class UpdateViewModelTest {
    /**
     * The server starts when the test instance is built and is stopped in stop() after each test.
     */
    private val server = ReleasesServer().start() as ReleasesServer
    private val app = RuntimeEnvironment.getApplication() as SysalinApplication
    private val component = app.b() as ServiceComponent
    private val preferences = component.updatePreferencesProvider.get()

    @Before
    fun setUp() {
        // Here arm64-v8a is the only supported ABI, so the start-up test expects the arm64 APK
        // over the x86 one.
        ShadowBuild.setSupportedAbis(arrayOf("arm64-v8a"))
        // The update store is one per process: another test's values are cleared first.
        runBlocking { preferences.dataStore.edit { it.clear() }; preferences.setReleasesUrl(server.releasesUrl) }
    }

    @After
    fun stop() = server.stop()

    /**
     * Each call makes a new view model that runs its own start-up check, which adds one to
     * server.listings.
     */
    private fun newViewModel() = UpdateViewModel(app, component.updateCheckerProvider.get(), preferences, UpdateHttpClient(OkHttpClient()))

    /**
     * Polls every 10 ms and idles the main looper each time so that posted work can run. After 10
     * seconds, check throws IllegalStateException, and its message shows the last state.
     */
    private fun awaitState(viewModel: UpdateViewModel, predicate: (UpdateUiState) -> Boolean): UpdateUiState {
        val deadline = System.currentTimeMillis() + 10_000
        while (!predicate(viewModel.uiState.value)) {
            check(System.currentTimeMillis() < deadline) { "state not reached: ${viewModel.uiState.value}" }
            ShadowLooper.idleMainLooper()
            Thread.sleep(10)
        }
        return viewModel.uiState.value
    }

    @Test
    fun startupCheckShowsTheBannerForANewerStableRelease() {
        server.publish("v1.2.0", mapOf("app-arm64-v8a.apk" to ByteArray(8), "app-x86.apk" to ByteArray(8)))
        val state = awaitState(newViewModel()) { it.update != null }
        assertTrue(state.isUpdateAvailable)
        assertTrue(state.showBanner)
        assertEquals("v1.2.0", state.update!!.tag)
        assertEquals("app-arm64-v8a.apk", state.update!!.apkName)
    }

    @Test
    fun manualCheckWithoutNewerReleaseExplainsWhy() {
        server.publish("v1.0.0", mapOf("app.apk" to ByteArray(8)))
        val stable = newViewModel()
        // The start-up check runs first; a manual check started before it ends would be replaced by it.
        awaitState(stable) { !it.isChecking && server.listings == 1 }
        stable.checkForUpdates(forceCheck = true, allowInAppInstaller = true)
        // This build is a prerelease, so the stable channel waits for the next stable version.
        val waiting = awaitState(stable) { it.feedbackMessage != null }
        assertFalse(waiting.isUpdateAvailable)
        assertNull(waiting.update)
        assertEquals(app.getString(R.string.update_waiting_for_stable), waiting.feedbackMessage)

        // The channel is stored before the beta view model is built, so that model's start-up
        // check already reads BETA.
        runBlocking { preferences.setChannel(UpdateChannel.BETA) }
        val beta = newViewModel()
        // The count reaches 3 here: the stable model's start-up and manual checks made two
        // listings, and the beta model's start-up check makes the third.
        awaitState(beta) { !it.isChecking && server.listings == 3 }
        assertEquals(UpdateChannel.BETA, beta.uiState.value.updateChannel)
        beta.checkForUpdates(forceCheck = true, allowInAppInstaller = true)
        // With v1.0.0 as the only release, the beta channel reports the latest-version message
        // instead of waiting for a stable version.
        assertEquals(app.getString(R.string.update_latest_version), awaitState(beta) { it.feedbackMessage != null }.feedbackMessage)
    }
}

/*
 * Publishes a newer release on a local releases server and points the update preferences at it.
 * The test then opens the about route and waits for the update banner. Pressing Download must lead
 * to the download-complete text and an Install button. The device ABI is set first so that the
 * published arm64-v8a asset fits the device.
 */
package app.update

import androidx.datastore.preferences.core.edit
import app.navigation.awaitMain
import app.navigation.click
import app.navigation.launchAt
import app.navigation.texts
import app.sidebar.ServiceComponent
import com.sysalin.livetv.R
import com.sysalin.tv.SysalinApplication
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowBuild
import stubserver.ReleasesServer

/** The main screen's update prompt (h0.r_2.h): the first commit's banner over the app for a newer release. */
@RunWith(RobolectricTestRunner::class)
class UpdatePromptTest {
    private val releases = ReleasesServer().start() as ReleasesServer

    @After
    fun stop() = releases.stop()

    @Test
    fun aNewerReleaseShowsTheBannerAndItsDownloadFetchesTheApk() {
        val app = RuntimeEnvironment.getApplication() as SysalinApplication
        // The only published asset is named for arm64-v8a, so the device's supported ABI list is
        // set to match it.
        ShadowBuild.setSupportedAbis(arrayOf("arm64-v8a"))
        val preferences = (app.b() as ServiceComponent).updatePreferencesProvider.get()
        // The update store is one per process: another test's values are cleared first.
        runBlocking { preferences.dataStore.edit { it.clear() }; preferences.setReleasesUrl(releases.releasesUrl) }
        releases.publish("v1.2.0", mapOf("app-arm64-v8a.apk" to ByteArray(2_000)))
        launchAt("about")
        val available = app.getString(R.string.update_available)
        // The 20 s timeout covers the release check against the local server before the banner can
        // appear.
        awaitMain("update banner", timeoutMs = 20_000) { available in texts() && "Download" in texts() }
        click("Download")
        // The complete text and Install appear only after the 2,000-byte asset has been fetched
        // from the server.
        awaitMain("downloaded", timeoutMs = 20_000) { app.getString(R.string.update_download_complete) in texts() && "Install" in texts() }
    }
}

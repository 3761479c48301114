/*
 * Drives the about, licences and supporters screens under Robolectric, with local stub servers for
 * releases and the backend. The update tests clear the per-process update preferences and publish
 * a release on the releases stub. They then launch the about route and use the navigation helpers
 * to poll rendered texts and click buttons, following either the check, download and install flow
 * or a download whose server has gone. The licences test checks the order of the attributions. The
 * supporters test signs in to the backend stub and follows the membership text through a grant, a
 * refresh and sign-out.
 */
package app.ui

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import app.navigation.awaitMain
import app.navigation.click
import app.navigation.launchAt
import app.navigation.texts
import app.playback2.MembershipOverviewRepository
import app.sidebar.ServiceComponent
import auth.AuthManager
import com.sysalin.tv.SysalinApplication
import com.sysalin.tv.domain.model.ServerConfiguration
import discovery.ServerSettings
import androidx.datastore.preferences.core.edit
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBuild
import stubserver.BackendServer
import stubserver.ReleasesServer

/** The about, licences and supporters routes' screens over the graph's update check and membership overview. */
@RunWith(RobolectricTestRunner::class)
class AboutRouteScreensTest {
    /**
     * Read once per test instance; JUnit builds a new instance for every test.
     */
    private val app = RuntimeEnvironment.getApplication() as SysalinApplication
    private val component = app.b() as ServiceComponent
    /**
     * Clean-up actions added during a test and run in insertion order after it.
     */
    private val stops = ArrayList<() -> Unit>()

    @After
    fun stop() = stops.forEach { it() }

    /**
     * Wraps the shared helper with a 20-second timeout and 20 ms polling steps.
     */
    private fun awaitMain(what: String, done: () -> Boolean) = awaitMain(what, timeoutMs = 20_000, stepMs = 20, done = done)

    @Test
    fun aboutFindsANewerReleaseDownloadsItsApkAndOpensTheLicences() {
        // start returns a general server type, hence the cast back.
        val releases = ReleasesServer().start() as ReleasesServer
        stops += { releases.stop() }
        // With only arm64-v8a supported, the arm64 asset must be the one downloaded; the size
        // check below tells the two apart, 50,000 bytes against 3.
        ShadowBuild.setSupportedAbis(arrayOf("arm64-v8a"))
        val preferences = component.updatePreferencesProvider.get()
        // The update store is one per process: another test's values are cleared first.
        runBlocking { preferences.dataStore.edit { it.clear() }; preferences.setReleasesUrl(releases.releasesUrl) }
        val apkBytes = ByteArray(50_000) { (it % 251).toByte() }
        releases.publish("v1.2.0", mapOf("app-arm64-v8a.apk" to apkBytes, "app-x86.apk" to ByteArray(3)))
        val activity = launchAt("about")
        // Waits until the automatic check on opening the screen has reached the stub and the
        // button is drawn.
        awaitMain("start-up check") { releases.listings >= 1 && "Check for updates" in texts() }
        click("Check for updates")
        awaitMain("newer release shown") { texts().any { it.startsWith("Update available") && it.endsWith("1.2.0") } }
        click("Download update")
        awaitMain("download complete") { "Install update" in texts() }
        // Exactly one .apk under the cache directory, with the arm64 length, shows that only the
        // matching asset was saved, and saved in full.
        val downloaded = app.cacheDir.walk().filter { it.name.endsWith(".apk") }.toList()
        assertEquals(listOf(apkBytes.size.toLong()), downloaded.map { it.length() })

        // Without the right to install packages, installing asks for it in the system settings.
        shadowOf(app.packageManager).setCanRequestPackageInstalls(false)
        // With installs not permitted, this opens the dialog that offers the settings screen
        // instead of installing.
        click("Install update")
        val openSettings = app.getString(com.sysalin.livetv.R.string.update_open_settings)
        // The first-commit UnknownSourcesDialog, titled "App update".
        awaitMain("unknown sources") { openSettings in texts() && app.getString(com.sysalin.livetv.R.string.update_title) in texts() }
        click(openSettings)
        // The settings button must start the unknown-app-sources settings screen, read from the
        // activity's started intents.
        assertEquals(android.provider.Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, shadowOf(activity).nextStartedActivity.action)
        click("Licences and attributions")
        // The wait ends when the launched activity's navController reaches the licences route.
        awaitMain("licences route") { activity.navController?.currentDestination?.route == "licenses_attributions" }
    }

    @Test
    fun aFailedDownloadShowsItsErrorAndOffersTheDownloadAgain() {
        // No stops entry is added, because this server is stopped partway through the test.
        val releases = ReleasesServer().start() as ReleasesServer
        ShadowBuild.setSupportedAbis(arrayOf("arm64-v8a"))
        val preferences = component.updatePreferencesProvider.get()
        runBlocking { preferences.dataStore.edit { it.clear() }; preferences.setReleasesUrl(releases.releasesUrl) }
        releases.publish("v1.2.0", mapOf("app-arm64-v8a.apk" to ByteArray(1_000)))
        launchAt("about")
        awaitMain("start-up check") { releases.listings >= 1 && "Check for updates" in texts() }
        click("Check for updates")
        awaitMain("newer release shown") { "Download update" in texts() }
        // The release's server is gone when the download starts.
        releases.stop()
        click("Download update")
        // The error text and the download button must both be shown, and the install button must
        // not be.
        awaitMain("download error") { texts().any { it.startsWith("Failed to connect") } && "Download update" in texts() }
        assertTrue("Install update" !in texts())
    }

    @Test
    fun licencesListTheDataServicesBeforeThePlayerLibraries() {
        // The route draws the first commit's attribution blocks (SettingsContentLambdas kinds 24-26).
        launchAt("licenses_attributions")
        // The last entry is awaited so that the whole list has been composed.
        awaitMain("licences") { "Haze" in texts() }
        val shown = texts()
        val order = listOf("TMDB", "Trakt", "Ixrivo", "Pellefen", "TorBox", "PrivaVia", "IntroDB", "IMDb", "ExoPlayer", "libmpv", "Haze")
            .map { shown.indexOf(it) }
        // indexOf gives -1 for a missing name, so presence is checked before order.
        assertTrue(order.all { it >= 0 })
        // The list equals its sorted copy only if the names appear on screen in exactly the listed
        // order.
        assertEquals(order.sorted(), order)
        assertTrue("https://torbox.app" in shown)
    }

    @Test
    fun supportersShowNoMembershipUntilTheBackendGrantsOne() {
        val server = BackendServer().start() as BackendServer
        stops += { server.stop() }
        (component.provider67.get() as ServerSettings).save(ServerConfiguration(server.baseUrl, server.baseUrl, server.publishableKey))
        // The returned id is used later to grant this user a membership.
        val userId = server.addUser("fan@example.org", "pw")
        // The view model is built directly and shown in a plain activity, not reached through
        // navigation.
        val viewModel = SupportersViewModel(component.provider72.get() as MembershipOverviewRepository)
        // getOrThrow makes a failed sign-in fail the test at this point.
        runBlocking { (component.provider69.get() as AuthManager).signIn("fan@example.org", "pw") }.getOrThrow()
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent { SupportersRouteScreen(viewModel = viewModel) }
        // Requiring at least one membership RPC call means the no-membership text follows a
        // backend answer.
        awaitMain("no membership") { (server.rpcCalls["get_membership_overview"] ?: 0) > 0 && "No membership" in texts() }

        server.grantMembership(userId, "supporter")
        // Refresh fetches the overview again, which now reports the granted tier.
        click("Refresh")
        awaitMain("granted membership") { "Your membership: Tier 1" in texts() }

        // Signed out, nothing is unlocked.
        runBlocking { (component.provider69.get() as AuthManager).clearSession() }
        awaitMain("signed out") { "No membership" in texts() }
    }
}

/*
 * Runs the update check from the application's dependency graph against a local releases server,
 * then calls the filtering, version and APK-choice rules directly. setUp gives each test arm64-v8a
 * then armeabi-v7a as device ABIs, cleared update preferences and the releases URL of its own
 * server. fetchLatest reports problems in its Result: NoCompatibleReleaseException when no release
 * has a usable APK, and an IOException when the feed can't be read.
 */
package update

import app.sidebar.ServiceComponent
import com.sysalin.tv.SysalinApplication
import com.sysalin.tv.data.remote.dto.GitHubAssetDto
import com.sysalin.tv.data.remote.dto.GitHubReleaseDto
import java.io.IOException
import androidx.datastore.preferences.core.edit
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowBuild
import stubserver.ReleasesServer

/** The update check from the graph against a releases-feed stand-in, and the rules it rests on. */
@RunWith(RobolectricTestRunner::class)
class UpdateCheckTest {
    /**
     * JUnit makes a new instance for each test, so each test gets a freshly started server, which
     * stop() shuts down afterwards.
     */
    private val server = ReleasesServer().start() as ReleasesServer
    private lateinit var repository: UpdateRepository
    private lateinit var preferences: PlaybackSession

    @Before
    fun setUp() {
        // Sets the device ABI list before anything selects an APK; tests that need another list
        // set it again themselves.
        ShadowBuild.setSupportedAbis(arrayOf("arm64-v8a", "armeabi-v7a"))
        val component = (RuntimeEnvironment.getApplication() as SysalinApplication).b() as ServiceComponent
        preferences = component.updatePreferencesProvider.get() as PlaybackSession
        // The update store is one per process: another test's values are cleared first.
        runBlocking { preferences.dataStore.edit { it.clear() }; preferences.setReleasesUrl(server.releasesUrl) }
        repository = component.updateCheckerProvider.get() as UpdateRepository
    }

    @After
    fun stop() = server.stop()

    private fun apks(vararg names: String) = names.associateWith { it.toByteArray() }

    @Test
    fun releasesWithoutAnApkOrAFeedErrorFail() {
        server.publish("v2.0.0", mapOf("notes.txt" to ByteArray(1)))
        // The only release lists notes.txt, so no APK can be picked and the Result holds the
        // failure instead of throwing.
        val none = runBlocking { repository.fetchLatest(UpdateChannel.STABLE) }.exceptionOrNull()
        assertTrue(none is NoCompatibleReleaseException)
        assertEquals("No compatible APK release found for Stable channel", none!!.message)

        // A newer release without an APK is skipped for an older one that has one.
        server.publish("v2.1.0", emptyMap())
        server.publish("v1.9.0", apks("app-universal.apk"))
        // The feed now has v2.1.0 with no assets, v2.0.0 with only notes.txt and v1.9.0 with a
        // universal APK, so v1.9.0 is the newest release that qualifies.
        assertEquals("v1.9.0", runBlocking { repository.fetchLatest(UpdateChannel.STABLE) }.getOrThrow().tag)

        // The repository was built in setUp before this change, so the failure shows the feed
        // address is read from preferences at fetch time.
        runBlocking { preferences.setReleasesUrl(server.baseUrl + "/missing") }
        val failed = runBlocking { repository.fetchLatest(UpdateChannel.STABLE) }.exceptionOrNull()
        assertTrue("$failed", failed is IOException)
    }

    @Test
    fun channelFilterMarksPrereleasesBySignalAndSortsNewestFirst() {
        fun release(tag: String, name: String? = tag, pre: Boolean = false, draft: Boolean = false) =
            GitHubReleaseDto(tagName = tag, name = name, prerelease = pre, draft = draft)
        val releases = listOf(
            release("v1.0.0"),
            release("v1.2.0", name = "1.2.0 rc 1"),        // a prerelease by its name
            release("v1.1.0", pre = true),                 // by the flag
            release("v1.1.5-alpha.2"),                     // by the version
            release("nightly", name = "also no version"),  // dropped: no version
            release("v1.0.5"),
            release("v3.0.0", draft = true),               // dropped: draft
            release("build", name = "v1.0.1"),             // the name's version is used
        )
        // Stable keeps only non-drafts with a version and no prerelease signal: v1.0.0, v1.0.5 and
        // build, whose version 1.0.1 comes from its name, ordered 1.0.5, 1.0.1, 1.0.0.
        assertEquals(listOf("v1.0.5", "build", "v1.0.0"),
            ReleaseChannelFilter.filterByChannel(releases, UpdateChannel.STABLE).map { it.tagName })
        // Beta also keeps the three prereleases, so v1.1.5-alpha.2 sits above v1.1.0 and v1.2.0
        // leads; nightly and the v3.0.0 draft are still dropped.
        assertEquals(listOf("v1.2.0", "v1.1.5-alpha.2", "v1.1.0", "v1.0.5", "build", "v1.0.0"),
            ReleaseChannelFilter.filterByChannel(releases, UpdateChannel.BETA).map { it.tagName })
        // "rcx" is no prerelease tag.
        assertEquals(1, ReleaseChannelFilter.filterByChannel(listOf(release("v1.0.0", name = "v1.0-rcx")), UpdateChannel.STABLE).size)

        assertNull(VersionParser.parse("1.2"))
        assertEquals(listOf("beta", "5", "8"), VersionParser.parse("v1.1.0-beta.5.8+abc")!!.prerelease)
        // Numeric identifiers compare as numbers, so beta.10 ranks above beta.9, unlike a text
        // comparison where "10" sorts before "9".
        assertTrue(VersionParser.parse("1.1.0-beta.10")!! > VersionParser.parse("1.1.0-beta.9")!!)
    }

    @Test
    fun apkSelectionFallsBackFromDeviceAbiToUniversal() {
        fun asset(name: String) = GitHubAssetDto(name, "u/$name")
        // With only x86 supported and no x86 asset listed, the arm64 APK is passed over for the
        // fallback.
        ShadowBuild.setSupportedAbis(arrayOf("x86"))
        assertEquals("app-universal-release.apk", ApkAssetSelector.selectApkAsset(
            listOf(asset("app-arm64-v8a.apk"), asset("app-universal-release.apk")))?.name)
        assertEquals("app-release.apk", ApkAssetSelector.selectApkAsset(
            listOf(asset("app-arm64-v8a.apk"), asset("app-release.apk")))?.name)
        assertNull(ApkAssetSelector.selectApkAsset(listOf(asset("app.aab"))))
    }

    @Test
    fun anX86DeviceGetsTheX86ApkThoughTheX86_64OneIsListedFirst() {
        ShadowBuild.setSupportedAbis(arrayOf("x86"))
        // app-x86_64.apk is listed first and its name contains "x86", so a prefix match would pick
        // the wrong file.
        server.publish("v1.2.0", apks("app-x86_64.apk", "app-x86.apk"))
        assertEquals("app-x86.apk", runBlocking { repository.fetchLatest(UpdateChannel.STABLE) }.getOrThrow().apkName)
    }

    /** The graph's update preferences are the first-commit "update_settings" store (UpdateSettings' Context delegate). */
    @Test
    fun theGraphsPreferencesAreTheFirstCommitUpdateStore() {
        val app = RuntimeEnvironment.getApplication()
        val store = UpdateSettings.`updateSettingsDataStore$delegate`.getValue(app, UpdateSettings.delegatedProperties[0])
        assertTrue(store === preferences.dataStore)
        assertEquals(server.releasesUrl, runBlocking { preferences.releasesUrl.first() })
    }
}

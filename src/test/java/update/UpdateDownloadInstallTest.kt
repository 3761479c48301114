/*
 * Downloads the release picked by the graph's update checker and hands it to UpdateInstaller, then
 * checks cache pruning and how UpdateInstallResultReceiver handles install results. The
 * downloader's pendingDownload reports the highest-version complete update-<version>.apk in the
 * updates cache directory as a version and file pair, and pruneStaleDownloads deletes the other
 * versions and unfinished files there. Install results reach the receiver through direct onReceive
 * calls with hand-built intents, and their effect is read from the package installer's session
 * list.
 */
package update

import android.content.Intent
import android.content.pm.PackageInstaller
import app.sidebar.ServiceComponent
import com.sysalin.tv.SysalinApplication
import com.sysalin.tv.updater.UpdateInstallResultReceiver
import java.io.File
import androidx.datastore.preferences.core.edit
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowBuild
import stubserver.ReleasesServer
import yb.UpdateInstaller

/** Download of the checked update into the cache and its install session, from the graph. */
@RunWith(RobolectricTestRunner::class)
class UpdateDownloadInstallTest {
    private val server = ReleasesServer().start() as ReleasesServer
    private val app = RuntimeEnvironment.getApplication() as SysalinApplication
    private val component = app.b() as ServiceComponent

    @After
    fun stop() = server.stop()

    @Test
    fun checkedUpdateIsDownloadedAndHandedToTheInstaller() {
        ShadowBuild.setSupportedAbis(arrayOf("arm64-v8a"))
        // A repeating byte pattern over 200,000 bytes, so a truncated or reordered copy fails the
        // byte comparison below.
        val apkBytes = ByteArray(200_000) { (it % 251).toByte() }
        // Only the arm64 APK matches the device; the 3-byte x86 asset would fail the comparison if
        // picked.
        server.publish("v1.2.0", mapOf("app-arm64-v8a.apk" to apkBytes, "app-x86.apk" to ByteArray(3)))
        // The update store is one per process: another test's values are cleared first.
        runBlocking { component.updatePreferencesProvider.get().run { dataStore.edit { it.clear() }; setReleasesUrl(server.releasesUrl) } }
        val downloader = component.updateDownloaderProvider.get()

        val release = runBlocking { component.updateCheckerProvider.get().fetchLatest(UpdateChannel.STABLE) }.getOrThrow()
        val progress = ArrayList<Float?>()
        // The callback gets each progress value; the last must be 1f once the file is complete.
        val apk = runBlocking { downloader.download(release) { progress.add(it) } }.getOrThrow()
        assertArrayEquals(apkBytes, apk.readBytes())
        assertEquals(1f, progress.last())
        // The pending version drops the tag's "v": tag v1.2.0 gives "1.2.0".
        assertEquals("1.2.0" to apk, downloader.pendingDownload())

        val installer = app.packageManager.packageInstaller
        val sessionId = UpdateInstaller.install(app, apk, false, true)
        // install returns the session id, and that session is the installer's only one.
        assertEquals(listOf(sessionId), installer.allSessions.map { it.sessionId })
        assertEquals(app.packageName, installer.getSessionInfo(sessionId)!!.appPackageName)
    }

    @Test
    fun staleAndUnfinishedDownloadsArePruned() {
        val directory = File(app.cacheDir, "updates").apply { mkdirs() }
        val older = File(directory, "update-1.0.0.apk").apply { writeText("old") }
        val current = File(directory, "update-1.1.0-beta.5.8.apk").apply { writeText("current") }
        val partial = File(directory, "update-1.3.0.apk.part").apply { writeText("part") }
        val newer = File(directory, "update-1.2.1.apk").apply { writeText("new") }
        val downloader = component.updateDownloaderProvider.get()
        // 1.2.1 beats 1.1.0-beta.5.8 and 1.0.0, and the .part file is ignored even though 1.3.0 is
        // higher.
        assertEquals("1.2.1" to newer, downloader.pendingDownload())

        downloader.pruneStaleDownloads()
        // Pruning removes the older versions and the unfinished .part file, keeping only the
        // pending one.
        assertFalse(older.exists() || current.exists() || partial.exists())
        assertTrue(newer.exists())

        newer.delete()
        assertNull(downloader.pendingDownload())
        // A failed download leaves no APK behind.
        val missing = update.model.DownloadRequest("v9.0.0", "9.0.0", null, null, "a.apk", server.baseUrl + "/assets/none.apk", 0)
        // The server has no such asset, so the download fails and leaves no APK for
        // pendingDownload to report.
        assertTrue(runBlocking { downloader.download(missing) {} }.isFailure)
        assertNull(downloader.pendingDownload())
    }

    @Test
    fun installResultsAbandonInTheBackgroundAndRetryWithoutDexMetadata() {
        val apk = File(app.cacheDir, "update-1.2.0.apk").apply { writeBytes(ByteArray(10)) }
        File(app.cacheDir, "update-1.2.0.dm").writeBytes(ByteArray(4))
        val installer = app.packageManager.packageInstaller
        val receiver = UpdateInstallResultReceiver()

        val background = UpdateInstaller.install(app, apk, true, true)
        // A background install that asks for user action is abandoned, so its session disappears.
        receiver.onReceive(app, Intent()
            .putExtra(PackageInstaller.EXTRA_STATUS, PackageInstaller.STATUS_PENDING_USER_ACTION)
            .putExtra(PackageInstaller.EXTRA_SESSION_ID, background)
            .putExtra("com.sysalin.tv.updater.BACKGROUND", true))
        assertTrue(installer.allSessions.none { it.sessionId == background })

        // A failure with dex metadata opens a new session for the same APK.
        receiver.onReceive(app, Intent()
            .putExtra(PackageInstaller.EXTRA_STATUS, PackageInstaller.STATUS_FAILURE)
            .putExtra("com.sysalin.tv.updater.WITH_DEX_METADATA", true)
            .putExtra("com.sysalin.tv.updater.BACKGROUND", true)
            .putExtra("com.sysalin.tv.updater.APK_PATH", apk.absolutePath))
        // The retry's session is the only one, since the background session was already abandoned.
        assertEquals(1, installer.allSessions.size)
    }
}

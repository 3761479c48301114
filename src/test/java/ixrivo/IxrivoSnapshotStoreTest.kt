/*
 * Checks the per-profile snapshot persistence behind CatalogSource. After a PIN sign-in and a
 * sync, IxrivoSyncStorage holds JSON for the active profile. Hand-written JSON saved there is read
 * back by the source, with missing fields filled in. Storage and source are both keyed by
 * ProfileManager's active profile id, so they must agree on it.
 */
package ixrivo

import android.content.Context
import app.progress.ProfileManager
import app.sidebar.ServiceComponent
import com.sysalin.tv.SysalinApplication
import com.sysalin.tv.data.remote.api.IxrivoApi
import com.sysalin.tv.data.remote.api.ServiceEndpoints
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubserver.ixrivo.IxrivoServerStub

/** The Ixrivo snapshot kept per profile (graph 141/142) is read and written by the first-commit IxrivoSyncSnapshotSerializer. */
@RunWith(RobolectricTestRunner::class)
class IxrivoSnapshotStoreTest {
    private val server = IxrivoServerStub()
    /**
     * Account id 9 is the account under which the watch below is recorded.
     */
    private val account = IxrivoServerStub.Account(9L, "mio")
    private val app get() = RuntimeEnvironment.getApplication() as SysalinApplication
    private val component get() = app.b() as ServiceComponent
    private val sync get() = component.provider141.get() as CatalogSource
    private val storage get() = component.provider142.get() as IxrivoSyncStorage
    private val profileId get() = (component.provider64.get() as ProfileManager).activeProfileId.value

    @Before
    fun setUp() {
        server.start()
        server.clients.add("tv-app")
        app.getSharedPreferences(ServiceEndpoints.PREFS, Context.MODE_PRIVATE).edit()
            .putString(IxrivoApi.KEY_BASE_URL, server.baseUrl).putString(IxrivoApi.KEY_CLIENT_ID, "tv-app").commit()
    }

    @After
    fun tearDown() = server.stop()

    @Test
    fun aSyncStoresTheSnapshotWithDefaultsLeftOut() = runBlocking {
        val repo = component.provider108.get() as IxrivoAuthRepository
        val session = repo.startPinAuthorization()
        server.approve(session.pin, account)
        assertTrue(repo.pollPinAuthorization())
        // The watch exists only on the server, so it can reach storage only through sync().
        server.addWatch(account, 603L, "movie", "The Matrix", "tt0133093")
        sync.sync()
        // loadSnapshot returns the stored JSON string. The !! fails the test when nothing was
        // saved for the profile.
        val stored = JSONObject(storage.loadSnapshot(profileId)!!)
        assertTrue(stored.getBoolean("isInitialized"))
        // mediaId 603 is the id given to addWatch.
        assertEquals(603L, stored.getJSONArray("entries").getJSONObject(0).getLong("mediaId"))
        // Version 1, no activities and no paused playback are defaults and are not written.
        assertFalse(stored.has("schemaVersion"))
        assertFalse(stored.has("activities"))
        assertFalse(stored.has("playback"))
    }

    @Test
    fun aStoredSnapshotMissingElementsReadsWithTheirDefaults() = runBlocking {
        // Saved before awaitReady, so the state checked next comes from this JSON.
        storage.saveSnapshot(profileId, """{"watermark":"w9","isInitialized":true}""")
        sync.awaitReady()
        val snapshot = sync.syncState.value.snapshot
        assertEquals("w9", snapshot.watermark)
        assertTrue(snapshot.isInitialized)
        // The JSON has no schemaVersion, and it reads as 1. The absent entries read as an empty
        // list.
        assertEquals(1, snapshot.schemaVersion)
        assertTrue(snapshot.entries.isEmpty())
    }
}

/*
 * Checks collections export and import end to end against the application's own dependency graph
 * under Robolectric: each test writes a CollectionStore directly and waits until
 * CatalogViewModel's state flow reflects it. Export writes JSON through a test-only Downloads
 * provider, and the file import reads that same file back. URL imports fetch from a loopback
 * JsonServer, which the @After hook stops. Because the store, the view model and the loaders all
 * work asynchronously, every check runs through awaitUntil, which drains the main looper until a
 * condition holds. The import is driven by calling ImportActions and StateUpdater with numeric
 * selectors in a fixed order, and the tests then assert on state and on the stored list.
 */
package app.collections

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.os.Looper
import android.os.ParcelFileDescriptor
import android.provider.MediaStore
import app.sidebar.ServiceComponent
import com.sun.net.httpserver.HttpExchange
import com.sysalin.tv.SysalinApplication
import com.sysalin.tv.data.local.CollectionStore
import com.sysalin.tv.domain.model.Collection
import com.sysalin.tv.domain.model.CollectionFolder
import com.sysalin.tv.domain.model.TmdbCollectionMediaType
import com.sysalin.tv.domain.model.TmdbCollectionSource
import com.sysalin.tv.domain.model.TmdbCollectionSourceType
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubserver.LocalHttpServer

/** Collections management from the graph: folders saved, JSON export, import from text and from a URL. */
@RunWith(RobolectricTestRunner::class)
class CollectionsImportExportTest {
    /**
     * The store and the view model come from this one component, so a saveAll on the store is what
     * the view model's state later shows.
     */
    private val component = (RuntimeEnvironment.getApplication() as SysalinApplication).b() as ServiceComponent
    private val store = component.provider201.get() as CollectionStore
    private val vm = component.provider217.get() as CatalogViewModel

    /** Serves [body] with [status] at any path on 127.0.0.1. */
    private class JsonServer(private val status: Int, private val body: String) : LocalHttpServer() {
        /**
         * Every request gets the same status and body, whatever its path or method. The body is
         * encoded as UTF-8 by Kotlin's default toByteArray.
         */
        override fun handle(exchange: HttpExchange) = respond(exchange, status, "application/json", body.toByteArray())
    }

    /**
     * Null when a test started no server; a test that starts one assigns it here so that stop()
     * shuts it down after the test.
     */
    private var server: LocalHttpServer? = null

    /** The media store's Downloads collection, kept in files under the cache folder. */
    class DownloadsProvider : ContentProvider() {
        /**
         * Maps each row id to its display name. Insertion order is kept, so query returns ids in
         * the order they were inserted.
         */
        private val names = LinkedHashMap<Long, String>()
        private var nextId = 1L
        /**
         * A row's content lives in a cache-folder file named after its id. The provider must
         * already be attached to a context.
         */
        private fun fileOf(id: Long) = java.io.File(context!!.cacheDir, "download-" + id)
        override fun onCreate() = true
        override fun getType(uri: Uri): String = "application/json"
        override fun insert(uri: Uri, values: ContentValues?): Uri {
            // Ids start at 1 and only grow, so an id freed by delete is never handed out again and
            // cannot point at a stale file.
            val id = nextId++
            names[id] = values!!.getAsString("_display_name")
            // An empty file is created now so that openFile on the returned Uri finds it when the
            // caller writes the content.
            fileOf(id).writeBytes(ByteArray(0))
            // The id becomes the Uri's last path segment, and openFile parses it back with toLong;
            // for example, the first insert yields ".../1".
            return Uri.withAppendedPath(uri, id.toString())
        }
        override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, sort: String?): Cursor =
            MatrixCursor(arrayOf("_id")).apply { names.filterValues { it == args!![0] }.keys.forEach { addRow(arrayOf<Any>(it)) } }
        override fun delete(uri: Uri, selection: String?, args: Array<out String>?): Int {
            // Every row whose display name equals args[0] is removed together with its file, and
            // the count of removed rows is returned.
            val ids = names.filterValues { it == args!![0] }.keys
            ids.forEach { names.remove(it); fileOf(it).delete() }
            return ids.size
        }
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 0
        /**
         * parseMode turns the caller's mode string, such as "r" or "w", into the flags used to
         * open the row's file.
         */
        override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor =
            ParcelFileDescriptor.open(fileOf(uri.lastPathSegment!!.toLong()), ParcelFileDescriptor.parseMode(mode))
    }

    @After
    fun stop() {
        server?.stop()
    }

    /**
     * Polls for up to 10 seconds. Each pass runs the work posted to the main looper, then sleeps
     * 10 ms so background threads can progress. When the deadline passes, the assert fails with
     * "timed out".
     */
    private fun awaitUntil(check: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!check()) {
            assertTrue("timed out", System.currentTimeMillis() < end)
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    private val tmdbSource = TmdbCollectionSource(TmdbCollectionSourceType.COMPANY, "Studio", 420, TmdbCollectionMediaType.MOVIE)

    /**
     * The first saveAll stores the bare collection, and the second replaces the list with the copy
     * that holds folder f1. The folder-bearing copy is returned, so tests compare against what is
     * actually stored.
     */
    private fun collectionWithFolder(): Collection {
        val collection = Collection("c1", "Studios")
        runBlocking { store.saveAll(listOf(collection)) }
        // A folder is added to the saved collection and saved again.
        val withFolder = collection.copy(folders = collection.folders + CollectionFolder("f1", "Marvel", coverEmoji = "*", sources = listOf(tmdbSource)))
        runBlocking { store.saveAll(listOf(withFolder)) }
        return withFolder
    }

    @Test
    fun folderAddedExportedAndImportedBackEqual() {
        val original = collectionWithFolder()
        awaitUntil { vm.state.value.collections == listOf(original) }
        // The provider is registered under MediaStore.AUTHORITY only in this test.
        // exportWithoutMediaStoreKeepsTheJson shows that without it, export and file reads return
        // null.
        Robolectric.setupContentProvider(DownloadsProvider::class.java, MediaStore.AUTHORITY)
        // Returns the exported JSON and also puts the same text into exportedJson, as the next
        // line checks.
        val exported = vm.exportCollections()
        assertEquals(vm.state.value.exportedJson, exported)
        // The file written to Downloads is what the file import reads back.
        val json = vm.readCollectionsFile(RuntimeEnvironment.getApplication())!!
        assertEquals(exported, json)
        // Emptying the store, and waiting until the view model sees it empty, makes the final
        // equality prove that the import restored the collection.
        runBlocking { store.saveAll(emptyList()) }
        awaitUntil { vm.state.value.collections.isEmpty() }

        // Import from the file: the loader reads it in the background and checks it.
        ImportActions(vm, 5).invoke()
        StateUpdater(vm, 1).invoke(ImportMode.FILE)
        CollectionsFileLoader(vm, RuntimeEnvironment.getApplication(), 0).load()
        // validatedJson is only set once the background read and its check have finished, so
        // waiting on it covers both.
        awaitUntil { vm.state.value.validatedJson != null }
        assertEquals(json, vm.state.value.importText)
        val validation = vm.state.value.validationResult!!
        assertTrue(validation.isValid)
        // The counts come from the one collection c1 and its one folder f1.
        assertEquals(1, validation.collectionCount)
        assertEquals(1, validation.folderCount)
        ImportActions(vm, 4).invoke()
        // Waiting for the dialog to close before reading the store lets the merge finish first.
        awaitUntil { !vm.state.value.showImportDialog }
        assertEquals(listOf(original), runBlocking { store.collections.first() })
    }

    @Test
    fun exportWithoutMediaStoreKeepsTheJson() {
        // No Downloads provider is registered here.
        collectionWithFolder()
        awaitUntil { vm.state.value.collections.size == 1 }
        // With no media store provider, export returns null, but exportedJson still holds
        // store.encode of the current collections.
        assertNull(vm.exportCollections())
        assertEquals(store.encode(vm.state.value.collections), vm.state.value.exportedJson)
        assertNull(vm.readCollectionsFile(RuntimeEnvironment.getApplication()))
    }

    @Test
    fun importFromUrlServedOnLoopback() {
        val imported = Collection("c2", "From URL", listOf(CollectionFolder("f2", "Trilogy", sources = listOf(tmdbSource))))
        // start returns the running server, whose baseUrl points at 127.0.0.1. JsonServer answers
        // any path, so the "/collections.json" suffix is only cosmetic.
        val running = JsonServer(200, store.encode(listOf(imported))).start()
        server = running
        ImportActions(vm, 5).invoke()
        StateUpdater(vm, 1).invoke(ImportMode.URL)
        StateUpdater(vm, 2).invoke(running.baseUrl + "/collections.json")
        ImportActions(vm, 2).invoke()
        awaitUntil { vm.state.value.validatedJson != null }
        // Once validated JSON exists, the loading flag must already be cleared.
        assertEquals(false, vm.state.value.isLoadingImport)
        ImportActions(vm, 4).invoke()
        // Waits on the store itself rather than the view model, because the merge writes to the
        // store.
        awaitUntil { runBlocking { store.collections.first() } == listOf(imported) }
        // The full merge resets the dialog, the URL and the mode.
        awaitUntil { !vm.state.value.showImportDialog }
        assertEquals("", vm.state.value.importUrl)
        assertEquals(ImportMode.FILE, vm.state.value.importMode)
    }

    @Test
    fun importMergesByIdAndKeepsOrder() {
        val original = collectionWithFolder()
        awaitUntil { vm.state.value.collections == listOf(original) }
        val renamed = original.copy(title = "Renamed")
        val added = Collection("c3", "New")
        // The encoded list puts c3 first and the renamed c1 second.
        StateUpdater(vm, 0).invoke(store.encode(listOf(added, renamed)))
        ImportActions(vm, 0).invoke()
        awaitUntil { runBlocking { store.collections.first() }.size == 2 }
        // Merging by id replaces c1 in place and appends c3. From stored [c1] and imported [c3,
        // renamed c1], the result is [renamed, added], not the import's order.
        assertEquals(listOf(renamed, added), runBlocking { store.collections.first() })
    }

    @Test
    fun importErrorsLeaveTheStoreAlone() {
        val original = collectionWithFolder()
        awaitUntil { vm.state.value.collections == listOf(original) }
        val context = RuntimeEnvironment.getApplication()

        ImportActions(vm, 5).invoke()
        // This is the same action that fetched the URL in importFromUrlServedOnLoopback. Run with
        // importUrl still empty, it only sets the enter-URL error.
        ImportActions(vm, 2).invoke()
        assertEquals(context.getString(com.sysalin.livetv.R.string.web_import_enter_url), vm.state.value.importError)

        StateUpdater(vm, 0).invoke("{not json")
        ImportActions(vm, 0).invoke()
        // Text that does not parse gives the invalid-or-empty error.
        assertEquals(context.getString(com.sysalin.livetv.R.string.collections_import_invalid_or_empty), vm.state.value.importError)
        ImportActions(vm, 3).invoke()
        assertEquals(false, vm.state.value.validationResult!!.isValid)
        // The validation result exists but is invalid, and validatedJson stays null, so there is
        // nothing a merge could apply.
        assertNull(vm.state.value.validatedJson)

        // The 404 response drives the HTTP-failure message, which is formatted with that status
        // code.
        val missing = JsonServer(404, "{}").start()
        server = missing
        StateUpdater(vm, 2).invoke(missing.baseUrl + "/gone.json")
        ImportActions(vm, 2).invoke()
        // Waits on the loading flag rather than validatedJson, which never becomes non-null when
        // the fetch fails.
        awaitUntil { !vm.state.value.isLoadingImport }
        assertEquals(context.getString(com.sysalin.livetv.R.string.collections_import_failed_fetch_http, 404), vm.state.value.importError)
        // None of the three failures changed the stored list.
        assertEquals(listOf(original), runBlocking { store.collections.first() })
    }

    @Test
    fun collectionsMoveUpAndDownWithinBounds() {
        val a = Collection("a", "A")
        val b = Collection("b", "B")
        val c = Collection("c", "C")
        runBlocking { store.saveAll(listOf(a, b, c)) }
        awaitUntil { vm.state.value.collections.size == 3 }
        // Starting from [a, b, c], the calls (0, 0) and (2, 1) act on the ends of the list and
        // leave the order unchanged.
        TabScrollAction(vm, 0, 0).invoke()
        TabScrollAction(vm, 2, 1).invoke()
        // The call (2, 0) swaps c with b, giving [a, c, b]. The call (0, 1) below then swaps a
        // with c, giving [c, a, b].
        TabScrollAction(vm, 2, 0).invoke()
        awaitUntil { vm.state.value.collections == listOf(a, c, b) }
        TabScrollAction(vm, 0, 1).invoke()
        awaitUntil { vm.state.value.collections == listOf(c, a, b) }
    }
}

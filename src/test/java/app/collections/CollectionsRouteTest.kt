package app.collections

import android.content.ClipData
import android.content.ClipboardManager
import app.navigation.awaitMain
import app.navigation.click
import app.navigation.clickIcon
import app.navigation.launchAt
import app.navigation.texts
import app.sidebar.ServiceComponent
import com.sysalin.livetv.R
import com.sysalin.tv.SysalinApplication
import com.sysalin.tv.data.local.CollectionStore
import com.sysalin.tv.domain.model.Collection
import com.sysalin.tv.domain.model.CollectionFolder
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The collections route from the app's start: pasted JSON is imported, a collection opens in its editor, a folder in its detail. */
@RunWith(RobolectricTestRunner::class)
class CollectionsRouteTest {
    private val app get() = RuntimeEnvironment.getApplication() as SysalinApplication
    private val store get() = (app.b() as ServiceComponent).provider201.get() as CollectionStore

    private fun awaitMain(what: String, done: () -> Boolean) = awaitMain(what, timeoutMs = 20_000, stepMs = 20, done = done)

    @Test
    fun pastedCollectionsAreMergedAndOneOpensInTheEditorWithItsFolders() {
        runBlocking { store.saveAll(listOf(Collection("c1", "Studios"))) }
        val activity = launchAt("collections", timeoutMs = 20_000, stepMs = 20)
        awaitMain("collections") { "Studios" in texts() }

        click("Import")
        awaitMain("import dialog") { activity.getString(R.string.collections_import_description) in texts() }
        val paste = activity.getString(R.string.collections_mode_paste)
        click(paste)
        awaitMain("paste mode") { "✓ $paste" in texts() }

        // The clipboard's JSON is pasted into the field and merged with the stored collections.
        val imported = Collection("c2", "Directors", listOf(CollectionFolder("f1", "Kubrick")))
        activity.getSystemService(ClipboardManager::class.java)!!
            .setPrimaryClip(ClipData.newPlainText("collections", store.encode(listOf(imported))))
        click(paste)
        click("Confirm import")
        awaitMain("imported") { "Directors" in texts() }
        assertEquals(listOf("c1", "c2"), runBlocking { store.collections.first() }.map { it.id })

        // The first-commit collection row (CollectionContent) opens its collection from its third button.
        clickIcon("Directors", "wa.k1_2.M")
        awaitMain("editor") { "Kubrick" in texts() }
        assertEquals("collection_editor?collectionId={collectionId}", activity.navController!!.currentDestination?.route)

        // A folder of the editor opens its detail page with its collection and folder.
        click("Kubrick")
        awaitMain("folder detail") { "Folder: Kubrick" in texts() }
        assertEquals("folder_detail/{collectionId}/{folderId}", activity.navController!!.currentDestination?.route)
    }
}

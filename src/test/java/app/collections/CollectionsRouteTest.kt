package app.collections

import android.content.ClipData
import android.content.ClipboardManager
import android.os.Looper
import androidx.compose.foundation.ClickableElement
import androidx.compose.ui.InspectableModifier
import androidx.compose.ui.elements
import androidx.compose.ui.node.LayoutNode
import androidx.compose.ui.node.UiNodes
import app.sidebar.ServiceComponent
import com.sysalin.livetv.R
import com.sysalin.tv.MainActivity
import com.sysalin.tv.SysalinApplication
import com.sysalin.tv.data.local.CollectionStore
import com.sysalin.tv.domain.model.Collection
import com.sysalin.tv.domain.model.CollectionFolder
import java.time.Duration
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The collections route from the app's start: pasted JSON is imported, a collection opens in its editor, a folder in its detail. */
@RunWith(RobolectricTestRunner::class)
class CollectionsRouteTest {
    private val app get() = RuntimeEnvironment.getApplication() as SysalinApplication
    private val store get() = (app.b() as ServiceComponent).provider201.get() as CollectionStore

    private fun awaitMain(what: String, done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 20_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            if (done()) return
            check(System.currentTimeMillis() < deadline) { "not reached: $what; shown: ${texts()}" }
            Thread.sleep(10)
        }
    }

    private fun ownTexts(node: LayoutNode): List<String> =
        node.modifier.elements.filterIsInstance<InspectableModifier>().filter { it.name == "text" }.map { it.args[0].toString() }

    private fun textsOf(node: LayoutNode): List<String> = node.walk().flatMap { ownTexts(it) }.toList()

    private fun texts(): List<String> = UiNodes.allNodes().flatMap { ownTexts(it) }.toList()

    private fun click(label: String) {
        val node = UiNodes.allNodes().filter { n -> n.modifier.elements.any { it is ClickableElement } && label in textsOf(n) }
            .minByOrNull { textsOf(it).size } ?: error("no button $label in ${texts()}")
        node.modifier.elements.filterIsInstance<ClickableElement>().first().performClick()
    }

    @Test
    fun pastedCollectionsAreMergedAndOneOpensInTheEditorWithItsFolders() {
        runBlocking { store.saveAll(listOf(Collection("c1", "Studios"))) }
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        awaitMain("start") { activity.navController?.currentDestination != null }
        activity.navController!!.navigate("collections")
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

        click("Directors")
        awaitMain("editor") { "Kubrick" in texts() }
        assertEquals("collection_editor?collectionId={collectionId}", activity.navController!!.currentDestination?.route)

        // A folder of the editor opens its detail page with its collection and folder.
        click("Kubrick")
        awaitMain("folder detail") { "Folder: Kubrick" in texts() }
        assertEquals("folder_detail/{collectionId}/{folderId}", activity.navController!!.currentDestination?.route)
    }
}

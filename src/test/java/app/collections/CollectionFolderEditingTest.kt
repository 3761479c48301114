/*
 * Edits the folders of a stored collection c1 through the collection_editor route, using the
 * nodes' inspectable modifiers to find the text fields and send key events. Each test saves the
 * collection straight to the CollectionStore, launches at the route and drives the folder form. It
 * then reads back what Done persisted. The tests cover renaming, Back handling, source labels,
 * in-place replacement of TMDB and Trakt sources, the rule that a new folder needs a source, the
 * untitled default name, and deletion.
 */
package app.collections

import android.os.Looper
import android.view.KeyEvent.ACTION_DOWN
import androidx.compose.foundation.ClickableElement
import androidx.compose.ui.InspectableModifier
import androidx.compose.ui.elements
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyInputElement
import androidx.compose.ui.node.UiNodes
import app.navigation.awaitMain
import app.navigation.click
import app.navigation.textsOf
import app.navigation.launchAt
import app.navigation.texts
import app.sidebar.ServiceComponent
import com.sysalin.livetv.R
import com.sysalin.tv.SysalinApplication
import com.sysalin.tv.data.local.CollectionStore
import com.sysalin.tv.domain.model.Collection
import com.sysalin.tv.domain.model.CollectionFolder
import com.sysalin.tv.domain.model.TmdbCollectionSource
import com.sysalin.tv.domain.model.TmdbCollectionSourceType
import com.sysalin.tv.domain.model.TraktCollectionSource
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Folders of a collection edited on the collection_editor route: rename, add, delete, and the save rules. */
@RunWith(RobolectricTestRunner::class)
class CollectionFolderEditingTest {
    private val app get() = RuntimeEnvironment.getApplication() as SysalinApplication
    /**
     * Tests write to and read from the CollectionStore from the app's service component.
     */
    private val store get() = (app.b() as ServiceComponent).provider201.get() as CollectionStore

    /**
     * Waits of up to 20 s, rechecked every 20 ms, replace the shared defaults for this class.
     */
    private fun awaitMain(what: String, done: () -> Boolean) = awaitMain(what, timeoutMs = 20_000, stepMs = 20, done = done)

    /** Sends [code] as a key press to the text field showing [value] (the last one shown when [last]). */
    private fun key(value: String, code: Int, last: Boolean = false) {
        // A field is found by the exact text it currently shows, so every call must pass the value
        // the field holds at that moment.
        val fields = UiNodes.allNodes().filter { n ->
            n.modifier.elements.filterIsInstance<InspectableModifier>().any { it.name == "textField" && it.args[0] == value }
        }.toList()
        val field = if (last) fields.last() else fields.first()
        // Only a key input element with a handler is used, and only a key-down event is sent.
        val handler = field.modifier.elements.filterIsInstance<KeyInputElement>().first { it.onEvent != null }
        handler.onEvent!!.invoke(KeyEvent(android.view.KeyEvent(ACTION_DOWN, code)))
        // Idling after each key lets the field recompose, so the next lookup finds the new value.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Reads the first emission of the store, and gives an empty list when c1 is missing.
     */
    private fun storedFolders() = runBlocking { store.collections.first() }.firstOrNull { it.id == "c1" }?.folders.orEmpty()

    @Test
    fun renamingAFolderShowsTheNewNameInTheCollectionAndSavesIt() {
        val discover = TmdbCollectionSource(TmdbCollectionSourceType.DISCOVER, "Discover")
        // The folder has one discover source, which the rename must keep unchanged.
        runBlocking { store.saveAll(listOf(Collection("c1", "Directors", listOf(CollectionFolder("f1", "Kubrick", sources = listOf(discover)))))) }
        val activity = launchAt("collection_editor?collectionId=c1", timeoutMs = 20_000, stepMs = 20)
        awaitMain("editor") { "Edit Kubrick" in texts() }

        click("Edit Kubrick")
        awaitMain("folder form") { activity.getString(R.string.collections_editor_save_source) in texts() }
        // The name field is cleared key by key, then "films" typed (the Trakt field after it is blank too).
        for (n in 7 downTo 1) key("Kubrick".take(n), android.view.KeyEvent.KEYCODE_DEL)
        val typed = listOf(android.view.KeyEvent.KEYCODE_F, android.view.KeyEvent.KEYCODE_I, android.view.KeyEvent.KEYCODE_L,
            android.view.KeyEvent.KEYCODE_M, android.view.KeyEvent.KEYCODE_S)
        // Each letter goes to the field showing what has been typed so far; for example, the third
        // key, L, goes to the field showing "fi". The first key goes to the empty name field,
        // which comes before the empty Trakt field.
        typed.forEachIndexed { i, code -> key("films".take(i), code) }
        click(activity.getString(R.string.collections_editor_save_source))
        awaitMain("renamed") { "Edit films" in texts() }
        assertTrue("Edit Kubrick" !in texts())

        // Only Done writes to the store, so the saved folders are checked after it.
        click("Done")
        awaitMain("saved") { storedFolders().map { it.title } == listOf("films") }
        // A rename must keep the folder's sources as they were.
        assertEquals(listOf(discover), storedFolders().single().sources)
    }

    /** Back with the folder form open closes the form and stays in the editor; the next Back leaves the editor. */
    @Test
    fun backClosesTheOpenFolderFormBeforeLeavingTheEditor() {
        // This folder has no sources.
        runBlocking { store.saveAll(listOf(Collection("c1", "Directors", listOf(CollectionFolder("f1", "Kubrick"))))) }
        val activity = launchAt("collection_editor?collectionId=c1", timeoutMs = 20_000, stepMs = 20)
        val nav = activity.navController!!
        val save = activity.getString(R.string.collections_editor_save_source)
        awaitMain("editor") { "Edit Kubrick" in texts() }
        click("Edit Kubrick")
        awaitMain("folder form") { save in texts() }

        // The first Back closes only the folder form.
        activity.onBackPressedDispatcher.onBackPressed()
        awaitMain("form closed") { save !in texts() }
        // The destination is still the editor's route pattern.
        assertEquals("collection_editor?collectionId={collectionId}", nav.currentDestination?.route)
        assertTrue("Edit Kubrick" in texts())
        activity.onBackPressedDispatcher.onBackPressed()
        awaitMain("editor left") { nav.currentDestination?.route?.startsWith("collection_editor") != true }
    }

    @Test
    fun theFolderFormShowsEachSourceByItsTitle() {
        val discover = TmdbCollectionSource(TmdbCollectionSourceType.DISCOVER, "Space films")
        runBlocking { store.saveAll(listOf(Collection("c1", "Directors", listOf(CollectionFolder("f1", "Kubrick", sources = listOf(discover)))))) }
        launchAt("collection_editor?collectionId=c1", timeoutMs = 20_000, stepMs = 20)
        awaitMain("editor") { "Edit Kubrick" in texts() }

        click("Edit Kubrick")
        awaitMain("source label") { "Space films" in texts() }
        // The raw form of a source object must never be shown as its label.
        assertTrue(texts().none { "CollectionSource(" in it })
    }

    /** A TMDB or Trakt source's Edit in the folder form makes the next TMDB pick (here the default discover) or Trakt list replace it in place. */
    @Test
    fun aTmdbOrTraktSourcesEditMakesTheNextPickReplaceItInPlace() {
        val trakt = TraktCollectionSource(traktListId = 7, title = "Watchlist")
        // A TMDB collection source with id 30 comes before the Trakt list 7.
        val sources = listOf(TmdbCollectionSource(TmdbCollectionSourceType.COLLECTION, "Alien films", 30), trakt)
        runBlocking { store.saveAll(listOf(Collection("c1", "Directors", listOf(CollectionFolder("f1", "Kubrick", sources = sources))))) }
        val activity = launchAt("collection_editor?collectionId=c1", timeoutMs = 20_000, stepMs = 20)
        awaitMain("editor") { "Edit Kubrick" in texts() }
        click("Edit Kubrick")
        awaitMain("source rows") { "Alien films" in texts() && "Watchlist" in texts() }

        // The first "Edit" is the TMDB row's (the Trakt row has one too).
        click(activity.getString(R.string.cd_edit))
        // The default discover pick replaces "Alien films" in its place, since the TMDB row's Edit
        // was clicked.
        click(activity.getString(R.string.collections_editor_tmdb_default_discover))
        awaitMain("replaced") { "Alien films" !in texts() }
        // The Trakt row's Edit is the last one.
        UiNodes.allNodes().filter { n -> n.modifier.elements.any { it is ClickableElement } && textsOf(n) == listOf(activity.getString(R.string.cd_edit)) }
            .last().modifier.elements.filterIsInstance<ClickableElement>().first().performClick()
        // The Trakt list input is the last blank field, so the 9 goes there.
        key("", android.view.KeyEvent.KEYCODE_9, last = true)
        click("Add Trakt list")
        awaitMain("trakt replaced") { "Watchlist" !in texts() }
        click(activity.getString(R.string.collections_editor_save_source))
        awaitMain("folder saved in the form") { "Edit Kubrick" in texts() }
        click("Done")
        // The id check uses 9 as a Long, matching the type the assertions below compare against.
        awaitMain("saved") { (storedFolders().singleOrNull()?.sources?.getOrNull(1) as? TraktCollectionSource)?.traktListId == 9L }
        val saved = storedFolders().single().sources
        // Both sources stay in their original slots, with the TMDB source first and the Trakt list
        // second.
        assertEquals(listOf(TmdbCollectionSourceType.DISCOVER, 9L), listOf((saved[0] as TmdbCollectionSource).type, (saved[1] as TraktCollectionSource).traktListId))
        // Exactly two sources, so neither replacement was also appended as an extra source.
        assertEquals(2, saved.size)
    }

    @Test
    fun aNewFolderNeedsASource_getsTheUntitledName_andADeletedFolderLeavesTheCollection() {
        runBlocking { store.saveAll(listOf(Collection("c1", "Directors", listOf(CollectionFolder("f1", "Kubrick"))))) }
        val activity = launchAt("collection_editor?collectionId=c1", timeoutMs = 20_000, stepMs = 20)
        awaitMain("editor") { "Edit Kubrick" in texts() }
        val save = activity.getString(R.string.collections_editor_save_source)

        // A new folder opens the form with an empty name and no sources.
        click("Add folder")
        awaitMain("new folder form") { save in texts() }
        // Without a source the save leaves the form open and adds nothing.
        click(save)
        // The looper is idled first, so any reaction to the save has happened before the form is
        // checked.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(save in texts())
        // A blank Trakt list input shows why nothing was added.
        click("Add Trakt list")
        awaitMain("trakt error") { activity.getString(R.string.collections_editor_error_trakt_list_name_id_or_url) in texts() }
        // A Trakt list URL becomes a source of the user's list; a TMDB discover source next to it.
        key("", android.view.KeyEvent.KEYCODE_7, last = true)
        click("Add Trakt list")
        // The discover source is added after the Trakt list, so it comes second among the saved
        // sources.
        click(activity.getString(R.string.collections_editor_tmdb_default_discover))
        // The name was never typed, so the folder is saved under the untitled string.
        click(save)
        val untitled = activity.getString(R.string.collection_editor_untitled_folder)
        awaitMain("untitled folder") { "Edit $untitled" in texts() }

        // Deleting the original folder leaves only the new untitled one.
        click("Delete Kubrick")
        awaitMain("deleted") { "Edit Kubrick" !in texts() }
        click("Done")
        awaitMain("saved") { storedFolders().map { it.title } == listOf(untitled) }
        val sources = storedFolders().single().sources
        // The sources are stored in the order they were added: the Trakt list 7 first, then
        // discover.
        assertEquals(7L, (sources[0] as TraktCollectionSource).traktListId)
        assertEquals(TmdbCollectionSourceType.DISCOVER, (sources[1] as TmdbCollectionSource).type)
    }
}

/*
 * Drives the folder form of the collection editor route under Robolectric and checks that cover,
 * tile shape and hide-title choices reach the stored folder. A collection with one folder is saved
 * through the CollectionStore, the editor is launched at it, and the folder is opened with its
 * "Edit" button. Intermediate states are read from the CollectionsViewModel's editingFolder
 * through vmFolder, and the final state from the store through storedFolder. Each step waits on
 * the main looper with awaitMain before it asserts.
 */
package app.collections

import app.navigation.awaitMain
import app.navigation.click
import app.navigation.launchAt
import app.navigation.texts
import app.sidebar.ServiceComponent
import com.sysalin.livetv.R
import com.sysalin.tv.SysalinApplication
import com.sysalin.tv.data.local.CollectionStore
import com.sysalin.tv.domain.model.Collection
import com.sysalin.tv.domain.model.CollectionFolder
import com.sysalin.tv.domain.model.PosterShape
import com.sysalin.tv.domain.model.TmdbCollectionSource
import com.sysalin.tv.domain.model.TmdbCollectionSourceType
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The folder form's first-commit parts (CollectionEditorItems) on the collection_editor route: cover, tile shape, hide title. */
@RunWith(RobolectricTestRunner::class)
class FolderEditorItemsTest {
    private val app get() = RuntimeEnvironment.getApplication() as SysalinApplication
    /**
     * A getter, so the store is looked up from the application's component on every access; the
     * cast to CollectionStore must hold.
     */
    private val store get() = (app.b() as ServiceComponent).provider201.get() as CollectionStore

    /**
     * Takes the first emission of the collections flow and returns collection "c1"'s folder only
     * when it has exactly one. It gives null when c1 is absent or has zero or several folders, so
     * the final awaitMain keeps polling.
     */
    private fun storedFolder() = runBlocking { store.collections.first() }.firstOrNull { it.id == "c1" }?.folders?.singleOrNull()

    @Test
    fun theCoverChipsTheTileShapeAndHideTitleAreSavedWithTheFolder() {
        val discover = TmdbCollectionSource(TmdbCollectionSourceType.DISCOVER, "Discover")
        val folder = CollectionFolder("f1", "Kubrick", coverEmoji = "🎬", sources = listOf(discover))
        runBlocking { store.saveAll(listOf(Collection("c1", "Directors", listOf(folder)))) }
        val activity = launchAt("collection_editor?collectionId=c1", timeoutMs = 20_000, stepMs = 20)
        awaitMain("editor", 20_000, 20) { "Edit Kubrick" in texts() }
        click("Edit Kubrick")
        val emoji = activity.getString(R.string.collections_editor_cover_emoji)
        // The cover chip reads the emoji, a space, then the localized cover label, so "🎬 <label>"
        // shows that the saved emoji was loaded into the form.
        awaitMain("the folder parts", 20_000, 20) { "🎬 $emoji" in texts() && activity.getString(R.string.collections_editor_shape_wide) in texts() }

        // The image chip keeps no emoji and opens the image URL field; "none" clears both.
        click(activity.getString(R.string.collections_editor_cover_image_url))
        awaitMain("the image URL field", 20_000, 20) { activity.getString(R.string.collections_editor_url_short_placeholder) in texts() }
        // Choosing the image cover sets coverImageUrl to an empty string, not null, and that is
        // how image mode is told apart from "none" here.
        assertEquals("", vmFolder(activity).coverImageUrl)
        click(activity.getString(R.string.collections_editor_cover_none))
        // After "none" the chip loses its emoji prefix, so the bare label appears, and the URL is
        // back to null.
        awaitMain("no cover", 20_000, 20) { emoji in texts() && vmFolder(activity).coverImageUrl == null }

        click(activity.getString(R.string.collections_editor_shape_wide))
        click(activity.getString(R.string.collections_editor_hide_title))
        awaitMain("wide, title hidden", 20_000, 20) { vmFolder(activity).tileShape == PosterShape.LANDSCAPE && vmFolder(activity).hideTitle }

        click(activity.getString(R.string.collections_editor_save_source))
        // Saving the source closes the folder form and returns to the collection form, where the
        // folder's edit button shows again; nothing is stored until "Done".
        awaitMain("folder saved in the form", 20_000, 20) { "Edit Kubrick" in texts() }
        click("Done")
        // Polls the store because the write happens after Done. The LANDSCAPE shape is the signal,
        // and then hideTitle and the cleared emoji are checked once.
        awaitMain("stored", 20_000, 20) { storedFolder()?.tileShape == PosterShape.LANDSCAPE }
        assertTrue(storedFolder()!!.hideTitle)
        assertEquals(null, storedFolder()!!.coverEmoji)
    }

    /**
     * Reads the view model scoped to the current back-stack entry, so it only works while the
     * editor is on top; each !! throws if the controller, entry or editing folder is missing.
     */
    private fun vmFolder(activity: com.sysalin.tv.MainActivity): CollectionFolder =
        androidx.lifecycle.ViewModelProvider(activity.navController!!.currentBackStackEntry!!)[CollectionsViewModel::class.java]
            .uiState.value.editingFolder!!
}

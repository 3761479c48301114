/*
 * Checks the keys CardRenderers builds for a row's items, using a three-item row whose third item
 * repeats the first item's id. A key is made from the row prefix, the item's apiType and its id,
 * and a repeated item gets "#" and its index appended. resolveItemKey, which the preview selector
 * reads, must give the same key that itemKey gives for the row.
 */
package app.ui4

import com.sysalin.tv.domain.model.CatalogRow
import com.sysalin.tv.domain.model.ContentType
import com.sysalin.tv.domain.model.MetaPreview
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test

/** The item keys under which a row's focus requesters and preview cache entries are kept. */
class CardRenderersItemKeyTest {
    private fun preview(id: String, type: ContentType = ContentType.MOVIE) = MetaPreview(id = id, type = type, name = id)

    private val first = preview("tt1")
    private val second = preview("tt2")
    /**
     * Same id as the first item, so only the repeat suffix keeps its key apart from index 0.
     */
    private val repeat = preview("tt1")
    private val row = CatalogRow("addon", "Addon", "http://127.0.0.1", "top", "Top", ContentType.MOVIE, listOf(first, second, repeat))

    /**
     * The first three arguments stay null, so only the prefix, row, index and item vary between
     * calls.
     */
    private fun keyAt(index: Int) = CardRenderers.itemKey(null, null, null, "row", row, index, row.items[index])

    @Test
    fun everyItemOfARowHasItsOwnKey_repeatsTakeTheirIndex() {
        val keys = row.items.indices.map(::keyAt)
        // The set of keys is as large as the list only when no two keys are equal.
        assertEquals(keys.size, keys.toSet().size)
        assertEquals("row:" + first.apiType + ":tt1", keys[0])
        assertEquals(keys[0] + "#2", keys[2])
    }

    @Test
    fun previewSelectorReadsTheSameKeyTheRowStores_andRowsDoNotShareKeys() {
        assertEquals(keyAt(1), CardRenderers.resolveItemKey(emptyList<Any>(), null, null, "row", row, 1, second))
        assertNotEquals(keyAt(0), CardRenderers.itemKey(null, null, null, "other", row, 0, first))
    }
}

/*
 * Checks that PellefenFileMapper.buildCloudItems turns cloud file records into catalog items under
 * the given provider id, ordered by name, and drops a record whose name is blank and whose path is
 * null. Each item holds one file entry, and only the video-typed entry is playable and keeps its
 * link as the stream URL.
 */
package pellefen.mapping

import com.sysalin.tv.data.remote.dto.PellefenCloudFileDto
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

class PellefenFileMapperTest {
    @Test
    fun filesBecomeSortedCatalogItemsWithLinksOnlyForVideos() {
        val items = PellefenFileMapper.buildCloudItems(
            "pellefen",
            "Pellefen",
            listOf(
                PellefenCloudFileDto(id = "2", name = "notes.txt", mimeType = "text/plain", link = "https://cdn/2", size = 10L),
                PellefenCloudFileDto(id = "1", name = "Movie.mkv", mimeType = "video/x-matroska", link = "https://cdn/1", size = 700L),
                // Neither a name nor a path: the file is dropped.
                PellefenCloudFileDto(id = "3", name = " ", path = null),
            ),
        )

        assertEquals(listOf("Movie.mkv", "notes.txt"), items.map { it.itemName })
        val movie = items[0]
        assertEquals("pellefen", movie.providerId)
        // The item id is the record id behind a "file:" prefix, so id "1" gives "file:1", and the
        // record's size becomes totalBytes.
        assertEquals("file:1", movie.itemId)
        assertEquals(700L, movie.totalBytes)
        assertTrue(movie.files.single().isPlayable)
        assertEquals("https://cdn/1", movie.files.single().streamUrl)
        val notes = items[1].files.single()
        assertFalse(notes.isPlayable)
        assertNull(notes.streamUrl)
    }
}

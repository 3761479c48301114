package app.privavia

import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

/** PrivaVia's media types on the wire: a list's media type is its lowercase name. */
class PrivaViaMediaTypeTest {
    private val json = Json { ignoreUnknownKeys = true }

    @Test
    fun listsDecodeTheirMediaType_andWriteItBackLowercase() {
        val list = json.decodeFromString(
            PrivaViaLibraryList.serializer(),
            """{"id":7,"name":"Later","private":true,"mediaType":"show","extra":1}""",
        )
        assertEquals(MediaType.SHOW, list.mediaType)
        assertEquals(true, list.isPrivate)
        val written = json.encodeToString(PrivaViaLibraryList.serializer(), list.copy(mediaType = MediaType.EPISODE))
        assertEquals(true, written.contains("\"mediaType\":\"episode\""))
        assertNull(json.decodeFromString(PrivaViaLibraryList.serializer(), """{"id":1,"name":"x","private":false}""").mediaType)
    }

    @Test
    fun theWatchedExportListsTypesInOrder() {
        assertEquals(listOf("movies", "shows", "seasons", "episodes"), MediaType.entries.map { it.name.lowercase() + "s" })
    }
}

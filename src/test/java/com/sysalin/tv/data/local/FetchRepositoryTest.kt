/*
 * Checks the saved-library rules of FetchRepository, where every call takes the profile id as its
 * last argument. Items read back newest first. Saving an existing id and type again replaces the
 * entry and moves it to the top, and type comparison ignores case. Each profile id sees only its
 * own entries.
 */
package com.sysalin.tv.data.local

import app.sidebar.ServiceComponent
import com.sysalin.tv.SysalinApplication
import com.sysalin.tv.domain.model.SavedLibraryItem
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class FetchRepositoryTest {
    /**
     * Each call takes the repository from the application's graph.
     */
    private fun repository(): FetchRepository {
        val app = RuntimeEnvironment.getApplication() as SysalinApplication
        return (app.b() as ServiceComponent).provider103.get() as FetchRepository
    }

    /**
     * The defaults build a movie whose title comes from its id; for example, item("tt2") has the
     * title "Title tt2", which the rename check expects to be unchanged.
     */
    private fun item(id: String, type: String = "movie", title: String = "Title $id") = SavedLibraryItem(id, type, title)

    @Test
    fun savedItemsAreReadBackNewestFirst() = runBlocking {
        val repo = repository()
        repo.saveItem(item("tt1"), 1)
        repo.saveItem(item("tt2", "series"), 1)
        // tt1 was saved first and tt2 second, and tt2 reads first: newest first.
        assertEquals(listOf("tt2", "tt1"), repo.items(1).first().map { it.itemId })
        assertTrue(repo.isInLibrary("tt2", "series", 1))
        assertTrue(repo.observeIsInLibrary("tt1", "movie", 1).first())
        // Saving an item again moves it to the top with its new data, whatever the type's case.
        repo.saveItem(item("tt1", "MOVIE", "Renamed"), 1)
        assertEquals(listOf("tt1" to "Renamed", "tt2" to "Title tt2"), repo.items(1).first().map { it.itemId to it.title })
    }

    @Test
    fun removalMatchesIdAndTypeOnly() = runBlocking {
        val repo = repository()
        repo.saveItem(item("tt1", "movie"), 1)
        repo.saveItem(item("tt1", "series"), 1)
        // "Movie" removes only the movie entry; the series with the same id stays.
        repo.removeItem("tt1", "Movie", 1)
        assertEquals(listOf("series"), repo.items(1).first().map { it.itemType })
        assertFalse(repo.isInLibrary("tt1", "movie", 1))
        // Removing something that is not there changes nothing.
        repo.removeItem("tt9", "movie", 1)
        assertEquals(1, repo.items(1).first().size)
    }

    @Test
    fun eachProfileHasItsOwnLibrary() = runBlocking {
        val repo = repository()
        repo.saveItem(item("tt1"), 1)
        repo.saveItem(item("tt2"), 2)
        assertEquals(listOf("tt1"), repo.items(1).first().map { it.itemId })
        assertEquals(listOf("tt2"), repo.items(2).first().map { it.itemId })
        assertFalse(repo.isInLibrary("tt1", "movie", 2))
        // A profile with no saves reads as an empty list.
        assertTrue(repo.items(3).first().isEmpty())
    }
}

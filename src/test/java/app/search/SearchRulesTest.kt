/*
 * Unit tests of SearchViewModel's companion helpers: choosing catalogs to search, ranking
 * suggestions and merging suggestion lists round robin. Each helper is called with a view model
 * allocated without running its constructor.
 */
package app.search

import com.sysalin.tv.domain.model.Addon
import com.sysalin.tv.domain.model.CatalogDescriptor
import com.sysalin.tv.domain.model.CatalogExtra
import java.util.concurrent.ConcurrentHashMap
import org.junit.Assert.assertEquals
import org.junit.Test

/** The rules search rests on: which catalogs are asked and how suggestions rank. */
class SearchRulesTest {
    /**
     * Builds a movie catalog whose id doubles as its name.
     */
    private fun catalog(id: String, vararg extras: CatalogExtra) = CatalogDescriptor("movie", id, id, extras.toList())

    @Test
    fun searchCatalogs_areThoseWithTheSearchExtraAndNoOtherRequiredExtra() {
        // Only find and optional qualify: plain has no search extra, needsGenre also requires
        // genre, and the capitalised, optional Search extra still counts.
        val addon = Addon(
            id = "a", name = "A", baseUrl = "http://127.0.0.1/a",
            catalogs = listOf(
                catalog("plain"),
                catalog("find", CatalogExtra("search", isRequired = true)),
                catalog("optional", CatalogExtra("Search"), CatalogExtra("genre")),
                catalog("needsGenre", CatalogExtra("search"), CatalogExtra("genre", isRequired = true)),
            ),
        )
        val other = Addon(id = "b", name = "B", baseUrl = "http://127.0.0.1/b", catalogs = listOf(catalog("top")))
        val picked = SearchViewModel.collectSearchCatalogs(viewModel = nullVm(), addons = listOf(addon, other))
        // Pairs come back in catalog order, and the second element of each pair is the catalog.
        assertEquals(listOf("find", "optional"), picked.map { it.second.id })
    }

    @Test
    fun suggestions_rankExactThenPrefixThenSubstringThenWords_andKeepEight() {
        val entries = listOf("The Dark Knight", "dark", "Darkman", "Knight Rider", "Darker Still")
        // dark matches exactly, Darkman and Darker Still start with it and keep their input order,
        // The Dark Knight only has it as a word, and Knight Rider is dropped.
        assertEquals(listOf("dark", "Darkman", "Darker Still", "The Dark Knight"), SearchViewModel.rankSuggestions(entries, "dark"))
        // Every query word must start a distinct word of the entry.
        assertEquals(listOf("The Dark Knight"), SearchViewModel.rankSuggestions(entries, "knight dark"))
        assertEquals(emptyList<String>(), SearchViewModel.rankSuggestions(entries, "dark dark"))
        // Twenty matches are cut down to eight.
        assertEquals(8, SearchViewModel.rankSuggestions((1..20).map { "Film $it" }, "film").size)
    }

    @Test
    fun suggestionLists_interleaveRoundRobinWithoutDuplicates() {
        val map = ConcurrentHashMap<Int, List<String>>()
        // Round robin gives A and X on the first pass, then B with the duplicate A skipped, then
        // C.
        map[0] = listOf("A", "B", "C")
        map[2] = listOf("X", "A")
        // Index 1 has not answered yet and is skipped.
        assertEquals(listOf("A", "X", "B", "C"), SearchViewModel.interleaveLists(nullVm(), map, 3))
    }

    /** The companion helpers above take the view model but do not read it; an unbuilt instance does. */
    private fun nullVm(): SearchViewModel {
        // Reads the Unsafe singleton by reflection; allocateInstance creates the object without
        // running any constructor or initializer.
        val field = sun.misc.Unsafe::class.java.getDeclaredField("theUnsafe").apply { isAccessible = true }
        return (field.get(null) as sun.misc.Unsafe).allocateInstance(SearchViewModel::class.java) as SearchViewModel
    }
}

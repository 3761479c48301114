/*
 * Checks how the meta repository builds an enrichment record from a stubbed TMDB server, choosing
 * titles, ratings and images by the requested language. setUp seeds one richly filled movie and
 * one sparse show, then points the app at the stub. Each test resolves the repository from the
 * application's graph and calls fetchEnrichment or releaseCertification, comparing fields. Cache
 * behaviour is checked through the stub's request count. The last test calls
 * ContentRatingUtils.countryCodes on its own to show which countries a language tag tries.
 */
package app.tmdb

import android.content.Context
import app.sidebar.ServiceComponent
import com.sysalin.tv.SysalinApplication
import com.sysalin.tv.data.remote.api.ServiceEndpoints
import com.sysalin.tv.data.remote.api.TmdbApi
import com.sysalin.tv.domain.model.ContentType
import com.sysalin.tv.domain.model.MetaCastMember
import com.sysalin.tv.domain.model.MetaTrailer
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubserver.tmdb.TmdbServerStub
import stubserver.tmdb.TmdbServerStub.Image
import stubserver.tmdb.TmdbServerStub.Person
import stubserver.tmdb.TmdbServerStub.Title
import stubserver.tmdb.TmdbServerStub.Video

@RunWith(RobolectricTestRunner::class)
class MetaRepositoryEnrichmentTest {
    private val server = TmdbServerStub()

    @Before
    fun setUp() {
        server.start()
        // Every choice the enrichment makes has a losing alternative: an English backdrop with a
        // higher vote against one without text, logos and posters in three languages, two ratings,
        // a person credited twice, a producer, mixed videos and messy alternative titles.
        server.movies[603] = Title(
            603, "The Matrix", "tt0133093",
            overview = "A hacker learns the truth.", genres = listOf("Action", "Science Fiction"), runtime = 136,
            status = "Released", date = "1999-03-30", voteAverage = 8.2, originalLanguage = "en", countries = listOf("United States of America"),
            cast = listOf(Person(6384, "Keanu Reeves", character = "Neo"), Person(2975, "Laurence Fishburne", character = "Morpheus")),
            crew = listOf(
                Person(9340, "Lana Wachowski", job = "Director", department = "Directing"),
                Person(9340, "Lana Wachowski", job = "Writer", department = "Writing"),
                Person(1, "Joel Silver", job = "Producer", department = "Production"),
            ),
            images = listOf(
                Image("backdrops", "/en-backdrop.jpg", "en", vote = 9.0),
                Image("backdrops", "/clean-backdrop.jpg", null, vote = 5.0),
                Image("logos", "/en-logo.png", "en", "US"),
                Image("logos", "/de-logo.png", "de", "DE"),
                Image("logos", "/fr-logo.png", "fr"),
                Image("posters", "/de-poster.jpg", "de"),
                Image("posters", "/en-poster.jpg", "en", vote = 9.9),
            ),
            certifications = linkedMapOf("US" to "R", "DE" to "16"),
            alternativeTitles = listOf(" Matrix ", "Matrix", ""),
            videos = listOf(Video("teaser1", "Teaser"), Video("clip1", "Clip"), Video("trailer1", "Trailer"), Video("vimeo1", "Trailer", site = "Vimeo")),
            localizedNames = mapOf("de" to "Matrix"),
        )
        // The show has no images, so its logo comes back null. Its single rating is for a country
        // that a French tag does not try.
        server.shows[1399] = Title(
            1399, "Game of Thrones", "tt0944947", status = "Ended", date = "2011-04-17", lastAirDate = "2019-05-19", runtime = 60,
            cast = listOf(Person(22970, "Peter Dinklage", character = "Tyrion Lannister")),
            certifications = mapOf("GB" to "15"),
        )
        RuntimeEnvironment.getApplication().getSharedPreferences(ServiceEndpoints.PREFS, Context.MODE_PRIVATE).edit()
            .putString(TmdbApi.KEY_BASE_URL, server.baseUrl).commit()
    }

    @After
    fun tearDown() = server.stop()

    /**
     * Resolved anew on each call from the application's graph, with the same binding the browse
     * test uses.
     */
    private fun repository(): MetaRepository {
        val app = RuntimeEnvironment.getApplication() as SysalinApplication
        return (app.b() as ServiceComponent).provider102.get() as MetaRepository
    }

    @Test
    fun aMovieIsEnrichedInTheAskedLanguage() = runBlocking {
        // The localised name map supplies the German title, while originalTitle keeps the source
        // title.
        val e = repository().fetchEnrichment(603, ContentType.MOVIE, "de-DE")!!
        assertEquals("Matrix", e.localizedTitle)
        assertEquals("The Matrix", e.originalTitle)
        assertEquals(listOf("Action", "Science Fiction"), e.genres)
        // The German rating, the German logo and poster; the backdrop without text.
        assertEquals("16", e.ageRating)
        // Logos and posters come at the w500 size and the backdrop at w1280. The German poster
        // wins over the English one even though the English poster has the higher vote.
        assertEquals("https://image.tmdb.org/t/p/w500/de-logo.png", e.logo)
        assertEquals("https://image.tmdb.org/t/p/w500/de-poster.jpg", e.poster)
        // The backdrop with a null language is chosen, although its vote of 5.0 is below the
        // English backdrop's 9.0.
        assertEquals("https://image.tmdb.org/t/p/w1280/clean-backdrop.jpg", e.backdrop)
        // The person credited as both Director and Writer appears once in each list, and the
        // Producer credit goes into neither.
        assertEquals(listOf("Lana Wachowski"), e.director)
        assertEquals(listOf("Lana Wachowski"), e.writer)
        // Cast members keep the seeded order and carry their person id as the last field.
        assertEquals(listOf(MetaCastMember("Keanu Reeves", "Neo", null, 6384), MetaCastMember("Laurence Fishburne", "Morpheus", null, 2975)), e.castMembers)
        // For a movie, releaseInfo is only the year part of the release date.
        assertEquals("1999", e.releaseInfo)
        assertEquals(136, e.runtimeMinutes)
        assertEquals(listOf("United States of America"), e.countries)
        // The three seeded values are trimmed, the blank one is dropped and the duplicate
        // collapses, leaving one title.
        assertEquals(listOf("Matrix"), e.alternativeTitles)
        // YouTube trailers before teasers; clips and other sites are left out.
        assertEquals(listOf("trailer1", "teaser1"), e.trailers.map { (it as MetaTrailer).ytId })
    }

    @Test
    fun aBlankLanguageMeansUsEnglish() = runBlocking {
        // A single space counts as blank, so the results match an en-US request: the US rating and
        // the English logo and poster.
        val e = repository().fetchEnrichment(603, ContentType.MOVIE, " ")!!
        assertEquals("The Matrix", e.localizedTitle)
        assertEquals("R", e.ageRating)
        assertEquals("https://image.tmdb.org/t/p/w500/en-logo.png", e.logo)
        assertEquals("https://image.tmdb.org/t/p/w500/en-poster.jpg", e.poster)
    }

    @Test
    fun showsUseTheShowEndpointsAndFallBackToAnyRating() = runBlocking {
        val repo = repository()
        val e = repo.fetchEnrichment(1399, ContentType.SERIES, "fr-FR")!!
        assertEquals("Game of Thrones", e.localizedTitle)
        // No French or US rating: the only one there is.
        assertEquals("15", e.ageRating)
        // For a show, releaseInfo spans the first air year to the last air year.
        assertEquals("2011-2019", e.releaseInfo)
        assertEquals(60, e.runtimeMinutes)
        assertEquals(listOf("Tyrion Lannister"), e.castMembers.map { (it as MetaCastMember).character })
        assertNull(e.logo)
        // releaseCertification takes the path segment tv instead of a ContentType, and with en-GB
        // it finds the GB rating directly.
        assertEquals("15", repo.releaseCertification("tv", 1399, "en-GB"))
        // Asked a second time, the enrichment comes from the cache.
        val before = server.requests.size
        // The id, type and language are the same as above, so no new request reaches the stub.
        repo.fetchEnrichment(1399, ContentType.SERIES, "fr-FR")
        assertEquals(before, server.requests.size)
    }

    @Test
    fun unknownTitlesGiveNoEnrichment() = runBlocking {
        val repo = repository()
        // An id the stub does not know gives null rather than an exception.
        assertNull(repo.fetchEnrichment(4242, ContentType.MOVIE, "en-US"))
        assertNull(repo.releaseCertification("movie", 4242, "en-US"))
        // A movie id asked as a show is not the movie.
        assertNull(repo.fetchEnrichment(603, ContentType.SERIES, "en-US"))
    }

    @Test
    fun ratingCountriesFollowTheLanguageTag() {
        // A tag with a region tries that region first, then the country the language maps to, then
        // US.
        assertEquals(listOf("AT", "DE", "US"), ContentRatingUtils.countryCodes("de-AT"))
        assertEquals(listOf("DE", "US"), ContentRatingUtils.countryCodes("de"))
        // The lower-case underscore form is accepted, and for English only US is tried.
        assertEquals(listOf("US"), ContentRatingUtils.countryCodes("en_us"))
        // An unknown language falls back to US alone.
        assertEquals(listOf("US"), ContentRatingUtils.countryCodes("xx"))
    }
}

/*
 * Checks what TrailerResolver records in ContentViewModel in two cases: an imported film with
 * neither a TMDB id nor a trailer, and an id that no catalogue row lists. TMDB requests are sent
 * to a stub through the endpoint preferences. One film is then imported, and the view model's
 * catalogue load is joined so its single entry key is known before resolving.
 */
package app.ondemand

import android.content.Context
import app.livetv2.PlaylistSource
import app.sidebar.ServiceComponent
import com.sysalin.tv.data.remote.api.ServiceEndpoints
import com.sysalin.tv.data.remote.api.TmdbApi
import com.sysalin.tv.SysalinApplication
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubserver.iptv.IptvPanelStub
import stubserver.tmdb.TmdbServerStub

@RunWith(RobolectricTestRunner::class)
class TrailerResolverTest {
    private val server = IptvPanelStub()
    /**
     * Started as soon as it is constructed and stopped in tearDown together with the panel stub.
     */
    private val tmdb = TmdbServerStub().start()
    private val component get() = (RuntimeEnvironment.getApplication() as SysalinApplication).b() as ServiceComponent

    @After
    fun tearDown() {
        server.stop()
        tmdb.stop()
    }

    @Test
    fun listedTitleWithNoTrailerIsAMiss_unlistedIdIsLeftAlone() = runBlocking {
        // commit rather than apply, so the stub URL is stored before the import and the resolvers
        // run.
        RuntimeEnvironment.getApplication().getSharedPreferences(ServiceEndpoints.PREFS, Context.MODE_PRIVATE).edit()
            .putString(TmdbApi.KEY_BASE_URL, tmdb.baseUrl).commit()
        server.accounts["user"] = "pass"
        server.movies += IptvPanelStub.Movie(7, "Dune", "Sci-Fi")
        (component.provider20.get() as app.livetv.ChannelStore).update {
            listOf(PlaylistSource(id = "p1", name = "Panel", url = server.baseUrl, xtreamServer = server.baseUrl, xtreamUsername = "user", xtreamPassword = "pass"))
        }
        (component.provider23.get() as OnDemandImporter).importSources("p1", true)
        val vm = ContentViewModel(RuntimeEnvironment.getApplication())
        vm.loadCatalogs().join()
        // single() throws unless exactly one catalogue entry was loaded.
        val key = vm.entries.keys.single()

        // No TMDB id (its lookup fails and is tolerated) and no trailer: a miss. An id no row lists records nothing.
        TrailerResolver(vm, "nuviovod:$key").resolve()
        // p9 is no stored source, so this id matches no row.
        TrailerResolver(vm, "nuviovod:p9:404").resolve()
        assertEquals(setOf("nuviovod:$key"), vm.trailerMisses)
        assertTrue(vm.trailerUrls.isEmpty())
    }
}

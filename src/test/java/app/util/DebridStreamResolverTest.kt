package app.util

import android.content.Context
import androidx.datastore.preferences.core.edit
import app.sidebar.ServiceComponent
import com.sysalin.tv.SysalinApplication
import com.sysalin.tv.data.local.DebridKeyStore
import com.sysalin.tv.data.remote.api.ServiceEndpoints
import com.sysalin.tv.domain.model.Stream
import com.sysalin.tv.domain.model.StreamClientResolve
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubserver.debrid.TorboxServerStub

@RunWith(RobolectricTestRunner::class)
class DebridStreamResolverTest {
    @Test
    fun resolvesOncePerKeyAndCaches() = runBlocking {
        val server = TorboxServerStub("k").start() as TorboxServerStub
        try {
            val hash = "a".repeat(40)
            server.addTorrent(TorboxServerStub.Torrent(hash, listOf(TorboxServerStub.File("S/Show.S01E01.mkv", 10), TorboxServerStub.File("S/Show.S01E02.mkv", 20))))
            val app = RuntimeEnvironment.getApplication() as SysalinApplication
            app.getSharedPreferences(ServiceEndpoints.PREFS, Context.MODE_PRIVATE).edit().putString("torbox", server.baseUrl).commit()
            val component = app.b() as ServiceComponent
            val keys = component.provider191.get() as DebridKeyStore
            DebridKeyStore.dataStore(keys).edit {
                it[keys.enabledKey] = true
                it[keys.apiKeyFor("torbox")!!] = "k"
            }
            val resolver = component.provider196.get() as DebridStreamResolver

            val direct = Stream(name = "x", clientResolve = StreamClientResolve(type = "debrid", infoHash = hash, service = "torbox", cached = true))
            val results = (1..5).map { async { resolver.resolve(direct, 1, 2) } }.awaitAll()
            results.forEach { assertTrue(it.toString(), it is StreamSuccess) }
            assertEquals("Show.S01E02.mkv", (results[0] as StreamSuccess).stream.behaviorHints?.filename)
            // Five waiters on one key share one resolve.
            assertEquals(1, server.calls.count { it == "/v1/api/torrents/createtorrent" })
            assertTrue(resolver.resolveUrl(direct, 1, 2)?.url?.contains("/dl/") == true)
            resolver.resolve(direct, 1, 2)
            // Served from the cache: no second request.
            assertEquals(1, server.calls.count { it == "/v1/api/torrents/createtorrent" })
            // The link is kept 15 minutes: aged 14 minutes it is still served, aged past 15 it is resolved again.
            @Suppress("UNCHECKED_CAST")
            val cache = DebridStreamResolver::class.java.getDeclaredField("cache").apply { isAccessible = true }.get(resolver) as MutableMap<String, AppMode>
            cache.replaceAll { _, entry -> entry.copy(timestamp = System.currentTimeMillis() - 14 * 60_000L) }
            resolver.resolve(direct, 1, 2)
            assertEquals(1, server.calls.count { it == "/v1/api/torrents/createtorrent" })
            cache.replaceAll { _, entry -> entry.copy(timestamp = System.currentTimeMillis() - 15 * 60_000L - 1_000L) }
            assertEquals(null, resolver.resolveUrl(direct, 1, 2))
            assertTrue(resolver.resolve(direct, 1, 2) is StreamSuccess)
            assertEquals(2, server.calls.count { it == "/v1/api/torrents/createtorrent" })

            // A plain torrent stream goes through the local path of the active service.
            val local = Stream(name = "t", infoHash = hash)
            val r = resolver.resolve(local, 1, 1)
            assertEquals("Show.S01E01.mkv", (r as StreamSuccess).stream.behaviorHints?.filename)

            // A stream that already has a URL is left as it is.
            val plain = Stream(url = "http://127.0.0.1/a")
            assertEquals(StreamSuccess(plain), resolver.resolve(plain, null, null))
        } finally {
            server.stop()
        }
    }

    @Test
    fun nothingResolvesWhileDebridIsOffOrForAnotherService() = runBlocking {
        val component = (RuntimeEnvironment.getApplication() as SysalinApplication).b() as ServiceComponent
        val keys = component.provider191.get() as DebridKeyStore
        val resolver = component.provider196.get() as DebridStreamResolver
        val direct = Stream(name = "x", clientResolve = StreamClientResolve(type = "debrid", infoHash = "b".repeat(40), service = "realdebrid"))
        // A key but debrid switched off.
        DebridKeyStore.dataStore(keys).edit { it[keys.apiKeyFor("realdebrid")!!] = "rd" }
        assertEquals(false, resolver.canResolve(direct))
        // On, but the active service is torbox (preferred and keyed): realdebrid streams are not resolved.
        DebridKeyStore.dataStore(keys).edit {
            it[keys.enabledKey] = true
            it[keys.apiKeyFor("torbox")!!] = "tb"
            it[keys.activeProviderKey] = "torbox"
        }
        assertEquals(false, resolver.canResolve(direct))
        // Preferring realdebrid makes it the resolver.
        DebridKeyStore.dataStore(keys).edit { it[keys.activeProviderKey] = "realdebrid" }
        assertEquals(true, resolver.canResolve(direct))
        // The stored active provider falls back to the first keyed service once its own key is gone.
        assertEquals("torbox", DebridKeyStore.resolveActiveProvider(keys, "realdebrid", "tb", "", ""))
        assertEquals("", DebridKeyStore.resolveActiveProvider(keys, "pellefen", "", "", ""))
    }
}

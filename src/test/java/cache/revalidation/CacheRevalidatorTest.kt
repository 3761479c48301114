package cache.revalidation

import org.robolectric.RuntimeEnvironment
import android.content.Context
import app.sidebar.ImageLoaderProvider
import app.sidebar.ServiceComponent
import com.sysalin.tv.SysalinApplication
import coil3.network.NetworkHeaders
import coil3.network.NetworkRequest
import coil3.network.NetworkResponse
import coil3.request.CachePolicy
import coil3.request.ImageRequest
import coil3.request.Options
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import android.os.Looper

/** The image cache serves a cached image at once and checks it with its server in the background. */
@RunWith(RobolectricTestRunner::class)
class CacheRevalidatorTest {
    private val server: HttpServer = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
    /** The If-None-Match header of each image request ("" when none was sent). */
    private val conditions = CopyOnWriteArrayList<String>()
    @Volatile private var etag = "\"v1\""
    private val context: Context get() = RuntimeEnvironment.getApplication()
    private val url get() = "http://127.0.0.1:${server.address.port}/poster.png"

    @Before
    fun setUp() {
        CacheRevalidator.pendingKeys.clear()
        CacheRevalidator.lastRevalidatedAt.clear()
        server.createContext("/poster.png") { ex ->
            val sent = ex.requestHeaders.getFirst("If-None-Match").orEmpty()
            conditions += sent
            ex.responseHeaders.add("ETag", etag)
            ex.responseHeaders.add("Content-Type", "image/png")
            if (sent == etag) {
                ex.sendResponseHeaders(304, -1)
            } else {
                val body = PNG
                ex.sendResponseHeaders(200, body.size.toLong())
                ex.responseBody.use { it.write(body) }
            }
            ex.close()
        }
        server.start()
    }

    @After
    fun tearDown() = server.stop(0)

    private fun awaitTrue(what: String, condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 5_000
        while (!condition()) {
            check(System.currentTimeMillis() < deadline) { "not reached: $what (requests $conditions)" }
            Thread.sleep(10)
        }
    }

    @Test
    fun aCachedImageIsCheckedWithItsServer_throughTheAppsImageLoader() {
        // The app's own image loader, as the graph (id 28) hands it to the screens.
        val provider = ((context as SysalinApplication).b() as ServiceComponent).provider28.get() as ImageLoaderProvider
        val loader = provider.get()
        // The load runs off the main thread, which keeps running its looper (the image loader posts to it).
        fun load() {
            val done = java.util.concurrent.atomic.AtomicBoolean(false)
            Thread {
                runBlocking { loader.execute(ImageRequest.Builder(context).data(url).memoryCachePolicy(CachePolicy.DISABLED).build()) }
                done.set(true)
            }.start()
            awaitTrue("image load") { shadowOf(Looper.getMainLooper()).idle(); done.get() }
        }

        load()
        awaitTrue("first download") { conditions.size == 1 }
        assertEquals("", conditions[0])
        assertNotNull(loader.diskCache!!.openSnapshot(url)?.also { it.close() })

        // From the disk cache: the image is checked in the background with its ETag; the server says 304.
        load()
        awaitTrue("revalidation") { conditions.size == 2 && CacheRevalidator.lastRevalidatedAt.containsKey(url) }
        assertEquals("\"v1\"", conditions[1])
        assertNotNull(loader.diskCache!!.openSnapshot(url)?.also { it.close() })
    }

    @Test
    fun aChangedImageIsDropped_andOneImageIsCheckedAtMostOnceInTenMinutes() {
        val provider = ImageLoaderProvider(context, OkHttpClient())
        val disk = provider.get().diskCache!!
        disk.openEditor(url)!!.apply {
            disk.fileSystem.write(data) { writeUtf8("old image") }
            commit()
        }
        val revalidator = CacheRevalidator(provider.revalidationClient, provider)
        val cached = NetworkResponse(code = 200, headers = NetworkHeaders.Builder().set("ETag", "\"v0\"").build())
        val options = Options(context)

        // The cached response is served as it is; the server has a newer image, so the cached copy goes.
        val result = runBlocking { revalidator.read(cached, NetworkRequest(url), options) }
        assertSame(cached, result.response)
        awaitTrue("dropped") { CacheRevalidator.lastRevalidatedAt.containsKey(url) }
        assertEquals(listOf("\"v0\""), conditions)
        assertNull(disk.openSnapshot(url))

        // Within ten minutes the same image is served without asking its server again.
        runBlocking { revalidator.read(cached, NetworkRequest(url), options) }
        Thread.sleep(200)
        assertEquals(1, conditions.size)
    }

    companion object {
        /** A 1x1 PNG. */
        val PNG: ByteArray = java.util.Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg=="
        )
    }
}

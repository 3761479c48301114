package com.sysalin.tv.data.remote.api

import android.content.Context
import app.playback2.DelayedRequestHandler
import app.playback2.DelayedRequestHandler.DeviceTokenStatus
import app.sidebar.ServiceComponent
import com.sysalin.tv.SysalinApplication
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.double
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubserver.trakt.TraktServerStub

/** Scrobbles (start/pause/stop with the progress percent) sent to the Trakt stand-in. */
@RunWith(RobolectricTestRunner::class)
class TraktScrobbleTest {
    private val server = TraktServerStub()
    private val app get() = RuntimeEnvironment.getApplication() as SysalinApplication
    private val component get() = app.b() as ServiceComponent
    private val api get() = component.provider104.get() as TraktApi
    private lateinit var token: String

    @Before
    fun setUp() {
        server.start()
        server.clients["client-1"] = "secret-1"
        app.getSharedPreferences(ServiceEndpoints.PREFS, Context.MODE_PRIVATE).edit()
            .putString(TraktApi.KEY_BASE_URL, server.baseUrl)
            .putString(TraktApi.KEY_CLIENT_ID, "client-1")
            .putString(TraktApi.KEY_CLIENT_SECRET, "secret-1")
            .commit()
        runBlocking {
            val service = component.provider106.get() as DelayedRequestHandler
            val device = service.startDeviceAuth()!!
            server.approve(device.userCode, "alice")
            assertEquals(DeviceTokenStatus.APPROVED, service.pollDeviceToken())
        }
        token = server.tokens.keys.single()
    }

    @After
    fun tearDown() = server.stop()

    private fun movie(imdb: String) = buildJsonObject {
        putJsonObject("movie") { put("title", "Film"); putJsonObject("ids") { put("imdb", imdb) } }
    }

    @Test
    fun startThenStopReachesTraktWithTheProgressAndCountsAsWatched() = runBlocking {
        val start = api.scrobble(token, "start", movie("tt1"), 0.0)
        assertEquals(201, start.code())
        assertEquals("start", start.body()!!["action"]!!.jsonPrimitive.content)

        val stop = api.scrobble(token, "stop", movie("tt1"), 92.5)
        assertEquals("scrobble", stop.body()!!["action"]!!.jsonPrimitive.content)
        val sent = server.scrobbles["alice"]!!
        assertEquals(listOf("start", "stop"), sent.map { it.getString("action") })
        assertEquals(listOf(0.0, 92.5), sent.map { it.getDouble("progress") })
        assertEquals(1, api.getHistory(token, 1, 10).body()!!.size)

        // The same item stopped again right away is refused as already scrobbled.
        assertEquals(409, api.scrobble(token, "stop", movie("tt1"), 95.0).code())
    }

    @Test
    fun pauseOrEarlyStopKeepsAPausedPlaybackAndSignedOutIsRefused() = runBlocking {
        val pause = api.scrobble(token, "pause", movie("tt2"), 30.0)
        assertEquals("pause", pause.body()!!["action"]!!.jsonPrimitive.content)
        val stop = api.scrobble(token, "stop", movie("tt2"), 45.0)
        assertEquals("pause", stop.body()!!["action"]!!.jsonPrimitive.content)
        assertEquals(45.0, stop.body()!!["progress"]!!.jsonPrimitive.double, 0.0)
        assertEquals(1, server.playback["alice"]!!.size)
        assertEquals(0, server.history["alice"].orEmpty().size)

        assertEquals(401, api.scrobble("not-a-token", "start", movie("tt2"), 0.0).code())
    }
}

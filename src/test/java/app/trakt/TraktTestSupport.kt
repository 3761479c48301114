package app.trakt

import android.content.Context
import com.sysalin.tv.data.remote.api.ServiceEndpoints
import com.sysalin.tv.data.remote.api.TraktApi
import org.robolectric.RuntimeEnvironment
import stubserver.trakt.TraktServerStub

/**
 * Starts [server] with the registered client "client-1" (secret "secret-1") and points the app's Trakt settings at it as
 * that client with [secret] (null leaves the secret out).
 */
internal fun startTrakt(server: TraktServerStub, secret: String? = "secret-1") {
    server.start()
    server.clients["client-1"] = "secret-1"
    traktSettings(server, "client-1", secret)
}

/** Points the app's Trakt settings at [server] with [clientId] and [secret]; a null value leaves that setting out. */
internal fun traktSettings(server: TraktServerStub, clientId: String?, secret: String?) {
    RuntimeEnvironment.getApplication().getSharedPreferences(ServiceEndpoints.PREFS, Context.MODE_PRIVATE).edit()
        .putString(TraktApi.KEY_BASE_URL, server.baseUrl)
        .putString(TraktApi.KEY_CLIENT_ID, clientId)
        .putString(TraktApi.KEY_CLIENT_SECRET, secret)
        .commit()
}

/** Signs the active profile in to Trakt as [username] through the app's device sign-in (graph 106), approved on [server]. */
internal fun signInTrakt(server: TraktServerStub, username: String) {
    val component = (RuntimeEnvironment.getApplication() as com.sysalin.tv.SysalinApplication).b() as app.sidebar.ServiceComponent
    val service = component.provider106.get() as app.playback2.DelayedRequestHandler
    kotlinx.coroutines.runBlocking {
        val device = checkNotNull(service.startDeviceAuth()) { "no Trakt device code" }
        server.approve(device.userCode, username)
        // A failed poll (a call timed out under load) is polled again, as the Trakt route's loop does.
        var status = service.pollDeviceToken()
        repeat(2) { if (status == app.playback2.DelayedRequestHandler.DeviceTokenStatus.FAILED) status = service.pollDeviceToken() }
        check(status == app.playback2.DelayedRequestHandler.DeviceTokenStatus.APPROVED) { "Trakt sign-in not approved: $status" }
    }
}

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

/*
 * Runs a device sign-in in two steps. startDeviceAuth posts a device_code grant to the service's
 * /token and returns the codes and timings. The caller then calls pollDebridDeviceAuth with that
 * device code until the result is something other than NoneResult. Both methods read the base URL
 * and client id from ServiceEndpoints on every call and share post, which always returns the HTTP
 * status with a JSON object, empty when the body does not parse.
 */
package app.util

import android.content.Context
import com.sysalin.tv.data.remote.api.ServiceEndpoints
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * The device sign-in of the debrid services that offer one ([DebridAuthMode.DeviceCode]): an OAuth
 * device grant on the service's /token. The service's base URL and the app's client id are
 * settings ([ServiceEndpoints] keys "<id>" and "<id>_client_id").
 */
class DebridDeviceAuthClient(private val context: Context, private val client: OkHttpClient) {

    private val json = Json { ignoreUnknownKeys = true }

    /**
     * Starts a sign-in. Null when the service has no device sign-in or its base URL or client id is
     * not configured; a refused request throws with "Pellefen said: <message>".
     */
    suspend fun startDeviceAuth(providerId: String): DebridDeviceAuth? {
        // The service is matched on its providerId among the known providers; an unknown id gives
        // null.
        val provider = DebridApiKeyParser.providers().firstOrNull { it.providerId == providerId } ?: return null
        if (provider.authMethod != DebridAuthMode.DeviceCode) return null
        val baseUrl = ServiceEndpoints.baseUrl(context, providerId, "")
        val clientId = ServiceEndpoints.value(context, providerId + "_client_id", "")
        // A base URL or client id that is blank in the settings means sign-in is not configured,
        // so the method returns null rather than throwing.
        if (baseUrl.isBlank() || clientId.isBlank()) return null
        val body = FormBody.Builder()
            .add("grant_type", "device_code")
            .add("response_type", "device_code")
            .add("client_id", clientId)
            .build()
        val (code, root) = post(baseUrl, body)
        val deviceCode = root.string("device_code")
        val userCode = root.string("user_code")
        // A 2xx status alone is not enough; both codes must be present. Otherwise the exception
        // text is the display name plus message, then error, then the status, such as "Pellefen
        // said: HTTP 400".
        if (code !in 200..299 || deviceCode == null || userCode == null) {
            throw IllegalStateException("${provider.displayName} said: " + (root.string("message") ?: root.string("error") ?: "HTTP $code"))
        }
        // verification_uri is preferred over verification_url, with an empty string when neither
        // is there. A missing interval defaults to 5 seconds and a missing lifetime to 600
        // seconds.
        return DebridDeviceAuth(
            deviceCode = deviceCode,
            userCode = userCode,
            verificationUrl = root.string("verification_uri") ?: root.string("verification_url").orEmpty(),
            pollIntervalSeconds = root["interval"]?.jsonPrimitive?.intOrNull ?: 5,
            expiresInSeconds = root["expires_in"]?.jsonPrimitive?.intOrNull ?: 600,
        )
    }

    /** One poll of a started sign-in. */
    suspend fun pollDebridDeviceAuth(providerId: String, deviceCode: String): DeviceAuthPollResult {
        val baseUrl = ServiceEndpoints.baseUrl(context, providerId, "")
        val clientId = ServiceEndpoints.value(context, providerId + "_client_id", "")
        // Missing configuration gives IdleResult here, while startDeviceAuth returns null in that
        // case.
        if (baseUrl.isBlank() || clientId.isBlank()) return IdleResult
        val body = FormBody.Builder()
            .add("grant_type", "device_code")
            .add("client_id", clientId)
            .add("code", deviceCode)
            .build()
        val (code, root) = post(baseUrl, body)
        val token = root.string("access_token")
        // A 2xx reply with a blank or missing access_token falls through to the error mapping
        // below.
        if (code in 200..299 && !token.isNullOrBlank()) return ApprovedResult(token)
        // slow_down counts as still pending, like authorization_pending. An absent error field,
        // including the empty object from an unparseable body, gives IdleResult.
        return when (root.string("error")) {
            "authorization_pending", "slow_down" -> NoneResult
            "expired_token", "invalid_grant" -> EmptyResult
            null -> IdleResult
            else -> MessageResult(root.string("message") ?: root.string("error_description"))
        }
    }

    /**
     * The blocking call runs on the IO dispatcher; the URL is baseUrl with trailing slashes
     * trimmed, plus /token.
     */
    private suspend fun post(baseUrl: String, body: FormBody): Pair<Int, JsonObject> = withContext(Dispatchers.IO) {
        val request = Request.Builder().url("${baseUrl.trimEnd('/')}/token").post(body).build()
        client.newCall(request).execute().use { response ->
            val text = response.body.string()
            // A body that is not a JSON object becomes an empty object, so callers see only the
            // status code and null fields.
            val root = runCatching { json.parseToJsonElement(text).jsonObject }.getOrElse { JsonObject(emptyMap()) }
            response.code to root
        }
    }

    /**
     * Null when the key is absent or holds JSON null.
     */
    private fun JsonObject.string(key: String): String? = this[key]?.jsonPrimitive?.contentOrNull
}

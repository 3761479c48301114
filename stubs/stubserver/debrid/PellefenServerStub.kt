package stubserver.debrid

import com.sun.net.httpserver.HttpExchange
import java.net.URLDecoder
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger
import stubserver.LocalHttpServer

/**
 * Stands in for the Pellefen debrid service's device sign-in (OAuth device grant on /token):
 * a form with grant_type=device_code, response_type=device_code and a known client_id hands out a
 * device code and a user code; the same grant with code=<device code> answers
 * "authorization_pending" until the user code is approved ([approve], the user's step on the
 * service's site), then the API key once, "expired_token" after [expire], "access_denied" after
 * [deny]. Unknown client ids get "invalid_client".
 */
class PellefenServerStub(private val clientId: String, private val intervalSeconds: Int = 1) : LocalHttpServer() {
    private class Pending(val userCode: String, var state: String = "pending", var apiKey: String? = null)

    private val byDeviceCode = ConcurrentHashMap<String, Pending>()
    private val next = AtomicInteger(0)

    /** The user approves the code on the service's site; the next poll gets [apiKey]. */
    fun approve(userCode: String, apiKey: String): Boolean {
        val entry = byDeviceCode.values.firstOrNull { it.userCode == userCode } ?: return false
        entry.state = "approved"
        entry.apiKey = apiKey
        return true
    }

    fun deny(userCode: String) = byDeviceCode.values.filter { it.userCode == userCode }.forEach { it.state = "denied" }

    fun expire(userCode: String) = byDeviceCode.values.filter { it.userCode == userCode }.forEach { it.state = "expired" }

    /** The user codes handed out, in order. */
    fun userCodes(): List<String> = byDeviceCode.entries.sortedBy { it.key }.map { it.value.userCode }

    override fun handle(exchange: HttpExchange) {
        if (exchange.requestURI.path.trimEnd('/') != "/token" || exchange.requestMethod != "POST") {
            return respondJson(exchange, 404, """{"status":"error","message":"not found"}""")
        }
        val form = params(exchange.requestBody.readBytes().toString(Charsets.UTF_8))
        if (form["client_id"] != clientId) return respondJson(exchange, 400, """{"error":"invalid_client"}""")
        if (form["grant_type"] != "device_code") return respondJson(exchange, 400, """{"error":"unsupported_grant_type"}""")
        val code = form["code"]
        if (code == null) {
            val n = next.incrementAndGet()
            val deviceCode = "dc%04d".format(n)
            val userCode = "PF%04d".format(n)
            byDeviceCode[deviceCode] = Pending(userCode)
            return respondJson(
                exchange, 200,
                """{"device_code":"$deviceCode","user_code":"$userCode","verification_uri":"$baseUrl/device","expires_in":600,"interval":$intervalSeconds}""",
            )
        }
        val entry = byDeviceCode[code] ?: return respondJson(exchange, 400, """{"error":"invalid_grant"}""")
        when (entry.state) {
            "approved" -> {
                entry.state = "used"
                respondJson(exchange, 200, """{"access_token":"${entry.apiKey}","token_type":"Bearer","expires_in":315360000}""")
            }
            "pending" -> respondJson(exchange, 400, """{"error":"authorization_pending"}""")
            "denied" -> respondJson(exchange, 400, """{"error":"access_denied","message":"The request was denied"}""")
            else -> respondJson(exchange, 400, """{"error":"expired_token"}""")
        }
    }

    private fun params(raw: String?): Map<String, String> =
        raw.orEmpty().split('&').filter { it.contains('=') }.associate {
            URLDecoder.decode(it.substringBefore('='), "UTF-8") to URLDecoder.decode(it.substringAfter('='), "UTF-8")
        }
}

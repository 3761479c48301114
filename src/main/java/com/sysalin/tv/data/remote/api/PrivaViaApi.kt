package com.sysalin.tv.data.remote.api

import app.privavia.ColorFactory
import app.privavia.HttpMethod2
import app.privavia.RowLoadAction
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

/** The PrivaVia account calls made with a personal API key (sent as the bearer token). */
class PrivaViaApi(private val http: ColorFactory) {
    /** The user name the key belongs to (GET /user), or null when PrivaVia refuses the key. */
    suspend fun username(apiKey: String): String? {
        val response = http.execute(RowLoadAction(HttpMethod2.GET, "/user", emptyMap(), "", apiKey, "user:$apiKey")) {}
        if (response.statusCode !in 200..299) return null
        val body = runCatching { Json.parseToJsonElement(response.body).jsonObject }.getOrNull() ?: return null
        return body["username"]?.jsonPrimitive?.content ?: body["id"]?.jsonPrimitive?.content
    }
}

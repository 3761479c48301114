package com.sysalin.tv.core.server

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import java.util.UUID

/**
 * The addon web config server behind the addon manager's QR code. GET /api/config gives the
 * installed addons and catalogs ([configJson]); POST /api/config with the edited list becomes a
 * [PendingAddonChange] handed to [onChange] — nothing is applied until the TV confirms it.
 * The TMDB/Trakt source pickers of the collections editor ask through the extra routes.
 */
class AddonConfigServer(
    configJson: () -> String,
    onChange: (PendingAddonChange) -> Unit,
    extraRoutes: Map<String, () -> String> = emptyMap(),
) : LocalConfigServer("Addons", configJson, { body -> onChange(parseChange(body)) }, extraRoutes) {

    companion object {
        private val json = Json { ignoreUnknownKeys = true }

        /**
         * Reads the page's POST body: {"addons": [url or {"baseUrl"|"transportUrl"|"url": ...}],
         * "catalogOrder": [...], "disabledCatalogs": [...] (or the edited "catalogs" list of GET
         * /api/config), "collections": <json or string>,
         * "disabledCollections": [...], "followAddonsOrder": bool}. A body without an addon list
         * is rejected (the server answers 400).
         */
        @JvmStatic
        fun parseChange(body: String): PendingAddonChange {
            val root = json.parseToJsonElement(body).jsonObject
            val addons = root["addons"] as? JsonArray ?: throw IllegalArgumentException("addons missing")
            val urls = addons.mapNotNull { element ->
                when (element) {
                    is JsonPrimitive -> element.contentOrNull
                    is JsonObject -> listOf("baseUrl", "transportUrl", "url")
                        .firstNotNullOfOrNull { (element[it] as? JsonPrimitive)?.contentOrNull }
                    else -> null
                }?.trim()?.takeIf { it.isNotEmpty() }
            }
            fun strings(name: String): List<String> =
                (root[name] as? JsonArray)?.mapNotNull { (it as? JsonPrimitive)?.contentOrNull }.orEmpty()
            val collections = root["collections"]?.let { element ->
                if (element is JsonPrimitive) element.contentOrNull else element.toString()
            }
            // The page may also send back the "catalogs" list it was given (GET /api/config), edited:
            // its order is the catalog order and its "disabled" flags the hidden catalogs.
            val catalogs = (root["catalogs"] as? JsonArray)?.mapNotNull { it as? JsonObject }.orEmpty()
            fun catalogKey(entry: JsonObject, name: String) = (entry[name] as? JsonPrimitive)?.contentOrNull
            val order = if (root.containsKey("catalogOrder")) strings("catalogOrder") else catalogs.mapNotNull { catalogKey(it, "key") }
            val disabled = if (root.containsKey("disabledCatalogs")) {
                strings("disabledCatalogs")
            } else {
                catalogs.filter { (it["disabled"] as? JsonPrimitive)?.booleanOrNull == true }
                    .mapNotNull { catalogKey(it, "disableKey") ?: catalogKey(it, "key") }
            }
            return PendingAddonChange(
                id = UUID.randomUUID().toString(),
                proposedUrls = urls,
                proposedCatalogOrderKeys = order,
                proposedDisabledCatalogKeys = disabled,
                proposedCollectionsJson = collections,
                proposedDisabledCollectionKeys = strings("disabledCollections"),
                proposedFollowAddonsOrder = (root["followAddonsOrder"] as? JsonPrimitive)?.booleanOrNull,
            )
        }

        /** Starts on the first free port of [LocalConfigServer.PORTS]; null when all are taken. */
        @JvmStatic
        fun startOnAvailablePort(
            configJson: () -> String,
            onChange: (PendingAddonChange) -> Unit,
            extraRoutes: Map<String, () -> String> = emptyMap(),
        ): AddonConfigServer? = startFirst { AddonConfigServer(configJson, onChange, extraRoutes) }
    }
}

/*
 * Builds route strings for catalog "see all" screens and entity browse screens. Each text segment
 * is URL-encoded as UTF-8, and the plus signs that URLEncoder writes for spaces become %20. The
 * two encoders give the same output and differ only in the checked exception they declare.
 */
package app.navigation

import java.io.UnsupportedEncodingException
import java.net.URLEncoder

abstract class BrowseRouteUrls {
    companion object {
        // URL-encodes a route segment, writing spaces as %20
        @JvmStatic
        @Throws(UnsupportedEncodingException::class)
        fun encodeUrlPart(str: String): String {
            val encoded = URLEncoder.encode(str, "UTF-8")
            return encoded.replace("+", "%20")
        }

        @JvmStatic
        fun encodeUrlPathPart(str: String): String {
            val encoded = URLEncoder.encode(str, "UTF-8")
            return encoded.replace("+", "%20")
        }

        @JvmStatic
        @Throws(UnsupportedEncodingException::class)
        fun catalogSeeAllUrl(catalogId: String, addonId: String, type: String, fromSearch: Boolean): String {
            // Example: catalogSeeAllUrl("top", "my list", "movie", true) gives
            // catalog_see_all/top/my%20list/movie?fromSearch=true.
            return "catalog_see_all/" + encodeUrlPart(catalogId) + "/" + encodeUrlPart(addonId) + "/" + encodeUrlPart(type) + "?fromSearch=" + fromSearch
        }

        @JvmStatic
        fun tmdbEntityBrowseUrl(entityId: Int, entityKind: String, entityName: String, sourceType: String): String {
            // entityId is written as a plain decimal number without encoding; the kind, name and
            // sourceType values are all encoded.
            return "tmdb_entity_browse/" + encodeUrlPathPart(entityKind) + "/" + entityId + "/" + encodeUrlPathPart(entityName) + "?sourceType=" + encodeUrlPathPart(sourceType)
        }
    }
}

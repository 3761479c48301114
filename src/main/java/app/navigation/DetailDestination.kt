/*
 * Builds the "detail" route for a title and defines a destination marker whose equality depends
 * only on its type. detailUrl encodes the item id and type into the path, then writes the
 * remaining arguments as query parameters in a fixed order. detailUrlWithDefaults uses a bitmask
 * to reset chosen arguments before it delegates to detailUrl. createRoute reaches the same builder
 * through Kotlin default arguments.
 */
package app.navigation

import app.dispatch2.StringResources
import app.playback.StringBuilderHelper
import java.net.URLEncoder

class DetailDestination {
    /**
     * Any two DetailDestination instances are equal, which matches the constant hash code and the
     * fixed toString.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        return other is DetailDestination
    }

    override fun hashCode(): Int {
        return -1534774579
    }

    override fun toString(): String {
        return "Detail"
    }

    companion object {
        @JvmStatic
        fun encodeUrlPart(str: String): String {
            val encoded = URLEncoder.encode(str, "UTF-8")
            return encoded.replace("+", "%20")
        }

        // Each set bit of mask replaces the matching argument with its default value
        @JvmStatic
        fun detailUrlWithDefaults(itemId: String, itemType: String, addonBaseUrl: String?, returnFocusSeason: Int?, returnFocusEpisode: Int?, returnToHomeOnBack: Boolean, heroBackdropUrl: String?, playOnLoad: Boolean, manualSelection: Boolean, mask: Int): String {
            // Bits: 4 addonBaseUrl, 8 season, 16 episode, 32 returnToHomeOnBack, 64
            // heroBackdropUrl, 128 playOnLoad, 256 manualSelection; bits 1 and 2 are not read, so
            // itemId and itemType always pass through. Example: 504 = 8+16+32+64+128+256 keeps
            // only addonBaseUrl, and 440 = 8+16+32+128+256 keeps addonBaseUrl and heroBackdropUrl.
            return detailUrl(itemId, itemType, if ((mask and 4) != 0) null else addonBaseUrl,
                    if ((mask and 8) != 0) null else returnFocusSeason,
                    if ((mask and 16) != 0) null else returnFocusEpisode,
                    if ((mask and 32) != 0) false else returnToHomeOnBack,
                    if ((mask and 64) != 0) null else heroBackdropUrl,
                    if ((mask and 128) != 0) false else playOnLoad,
                    if ((mask and 256) != 0) false else manualSelection)
        }

        /** The detail route of a title; the other arguments keep their route defaults. */
        @JvmStatic
        fun createRoute(itemId: String, itemType: String, addonBaseUrl: String? = null, returnFocusSeason: Int? = null, returnFocusEpisode: Int? = null, returnToHomeOnBack: Boolean = false, heroBackdropUrl: String? = null, playOnLoad: Boolean = false, manualSelection: Boolean = false): String =
            detailUrl(itemId, itemType, addonBaseUrl, returnFocusSeason, returnFocusEpisode, returnToHomeOnBack, heroBackdropUrl, playOnLoad, manualSelection)

        @JvmStatic
        fun detailUrl(itemId: String, itemType: String, addonBaseUrl: String?, returnFocusSeason: Int?, returnFocusEpisode: Int?, returnToHomeOnBack: Boolean, heroBackdropUrl: String?, playOnLoad: Boolean, manualSelection: Boolean): String {
            val encodedItemId = encodeUrlPart(itemId)
            val encodedItemType = encodeUrlPart(itemType)
            // A null URL becomes an empty value rather than a missing key, so the route always
            // carries every query key.
            val encodedAddonBaseUrl = if (addonBaseUrl != null) encodeUrlPart(addonBaseUrl) else ""
            val encodedBackdropUrl = if (heroBackdropUrl != null) encodeUrlPart(heroBackdropUrl) else ""
            // A null season or episode gives an empty value, as in "returnFocusSeason=&".
            val season: Any = returnFocusSeason ?: ""
            val episode: Any = returnFocusEpisode ?: ""
            val builder = StringBuilderHelper.concatToBuilder("detail/", encodedItemId, "/", encodedItemType, "?addonBaseUrl=")
            builder.append(encodedAddonBaseUrl)
            builder.append("&returnFocusSeason=")
            builder.append(season)
            builder.append("&returnFocusEpisode=")
            builder.append(episode)
            builder.append("&returnToHomeOnBack=")
            builder.append(returnToHomeOnBack)
            builder.append("&heroBackdropUrl=")
            // The encoded backdrop, the playOnLoad and manualSelection keys, and the playOnLoad
            // flag go to a helper that writes into the same builder. The manualSelection value is
            // appended only after the helper returns.
            StringResources.appendWithFlag(encodedBackdropUrl, "&playOnLoad=", "&manualSelection=", builder, playOnLoad)
            builder.append(manualSelection)
            return builder.toString()
        }
    }
}

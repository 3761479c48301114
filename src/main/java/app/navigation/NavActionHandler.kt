/*
 * Turns a fixed action code plus three untyped arguments into a route string and passes it, with
 * the navigator, to y_2.p, or hands item arguments to CardBackground.navigateToItem. The action
 * code decides how the arguments are read: person id, name and preferCrew; item id, type and addon
 * URL; or catalog, addon and type. Some detail actions take the shared
 * CardContent.pendingBackdropUrl and clear it. Every path returns Unit.
 */
package app.navigation

import app.card.CardContent
import java.net.URLEncoder
import l5.n0_2
import l5.y_2

/**
 * action is fixed when the handler is built. Callers must pass arguments of the types the matching
 * branch casts to, or the cast throws.
 */
class NavActionHandler(val navigator: n0_2, val action: Int) : (Any?, Any?, Any?) -> Any? {

    override fun invoke(first: Any?, second: Any?, third: Any?): Any? {
        when (action) {
            0 -> {
                val personId = first as Int
                val personName = second as String
                val preferCrew = third as Boolean
                // Spaces in the name become %20, so the name "Lead Actor" with id 42 gives
                // cast_detail/42/Lead%20Actor?preferCrew=false. Action 14 builds the same route.
                val encodedName = URLEncoder.encode(personName, "UTF-8").replace("+", "%20")
                y_2.p(navigator, "cast_detail/" + personId + "/" + encodedName + "?preferCrew=" + preferCrew, null, 6)
            }
            // Actions 1, 2 and 3 and the else branch all go to CardBackground.navigateToItem, and
            // addonBaseUrl may be null in each of them.
            1 -> {
                val itemId = first as String
                val itemType = second as String
                val addonBaseUrl = third as String?
                CardBackground.navigateToItem(navigator, itemId, itemType, addonBaseUrl)
            }
            2 -> {
                val itemId = first as String
                val itemType = second as String
                val addonBaseUrl = third as String?
                CardBackground.navigateToItem(navigator, itemId, itemType, addonBaseUrl)
            }
            3 -> {
                val itemId = first as String
                val itemType = second as String
                val addonBaseUrl = third as String?
                CardBackground.navigateToItem(navigator, itemId, itemType, addonBaseUrl)
            }
            4 -> {
                val itemId = first as String
                val itemType = second as String
                // third must be a non-null String here; a null value fails the cast.
                val addonBaseUrl = third as String
                // The pending backdrop is read and then cleared, so only one navigation uses it; a
                // later backdrop action gets null unless the value is set again.
                val backdropUrl = CardContent.pendingBackdropUrl
                CardContent.pendingBackdropUrl = null
                // Mask 440 keeps addonBaseUrl and the taken backdrop and resets season, episode,
                // returnToHomeOnBack, playOnLoad and manualSelection. Actions 7, 10 and 12 do the
                // same.
                y_2.p(navigator, DetailDestination.detailUrlWithDefaults(itemId, itemType, addonBaseUrl, null, null, false, backdropUrl, false, false, 440), null, 6)
            }
            5 -> {
                val itemId = first as String
                val itemType = second as String
                val addonBaseUrl = third as String?
                y_2.p(navigator, DetailDestination.detailUrlWithDefaults(itemId, itemType, addonBaseUrl, null, null, false, null, false, false, 504), null, 6)
            }
            6 -> {
                val itemId = first as String
                val itemType = second as String
                val addonBaseUrl = third as String?
                y_2.p(navigator, DetailDestination.detailUrlWithDefaults(itemId, itemType, addonBaseUrl, null, null, false, null, false, false, 504), null, 6)
            }
            7 -> {
                val itemId = first as String
                val itemType = second as String
                val addonBaseUrl = third as String
                val backdropUrl = CardContent.pendingBackdropUrl
                CardContent.pendingBackdropUrl = null
                y_2.p(navigator, DetailDestination.detailUrlWithDefaults(itemId, itemType, addonBaseUrl, null, null, false, backdropUrl, false, false, 440), null, 6)
            }
            8 -> {
                val itemId = first as String
                val itemType = second as String
                val addonBaseUrl = third as String?
                y_2.p(navigator, DetailDestination.detailUrlWithDefaults(itemId, itemType, addonBaseUrl, null, null, false, null, false, false, 504), null, 6)
            }
            9 -> {
                val itemId = first as String
                val itemType = second as String
                val addonBaseUrl = third as String
                // Unlike actions 5, 6 and 8, this branch requires a non-null addonBaseUrl, but it
                // builds the same mask 504 route.
                y_2.p(navigator, DetailDestination.detailUrlWithDefaults(itemId, itemType, addonBaseUrl, null, null, false, null, false, false, 504), null, 6)
            }
            10 -> {
                val itemId = first as String
                val itemType = second as String
                val addonBaseUrl = third as String
                val backdropUrl = CardContent.pendingBackdropUrl
                CardContent.pendingBackdropUrl = null
                y_2.p(navigator, DetailDestination.detailUrlWithDefaults(itemId, itemType, addonBaseUrl, null, null, false, backdropUrl, false, false, 440), null, 6)
            }
            11 -> {
                val catalogId = first as String
                val addonId = second as String
                val type = third as String
                // A catalog "see all" route marked fromSearch=true; action 13 builds the same
                // route with false.
                y_2.p(navigator, BrowseRouteUrls.catalogSeeAllUrl(catalogId, addonId, type, true), null, 6)
            }
            12 -> {
                val itemId = first as String
                val itemType = second as String
                val addonBaseUrl = third as String
                val backdropUrl = CardContent.pendingBackdropUrl
                CardContent.pendingBackdropUrl = null
                y_2.p(navigator, DetailDestination.detailUrlWithDefaults(itemId, itemType, addonBaseUrl, null, null, false, backdropUrl, false, false, 440), null, 6)
            }
            13 -> {
                val catalogId = first as String
                val addonId = second as String
                val type = third as String
                y_2.p(navigator, BrowseRouteUrls.catalogSeeAllUrl(catalogId, addonId, type, false), null, 6)
            }
            14 -> {
                val personId = first as Int
                val personName = second as String
                val preferCrew = third as Boolean
                val encodedName = URLEncoder.encode(personName, "UTF-8").replace("+", "%20")
                y_2.p(navigator, "cast_detail/" + personId + "/" + encodedName + "?preferCrew=" + preferCrew, null, 6)
            }
            else -> {
                // Any code not listed above, including negative values, takes the item-navigation
                // path.
                val itemId = first as String
                val itemType = second as String
                val addonBaseUrl = third as String?
                CardBackground.navigateToItem(navigator, itemId, itemType, addonBaseUrl)
            }
        }
        return Unit
    }
}

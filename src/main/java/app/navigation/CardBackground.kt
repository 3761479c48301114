package app.navigation

import androidx.navigation.NavController

/** Opening a card's item: its detail page. */
object CardBackground {
    /** Navigates to the detail route of [itemId]/[itemType], from the addon at [addonBaseUrl] when known. */
    @JvmStatic
    fun navigateToItem(navigator: NavController, itemId: String, itemType: String, addonBaseUrl: String?) {
        l5.y_2.p(navigator, DetailDestination.detailUrlWithDefaults(itemId, itemType, addonBaseUrl, null, null, false, null, false, false, 504), null, 6)
    }
}

package app.navigation

import androidx.navigation.NavController

/** Opening a card's item: its detail page. */
object CardBackground {
    /** A card local, built once at class load from factory 22 (default 0). */
    @JvmField
    val value: g1.e3_2<Any?> = g1.e3_2(app.init.ServiceInitializer(22))

    /** Navigates to the detail route of [itemId]/[itemType], from the addon at [addonBaseUrl] when known. */
    @JvmStatic
    fun navigateToItem(navigator: NavController, itemId: String, itemType: String, addonBaseUrl: String?) {
        l5.y_2.p(navigator, DetailDestination.detailUrlWithDefaults(itemId, itemType, addonBaseUrl, null, null, false, null, false, false, 504), null, 6)
    }
}

package app.card

/**
 * What a card hands to the navigation when it is opened: the backdrop it showed, for the detail
 * page's hero. The detail navigation reads it once and clears it.
 */
object CardContent {
    @JvmStatic
    @Volatile
    var pendingBackdropUrl: String? = null
}

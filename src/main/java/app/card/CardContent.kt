package app.card

/**
 * What a card hands to the navigation when it is opened: the backdrop it showed, for the detail
 * page's hero. The detail navigation reads it once and clears it.
 */
object CardContent {
    @JvmStatic
    @Volatile
    var pendingBackdropUrl: String? = null

    /** The last non-blank backdrop a library card handed over (app/recording/RecordingCallback case 4). */
    @JvmStatic
    @Volatile
    var lastValidBackdropUrl: String? = null
}

package app.cards

/**
 * What a home card stands for (a catalog item, a continue-watching entry, an error card); the
 * focused card is remembered as one of these and the click handlers branch on the subclass.
 */
abstract class CardContent {
    companion object {
        /** The search text stored before any search ran. */
        @JvmField
        val defaultValue: String = ""
    }
}

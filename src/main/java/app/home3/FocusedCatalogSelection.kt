/*
 * Pairs a focus key with the card content it refers to.
 */
package app.home3

import app.cards.CardContent

data class FocusedCatalogSelection(
    val focusKey: String,
    val payload: CardContent
)

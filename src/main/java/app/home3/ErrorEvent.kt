package app.home3

import app.cards.CardContent

/** An error card of a home row, known by its focus key (as [CatalogEntry] is by its own). */
data class ErrorEvent(val focusKey: String) : CardContent()

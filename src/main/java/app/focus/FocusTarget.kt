package app.focus

/** The home card a focus key points at; the same type as app.cards.CardContent. */
typealias FocusTarget = app.cards.CardContent

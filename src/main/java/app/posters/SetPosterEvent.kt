package app.posters

/** A function of one list item, as app.addons.ui.IndexedItemInvoker (its other kinds) calls it. */
typealias SetPosterEvent = app.ui.ItemContentFunction

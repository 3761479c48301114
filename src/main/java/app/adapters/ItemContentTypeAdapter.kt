package app.adapters

/** A lazy row's content type by index: the build's ListItemGetter (no content type for these kinds). */
typealias ItemContentTypeAdapter = app.ondemand.ListItemGetter

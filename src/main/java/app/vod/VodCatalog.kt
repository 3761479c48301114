package app.vod

/** The on-demand catalog: its items by category and their stream addresses. */
typealias VodCatalog = app.ondemand.ContentViewModel

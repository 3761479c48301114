package app.ondemand

/**
 * What an on-demand card leads to: the detail page of an addon item ([Details]) or the local
 * item's own actions ([Provider]).
 */
sealed interface CatalogViewModel

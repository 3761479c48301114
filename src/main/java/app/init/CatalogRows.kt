package app.init

/** The modern home's rows in display order, passed around as one value; equal when the rows are. */
data class CatalogRows(val items: List<Any?>)

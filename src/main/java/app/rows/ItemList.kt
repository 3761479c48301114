package app.rows

/** A list of rows: the home's item list. */
typealias ItemList = app.home3.ItemList<*>

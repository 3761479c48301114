package app.model

/** An entry of a list the user orders, by its id. */
class OrderedEntry(val id: String)

/** An entry whose name was already resolved. */
class ResolvedEntry(val name: String)

package app.catalog

import app.navigation.EntryHost
import app.navigation.EntryRegistry

/** The catalog lookup's entry host (pick: it owns one registry). */
class CatalogLookupEvent : EntryHost {
    private val entries = EntryRegistry()

    override fun registry(): EntryRegistry = entries
}

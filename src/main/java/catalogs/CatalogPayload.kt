package catalogs

/** The home catalogs as sent or stored: each catalog entry and whether unreleased items are hidden (described by AbstractValueEncoder.describePayload). */
class CatalogPayload(val items: List<Item>, val hideUnreleased: Boolean) {
    class Item(val key: String, val enabled: Boolean, val isCollection: Boolean)
}

/** The device's own catalog state: order of catalog keys, the disabled keys and custom titles by key. */
class LocalCatalogState(val order: List<String>, val disabled: Set<String>, val titles: Map<String, String>)

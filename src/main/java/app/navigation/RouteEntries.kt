package app.navigation

/** A route's entry registered with its host while shown (pick: it carries only its key). */
class RouteEntry(val key: Any?)

/** The entries registered now. */
class EntryRegistry {
    val entries: MutableSet<RouteEntry> = LinkedHashSet()

    fun register(entry: RouteEntry) { entries.add(entry) }

    fun unregister(entry: RouteEntry) { entries.remove(entry) }
}

/** Holds the registry its route entries are registered in. */
interface EntryHost {
    fun registry(): EntryRegistry
}

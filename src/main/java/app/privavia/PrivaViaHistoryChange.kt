package app.privavia

/** A change to the watch history: the entry it touches (keyed as the history keys it). The history groups changes by [entry]'s key. */
class PrivaViaHistoryChange(val entry: Map.Entry<String, Any?>)

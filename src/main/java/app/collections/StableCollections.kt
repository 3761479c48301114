package app.collections

/** A copy of the list that later changes to the source do not reach (the home's stable arguments). */
fun <T> Iterable<T>.toStableList(): List<T> = toList()

/** A copy of the map that later changes to the source do not reach. */
fun <K, V> Map<K, V>.toStableMap(): Map<K, V> = toMap()

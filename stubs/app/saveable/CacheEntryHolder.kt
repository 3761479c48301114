// Stand-in for the UI toolkit (Compose runtime-saveable: SaveableStateHolderImpl and its entries' registry), written for this project.
package app.saveable

import app.collection.CacheStorage

/** The saveable-state holder: its live entries by key and the values saved for keys that left. */
class CacheEntryHolder {
    @JvmField val entries = CacheStorage()
    @JvmField val savedValues: MutableMap<Any?, Map<String, List<Any?>>> = mutableMapOf()
}

/** One entry's registry: performSave gives the values to keep. */
interface CacheValue {
    fun performSave(): Map<String, List<Any?>>
}

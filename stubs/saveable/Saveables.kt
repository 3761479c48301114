// Stand-ins for the UI toolkit's saveable value holder and saved-state host under the names
// app.player.DispatchThunk imports, written for this project.
package saveable

import android.os.Bundle

/** A remembered value with the saver that saves it. */
class SaveableEntry(val saver: Saver, var value: Any?) {
    fun interface Saver {
        fun save(entry: SaveableEntry, value: Any): Any?
    }
}

/** A host whose [stateProvider] writes its state into a bundle. */
class SaveableHost(val stateProvider: StateProvider?) {
    fun interface StateProvider {
        fun saveState(bundle: Bundle)
    }
}

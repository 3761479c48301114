// Stand-in for the UI toolkit's snapshot state observer under the names app.player.DispatchThunk imports,
// written for this project: scope maps whose invalidated scopes are kept in a packed set (8 one-byte slot
// marks a metadata word, below 128 a full slot). Nothing records state changes here, so drainChanges finds none.
package observation

class StateObserver(val onChangedExecutor: (() -> Unit) -> Unit) {
    val lock = Any()
    var isNotifying = false
    val scopeMaps = ScopeMaps()

    /** Moves recorded changes into the scope maps; true when there were any. */
    fun drainChanges(): Boolean = false
}

class ScopeMaps {
    var content: Array<Any?> = arrayOfNulls(16)
    var size = 0
}

class ScopeMap(val onChanged: (Any?) -> Unit) {
    val invalidated = PackedSet()
}

class PackedSet {
    var elements: Array<Any?> = arrayOfNulls(0)
    var metadata: LongArray = LongArray(1) { EMPTY_GROUP }

    fun clear() {
        elements = arrayOfNulls(0)
        metadata = LongArray(1) { EMPTY_GROUP }
    }

    private companion object {
        const val EMPTY_GROUP = -0x7f7f7f7f7f7f7f80L
    }
}

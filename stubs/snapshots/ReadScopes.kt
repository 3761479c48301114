// Stand-in for the toolkit runtime's snapshot read observation: a nested read scope that is entered, restored and disposed,
// and SnapshotManager's reads without observation (current snapshot, make current non-observable, restore).
package snapshots

class ReadScope(@JvmField val parent: ReadScope?, @JvmField val observer: ((Any) -> Unit)?) {
    fun nested(observer: ((Any) -> Unit)?): ReadScope = ReadScope(this, observer)
    fun readObserver(): ((Any) -> Unit)? = observer
    fun enter(): ReadScope? { val previous = ReadScopes.current; ReadScopes.current = this; return previous }
    fun dispose() {}
    companion object { @JvmStatic fun restore(previous: ReadScope?) { ReadScopes.current = previous } }
}

object ReadScopes {
    internal var current: ReadScope? = null
    @JvmStatic fun current(): ReadScope = current ?: ReadScope(null, null)
}

object SnapshotManager {
    @JvmStatic fun currentThreadSnapshot(): ReadScope? = ReadScopes.current
    @JvmStatic fun makeCurrentNonObservable(snapshot: ReadScope?): ReadScope? = ReadScope(snapshot, null).enter()
    @JvmStatic fun restoreNonObservable(snapshot: ReadScope?, previous: ReadScope?, observer: ((Any) -> Unit)?) = ReadScope.restore(previous)
}

// Stand-in for the toolkit runtime's snapshot observer set under its shortened name: the objects it tracks, the
// channels told of a change, and the tracked objects a change reached.
package runtime

class ObserverSet {
    val lock = Any()
    val trackedObjects = collection.HashedSet()
    val changeChannels = collection.HashedSet()
    val changedObjects = ArrayList<Any?>()
}

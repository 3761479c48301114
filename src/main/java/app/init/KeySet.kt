package app.init

/**
 * A set of keys of the modern home (the active row keys, the active catalog item ids) passed
 * around as one value; two key sets are equal when they hold the same keys.
 */
class KeySet(val keys: Set<Any?> = emptySet()) : Set<Any?> by keys {
    override fun equals(other: Any?): Boolean = other is KeySet && keys == other.keys

    override fun hashCode(): Int = keys.hashCode()

    override fun toString(): String = "KeySet(keys=$keys)"
}

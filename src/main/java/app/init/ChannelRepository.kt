package app.init

/**
 * A lookup table of the modern home (row index by key, row by key, row key by global row index,
 * first hero preview or fallback backdrop by row ...): [rows] maps each key to its entry. Two
 * tables are equal when they map the same keys to the same entries.
 */
open class ChannelRepository(val rows: Map<Any?, Any?> = emptyMap()) {
    override fun equals(other: Any?): Boolean = other is ChannelRepository && rows == other.rows

    override fun hashCode(): Int = rows.hashCode()

    override fun toString(): String = "ChannelRepository(rows=$rows)"
}

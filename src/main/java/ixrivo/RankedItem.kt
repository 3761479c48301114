package ixrivo

/** An item with its rank in a list (lower first). */
data class RankedItem(val rank: Int)

/*
 * Pairs a source collection with the row built from it. Equality and hashing cover both fields, so
 * entries match only when both the source and the mapped row are equal.
 */
package app.home3

import com.sysalin.tv.domain.model.Collection

class ModernCollectionRowCacheEntry(source: Collection, mappedRow: RowEntry) {
    val source: Collection
    val mappedRow: RowEntry

    init {
        this.source = source
        this.mappedRow = mappedRow
    }

    override fun toString(): String {
        return "ModernCollectionRowBuildCacheEntry(source=" + this.source + ", mappedRow=" + this.mappedRow + ")"
    }

    /**
     * Hashes source, multiplies by 31 and adds mappedRow's hash, following the fields equals
     * compares.
     */
    override fun hashCode(): Int {
        var result: Int = this.source.hashCode()
        result = result * 31 + this.mappedRow.hashCode()
        return result
    }

    override operator fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ModernCollectionRowCacheEntry) return false
        if (!(this.source == other.source)) return false
        return this.mappedRow == other.mappedRow
    }
}

/*
 * Holds the home screen's catalog rows with their carousel lookups. The no-argument constructor
 * starts with no rows and fresh empty caches and key sets. The lazily built model is left out of
 * equals, hashCode and toString.
 */
package app.home3

import app.init.CarouselRowCache
import app.init.CatalogRows
import app.init.KeySet

class ModernHomePresentationState(rows: CatalogRows, lookups: CarouselRowLookups) {
    val rows: CatalogRows
    val lookups: CarouselRowLookups

    init {
        this.rows = rows
        this.lookups = lookups
    }

    constructor() : this(
        CatalogRows(emptyList()),
        CarouselRowLookups(
            CarouselRowCache(), CarouselRowCache(), CarouselRowCache(), CarouselRowCache(), CarouselRowCache(),
            KeySet(), CarouselRowCache(), CarouselRowCache(), KeySet()
        )
    )

    /** The rows' lookups as the modern home section reads them, built once from [rows]. */
    val model: ModernHomeModel by lazy { ModernHomeModel(rows.rows) }

    override fun toString(): String {
        return "ModernHomePresentationState(rows=" + this.rows + ", lookups=" + this.lookups + ")"
    }

    /**
     * The hash uses rows.items and lookups, while equals compares rows as a whole.
     */
    override fun hashCode(): Int {
        var result: Int = this.rows.items.hashCode()
        result = result * 31 + this.lookups.hashCode()
        return result
    }

    override operator fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ModernHomePresentationState) return false
        if (!(this.rows == other.rows)) return false
        return this.lookups == other.lookups
    }
}

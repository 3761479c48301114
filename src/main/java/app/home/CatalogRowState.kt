package app.home

import com.sysalin.tv.domain.model.CatalogRow

/**
 * A catalog row as a home screen draws it: the row and the item its focus rests on (kept while
 * the screen keeps this state; a new state, made when the rows change, starts at the first item).
 */
class CatalogRowState(val row: CatalogRow) {
    var focusedIndex: Int = 0
}

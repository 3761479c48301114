/*
 * Holds a styled span whose end may be set later; freeze uses endIndex only while end is still
 * Int.MIN_VALUE, and fails if both are unset.
 */
package app.text

import app.checks.Preconditions

data class MutableRange(val item: Any?, val start: Int, var end: Int = Int.MIN_VALUE, val tag: String = "") {
    fun freeze(endIndex: Int): ItemStyle {
        val end = if (this.end != Int.MIN_VALUE) this.end else endIndex
        if (end == Int.MIN_VALUE) {
            Preconditions.fail("Item.end should be set first")
        }

        return ItemStyle(tag, start, end, item)
    }
}

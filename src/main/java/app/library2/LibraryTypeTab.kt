/*
 * Holds a key and a label; ALL is one shared instance.
 */
package app.library2

data class LibraryTypeTab(val key: String, val label: String) {
    companion object {
        val ALL = LibraryTypeTab("__all__", "")
    }
}

/*
 * Holds an optional pending key and an optional error, both null by default.
 */
package app.ui

data class PrivaViaLibraryListsAction(
    val pendingKey: String? = null,
    val error: String? = null,
)

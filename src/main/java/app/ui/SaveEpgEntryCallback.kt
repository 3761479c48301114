/*
 * Copies entry with edited form values, hands the copy to refreshSource and then calls onSaved.
 * mode decides how the list is read. Mode 0 reads name, URL and user agent from indexes 0 to 2.
 * Any other mode reads name, server, username, password and user agent from indexes 0 to 4.
 */
package app.ui

import app.ui3.LibraryViewModel
import app.livetv2.PlaylistSource
import kotlin.jvm.functions.Function0

internal class SaveEpgEntryCallback(
    private val repository: LibraryViewModel,
    private val entry: PlaylistSource,
    private val onSaved: Function0<Unit>,
    private val mode: Int
) : (List<String>, Boolean) -> Unit {

    override fun invoke(list: List<String>, enabled: Boolean) {
        when (mode) {
            0 -> {
                // The list needs at least three entries here, or indexing throws before anything
                // is saved.
                val name = list[0]
                val url = list[1]
                val userAgent = list[2]
                val updated = entry.copy(
                    name = name,
                    url = url,
                    enabled = enabled,
                    userAgent = userAgent
                )
                repository.refreshSource(updated)
                // onSaved runs only after refreshSource returns.
                onSaved.invoke()
            }
            else -> {
                // This branch needs five entries, and url keeps the value from entry because copy
                // leaves it unchanged.
                val name = list[0]
                val server = list[1]
                val username = list[2]
                val password = list[3]
                val userAgent = list[4]
                val updated = entry.copy(
                    name = name,
                    enabled = enabled,
                    xtreamServer = server,
                    xtreamUsername = username,
                    xtreamPassword = password,
                    userAgent = userAgent
                )
                repository.refreshSource(updated)
                onSaved.invoke()
            }
        }
    }
}

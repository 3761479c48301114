/*
 * Three fixed rows for a lazy list's item slots, each showing one constant text and ignoring its
 * LazyItemScope.
 */
package app.account

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.tv.material3.Text

/** The account sheet's fixed rows. */
object AccountSections {
    val loading: @Composable (LazyItemScope) -> Unit = { Text("Loading…") }
    val signedOutInfo: @Composable (LazyItemScope) -> Unit = { Text("Not signed in") }
    val syncNoteSignedOut: @Composable (LazyItemScope) -> Unit = { Text("Sign in to sync your library and settings") }
}

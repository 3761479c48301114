package app.account

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.tv.material3.Text

/** The account sheet's fixed rows. */
object AccountSections {
    val loading: (LazyItemScope) -> Unit = { Text("Loading…") }
    val signedOutInfo: (LazyItemScope) -> Unit = { Text("Not signed in") }
    val syncNoteSignedOut: (LazyItemScope) -> Unit = { Text("Sign in to sync your library and settings") }
}

package app.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

/**
 * One item of a settings list, drawn inside the list's item scope (for example
 * [DebridProviderItemContent], the row of one debrid provider).
 */
interface ComposableContent {
    @Composable
    operator fun invoke(scope: LazyItemScope)
}

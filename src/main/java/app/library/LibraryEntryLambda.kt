package app.library

import androidx.compose.runtime.MutableState

/** A library entry's focus (kind 5): marks its [key] focused; the view model and entry are kept. */
@Suppress("UNCHECKED_CAST", "UNUSED_PARAMETER")
class LibraryEntryLambda(private val kind: Int, private val key: String, viewModel: Any?, entry: Any?, private val focusedKey: MutableState<*>) : () -> Unit {
    override fun invoke() { (focusedKey as MutableState<Any?>).value = key }
}

package shared

import androidx.compose.runtime.mutableStateOf
import app.library2.LibrarySection

/**
 * The initial values of the library screen's saved states: 24 the shown section (the saved
 * library), 25 the key of the focused grid item (none).
 */
class StateInitializers(private val id: Int) : Function0<Any?> {
    override fun invoke(): Any? = when (id) {
        24 -> mutableStateOf(LibrarySection.Saved)
        else -> mutableStateOf<String?>(null)
    }
}

/**
 * Sets one state of the library screen: 13 asks to confirm deleting the selected list, 14 drops
 * that question, 15 closes the cloud file picker, 16 starts editing the search field; 8 clears the subtitle
 * dialog's language query (app.player.SubtitleDialogContent).
 */
class StateActions(private val id: Int, private val state: g1.i1_2<*>) : Function0<Unit> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        val target = state as g1.i1_2<Any?>
        target.value = when (id) {
            13 -> true
            14 -> false
            15 -> null
            8 -> ""
            else -> true
        }
    }
}

/*
 * Builds the AcquireContinuation key handler directly over a two-row draft and a focus state, with
 * empty callbacks. It then sends key-down events to the handler and checks how the draft order and
 * the focus change.
 */
package app.ondemand

import android.view.KeyEvent
import androidx.compose.runtime.mutableStateOf
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The group editor's first-commit key handler (AcquireContinuation mode 0): moving a row and leaving the rows. */
@RunWith(RobolectricTestRunner::class)
class GroupEditorKeysTest {
    private fun group(name: String) = VodGroupEntry(name, name, name, true, ContentType2.MOVIE, null)
    private fun down(code: Int) = o2.b_2(KeyEvent(0, 0, KeyEvent.ACTION_DOWN, code, 0))

    @Test
    fun okOnDownMovesTheRowAndTheFocusFollows_andDownPastTheLastRowFocusesDone() {
        val a = group("Action")
        val b = group("Comedy")
        val draft = u1.r_2<ExternalSubtitle>().apply { addAll(listOf(a, b)) }
        // The focus starts on the move-down action of row 0, so OK moves that row.
        val focus = mutableStateOf<EditorFocus>(RowFocus(0, GroupEditorAction.MOVE_DOWN))
        val handler = AcquireContinuation(
            draft, mutableStateOf<Int?>(null), mutableStateOf<Int?>(null), mutableStateOf(false), focus,
            {}, {}, listOf(a, b), {},
        )
        // OK moves Action below Comedy. The focus follows it to index 1 and stays on the same
        // action.
        handler(down(KeyEvent.KEYCODE_DPAD_CENTER))
        assertEquals(listOf(b, a), draft.toList())
        assertEquals(RowFocus(1, GroupEditorAction.MOVE_DOWN), focus.value)
        // Action is now the last row, so down goes to the Done button.
        handler(down(KeyEvent.KEYCODE_DPAD_DOWN))
        assertEquals(DoneButtonFocus, focus.value)
    }
}

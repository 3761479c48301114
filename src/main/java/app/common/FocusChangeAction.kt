package app.common

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusState
import com.sysalin.tv.domain.model.TraktCommentReview

/** A review card's focus (kind 2): once focused, [review] is the focused one and its id the one focus comes back to. */
class FocusChangeAction(
    private val review: TraktCommentReview,
    private val selectedId: MutableState<*>,
    private val focusedReview: MutableState<*>,
    @Suppress("UNUSED_PARAMETER") kind: Int,
) : (FocusState) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(state: FocusState) {
        if (!state.isFocused) return
        (focusedReview as MutableState<Any?>).value = review
        (selectedId as MutableState<Any?>).value = review.id
    }
}

package app.dispatch2

import androidx.compose.ui.text.TextLayoutResult

/**
 * Reports whether the last layout of [owner] was made for its current text.
 * Cases 0 and 1 return false when there is no [owner].
 */
class SelectionStateProvider(val owner: TextLayoutState?, val arity: Int) :
    () -> Any? {
    override fun invoke(): Any? {
        return when (arity) {
            0 ->
                owner?.let {
                    SelectionStateProvider(it, 2).invoke() as Boolean
                } ?: false

            1 ->
                owner?.let {
                    SelectionStateProvider(it, 2).invoke() as Boolean
                } ?: false

            else -> {
                // Kind 2 needs an owner and throws on null; kinds 0 and 1 only create it with a
                // non-null owner.
                val ownerAlias = owner!!
                val beginning = ownerAlias.text
                val value = ownerAlias.layoutResult.value as TextLayoutResult?
                val ending = value?.layoutInput?.text

                // When there is no layout result, the text is compared with null.
                beginning == ending
            }
        }
    }
}

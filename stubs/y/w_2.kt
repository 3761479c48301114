// Stand-in for the UI toolkit (Compose foundation combinedClickable in compiled form, y.w_2.c), written for this
// project: c(modifier, interactionSource, indication, onLongClick, mask) is the clickable these callers put under
// a key handler that already runs the click; the shrinker kept only the long-click action, so the element's click
// does nothing and its long click runs onLongClick (when given). b(modifier, enabled, onClickLabel, onClick, mask)
// is clickable (mask bit 1: enabled defaulted to true).
package y

import androidx.compose.foundation.ClickableElement
import androidx.compose.foundation.interaction.MutableInteractionSource

object w_2 {
    @JvmStatic fun b(modifier: w1.q_2, enabled: Boolean, onClickLabel: String?, onClick: Function0<*>, mask: Int): w1.ModifierChain =
        modifier.then(ClickableElement(mask and 1 != 0 || enabled, onClickLabel, null, { onClick.invoke(); Unit }, null, null, null))
    @JvmStatic fun c(modifier: w1.q_2, interactionSource: MutableInteractionSource?, indication: Any?, onLongClick: Function0<*>?, mask: Int): w1.ModifierChain =
        modifier.then(ClickableElement(true, null, null, {}, onLongClick?.let { f -> { f.invoke(); Unit } }, null, interactionSource))
}

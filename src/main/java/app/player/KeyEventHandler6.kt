/*
 * Handles key events and focus changes for several screens, with kind choosing the behavior while
 * owner, action and fallbackAction hold different objects in each case. The key branches return
 * true when an event is consumed and false to let it pass on. The focus branch always returns
 * Unit.
 */
package app.player

import android.view.KeyEvent
import app.update.ui.PagerScrollAnimation
import com.sysalin.tv.domain.model.TraktCommentReview
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The fields carry no types. Each branch casts them to what it needs, so a kind that does not
 * match the stored objects fails only at the cast.
 */
class KeyEventHandler6(
    val owner: Any?,
    val action: Any?,
    val fallbackAction: Any?,
    val kind: Int,
) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                val it = (p1 as o2.b_2).a
                // Acts on release, not on press. It runs action while the overlay is open and
                // fallbackAction otherwise.
                if (it.keyCode == KeyEvent.KEYCODE_BACK && it.action == KeyEvent.ACTION_UP) {
                    val playerState = owner as PlayerState
                    val onBack = if (playerState.isOverlayOpen) action as () -> Unit else fallbackAction as () -> Unit
                    onBack()
                    return true
                }
                // A press of back is reported as consumed too, so only the release triggers a
                // callback. Every other key returns false.
                return (it.keyCode == KeyEvent.KEYCODE_BACK && it.action == KeyEvent.ACTION_DOWN)
            }
            1 -> {
                val event = (p1 as o2.b_2).a
                val showExitWarning = fallbackAction as g1.i1_2<Boolean>
                val pagerHolder = owner as y.j2_2
                val coroutineScope = action as CoroutineScope
                if (o2.d_2.c(event) == 2) { // 2 = key down
                    when {
                        // Launches PagerScrollAnimation with 6 only while pagerHolder.a is below
                        // pagerHolder.e, and with 7 only while it is above zero. At either limit
                        // the press falls through to the next case.
                        o2.a_2.a(o2.d_2.a(event.keyCode), o2.a_2.e) && pagerHolder.a.h() < pagerHolder.e.h() -> {
                            coroutineScope.launch { PagerScrollAnimation(pagerHolder, 6).scroll() }
                            return true
                        }
                        o2.a_2.a(o2.d_2.a(event.keyCode), o2.a_2.d) && pagerHolder.a.h() > 0 -> {
                            coroutineScope.launch { PagerScrollAnimation(pagerHolder, 7).scroll() }
                            return true
                        }
                        // Sets the warning flag once. While the flag is already true, these three
                        // keys return false and pass on.
                        !showExitWarning.value && (o2.a_2.a(o2.d_2.a(event.keyCode), o2.a_2.h) || o2.a_2.a(o2.d_2.a(event.keyCode), o2.a_2.r) || o2.a_2.a(o2.d_2.a(event.keyCode), o2.a_2.G)) -> {
                            showExitWarning.value = true
                            return true
                        }
                    }
                }
                return false
            }
            2 -> {
                val focusState = p1 as b2.h0_2
                // A focused state with the action flag false writes this review's id into
                // fallbackAction. Losing focus leaves the stored id as it is.
                if ((focusState as b2.i0_2).b()) {
                    if (!(action as g1.i1_2<Boolean>).value) {
                        (fallbackAction as g1.i1_2<Any?>).value = (owner as TraktCommentReview).id
                    }
                }
                return Unit
            }
            else -> {
                val event = (p1 as o2.b_2).a
                // Only KeyEvent.ACTION_DOWN, which is 0, gets past here, so every release returns
                // false.
                if (event.action != 0) return false
                val key = event.keyCode
                // Only DPAD_UP (19) and DPAD_DOWN (20) are handled
                if (key != 19 && key != 20) return false

                val isDown = key == 20

                // Down gives 6 and up gives 5. Before the value reaches i on the action object,
                // the flag in fallbackAction is cleared and the keyboard call runs if a keyboard
                // is present.
                val targetId = if (isDown) 6 else 5

                (fallbackAction as g1.i1_2<Boolean>).value = false
                val keyboard = owner as x2.m2_2?
                if (keyboard != null) {
                    (keyboard as x2.m1_2).a()
                }
                ((action as b2.l) as b2.q_2).i(targetId, true)
                return true
            }
        }
    }
}

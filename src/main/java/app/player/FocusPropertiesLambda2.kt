/*
 * Supplies focus-property callbacks for Compose, one behaviour per variant, all tied to the single
 * focusRequester. Most variants just make that requester the left, up, down or right neighbour,
 * and many variants repeat the same setter. Variants 11 and 14 instead install an onEnter handler
 * built from a fresh instance of this class with variant 13 or 17, which is how those two variants
 * receive their own argument types: 13 answers a direction query and 17 moves focus on entry.
 */
package app.player

import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusEnterExitScope
import androidx.compose.ui.focus.FocusProperties
import app.shadow.DispatchLambda
import retry.FocusRequester2

/**
 * focusRequester may be null; the setters receive it as is, and only variant 17 checks it.
 */
class FocusPropertiesLambda2(val focusRequester: FocusRequester2?, val variant: Int) :
    Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        when (variant) {
            0 -> {
                p1 as FocusProperties
                p1.setLeft(focusRequester)
                return Unit
            }
            1 -> {
                p1 as FocusProperties
                p1.setUp(focusRequester)
                return Unit
            }
            2 -> {
                p1 as FocusProperties
                p1.setDown(focusRequester)
                return Unit
            }
            3 -> {
                p1 as FocusProperties
                p1.setDown(focusRequester)
                return Unit
            }
            4 -> {
                p1 as FocusProperties
                p1.setUp(focusRequester)
                return Unit
            }
            5 -> {
                p1 as FocusProperties
                p1.setUp(focusRequester)
                return Unit
            }
            6 -> {
                p1 as FocusProperties
                p1.setRight(focusRequester)
                return Unit
            }
            7 -> {
                p1 as FocusProperties
                p1.setRight(focusRequester)
                return Unit
            }
            8 -> {
                p1 as FocusProperties
                p1.setDown(focusRequester)
                return Unit
            }
            9 -> {
                p1 as FocusProperties
                p1.setUp(focusRequester)
                return Unit
            }
            10 -> {
                p1 as FocusProperties
                p1.setUp(focusRequester)
                return Unit
            }
            11 -> {
                p1 as FocusProperties
                // The nested variant-13 instance is wrapped in DispatchLambda with 1 before being
                // installed as the onEnter handler, whereas variant 14 installs its nested
                // instance directly.
                p1.setOnEnter(DispatchLambda(FocusPropertiesLambda2(focusRequester, 13), 1))
                return Unit
            }
            12 -> {
                p1 as FocusProperties
                p1.setDown(focusRequester)
                return Unit
            }
            13 -> {
                // The direction is only cast, never read, so every direction yields the same
                // requester, null included.
                p1 as FocusDirection
                return focusRequester
            }
            14 -> {
                p1 as FocusProperties
                p1.setOnEnter(FocusPropertiesLambda2(focusRequester, 17))
                return Unit
            }
            15 -> {
                p1 as FocusProperties
                p1.setUp(focusRequester)
                return Unit
            }
            16 -> {
                p1 as FocusProperties
                p1.setUp(focusRequester)
                return Unit
            }
            17 -> {
                p1 as FocusEnterExitScope
                // With a null requester, entering moves focus nowhere and the call still returns
                // Unit.
                if (focusRequester != null) {
                    focusRequester.requestFocus()
                }
                return Unit
            }
            18 -> {
                p1 as FocusProperties
                p1.setUp(focusRequester)
                return Unit
            }
            19 -> {
                p1 as FocusProperties
                p1.setDown(focusRequester)
                return Unit
            }
            20 -> {
                p1 as FocusProperties
                p1.setUp(focusRequester)
                return Unit
            }
            21 -> {
                p1 as FocusProperties
                p1.setUp(focusRequester)
                // Besides the up neighbour, down is set to FocusRequester2.Cancel, as variant 22
                // also does.
                p1.setDown(FocusRequester2.Cancel)
                return Unit
            }
            22 -> {
                p1 as FocusProperties
                p1.setUp(focusRequester)
                p1.setDown(FocusRequester2.Cancel)
                return Unit
            }
            23 -> {
                p1 as FocusProperties
                p1.setDown(focusRequester)
                return Unit
            }
            else -> {
                // Variants 24 and above, and negatives, fall through to this setUp.
                p1 as FocusProperties
                p1.setUp(focusRequester)
                return Unit
            }
        }
    }
}

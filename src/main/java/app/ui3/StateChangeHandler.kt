/*
 * Focus callback that writes its target index into the shared int state when the event reports
 * focus. Mode 0 writes unconditionally; other modes write only when the value differs.
 */
package app.ui3

import focus.BooleanUpdateEvent
import focus.FocusEvent
import runtime.MutableIntState

class StateChangeHandler(
    private val targetIndex: Int,
    private val pagerState: MutableIntState,
    private val mode: Int
) : Function1<FocusEvent, Unit> {

    override fun invoke(it: FocusEvent) {
        when (mode) {
            0 -> {
                if ((it as BooleanUpdateEvent).isFocused()) {
                    pagerState.intValue = targetIndex
                }
            }
            else -> {
                if ((it as BooleanUpdateEvent).isFocused()) {
                    if (pagerState.intValue != targetIndex) {
                        pagerState.intValue = targetIndex
                    }
                }
            }
        }
    }
}

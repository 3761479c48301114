/*
 * Performs one state write chosen by kind. For kind 1 the write happens only when flag is true,
 * and for every other kind only when flag is false.
 */
package app.profile

import app.ui4.AvatarKind
import g1.i1_2
import states.setBooleanState

class CatalogDescriptorSource(
    val flag: Boolean,
    val state: i1_2<Any?>,
    val kind: Int,
) {
    fun run() {
        // Any kind outside 0 to 3, such as 7, falls to the last branch and sets null.
        when (kind) {
            0 -> {
                if (!flag) {
                    state.value = AvatarKind.Avatar
                }
            }
            1 -> {
                if (flag) {
                    state.value = true
                }
            }
            2 -> {
                if (!flag) {
                    state.value = false
                }
            }
            3 -> {
                // This writes through setBooleanState rather than by direct assignment.
                if (!flag) {
                    setBooleanState(state, false)
                }
            }
            else -> {
                if (!flag) {
                    state.value = null
                }
            }
        }
    }
}

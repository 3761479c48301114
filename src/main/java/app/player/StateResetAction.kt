/*
 * Performs one of many small updates on two MutableStates, chosen by mode, as a no-argument
 * callback. Most modes clear or set both states. A few copy or derive a value from stateOne into
 * stateTwo, and modes 14 and 16 return a computed value instead of Unit.
 */
package app.player

import androidx.compose.runtime.MutableState
import app.autoplay.AutoNextController
import app.home3.CatalogEntry
import app.livetv2.ChannelGroup
import app.home3.FocusedCatalogSelection

class StateResetAction(
    val stateOne: MutableState<Any?>,
    val stateTwo: MutableState<Any?>,
    val mode: Int
) : Function0<Any?> {
    override fun invoke(): Any? {
        when (mode) {
            0 -> {
                stateOne.value = null
                stateTwo.value = null
            }

            1 -> {
                stateOne.value = null
                stateTwo.value = null
            }

            2 -> {
                // stateOne must hold a Boolean here and in modes 13 and 16, or the cast throws.
                // stateTwo changes only when stateOne is false.
                if (!(stateOne.value as Boolean)) {
                    stateTwo.value = false
                }
            }

            3 -> {
                stateOne.value = null
                stateTwo.value = null
            }

            4 -> {
                stateOne.value = null
                stateTwo.value = null
            }

            5 -> {
                stateOne.value = null
                stateTwo.value = false
            }

            6 -> stateTwo.value = stateOne.value as String?
            7 -> {
                // stateOne is updated through AutoNextController.setFlag rather than by a direct
                // write.
                AutoNextController.setFlag(stateOne, false)
                stateTwo.value = null
            }

            8 -> {
                stateOne.value = null
                stateTwo.value = false
            }

            9 -> {
                // A null group list gives an empty set, and groups that share an id give one
                // entry.
                val groups = stateOne.value as List<*>?
                stateTwo.value = (groups ?: emptyList<Any?>()).map {
                    (it as ChannelGroup).id
                }.toSet()
            }

            10 -> {
                stateOne.value = null
                stateTwo.value = false
            }

            11 -> {
                stateOne.value = false
                stateTwo.value = false
            }

            12 -> {
                stateOne.value = false
                stateTwo.value = true
            }

            13 -> {
                if (!(stateOne.value as Boolean)) {
                    stateTwo.value = null
                }
            }

            14 -> {
                var focusedSelection = stateOne.value as FocusedCatalogSelection?
                var result: FocusedCatalogSelection? = null
                if (focusedSelection != null) {
                    // A selection whose focusKey differs from stateTwo's value, or whose payload
                    // is not a CatalogEntry, yields null. Only a match on both is returned.
                    if (focusedSelection.focusKey != stateTwo.value) {
                        focusedSelection = null
                    }
                    if (focusedSelection != null && focusedSelection.payload is CatalogEntry) {
                        result = focusedSelection
                    }
                }
                return result
            }

            15 -> {
                stateOne.value = null
                stateTwo.value = null
            }

            16 -> {
                // Returns a Boolean; stateTwo is not read when stateOne is true.
                return stateOne.value as Boolean || stateTwo.value as Boolean
            }

            17 -> {
                stateOne.value = null
                stateTwo.value = null
            }

            else -> {
                // Any mode above 17 or below 0 lands here.
                stateOne.value = false
                stateTwo.value = null
            }
        }
        return Unit
    }
}

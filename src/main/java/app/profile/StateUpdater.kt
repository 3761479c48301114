/*
 * Updates a shared state holder, or the shared LoadFlags and RefreshCounter fields, from a single
 * callback argument, with kind choosing the branch. Many kinds just pass a focus event and the
 * holder to FocusStates.updateFocusState. The other kinds cast p1 and write a value derived from
 * it. Every branch returns Unit except kind 7, which returns DisposableResult(1), and an argument
 * of the wrong type throws ClassCastException.
 */
package app.profile

import android.os.SystemClock
import app.home.LoadFlags
import app.home.RefreshCounter
import b2.i0_2
import backhandler.DisposableResult
import com.sysalin.tv.data.remote.supabase.AvatarCatalogItem
import focus.FocusStates
import g1.i1_2
import t3.m_2

public class StateUpdater(
    private val kind: Int,
    private val state: i1_2<Any?>,
) : Function1<Any?, Any> {
    public override fun invoke(p1: Any?): Any {
        when (kind) {
            0 -> {
                FocusStates.updateFocusState(p1 as i0_2, state)
                return Unit
            }

            1 -> {
                FocusStates.updateFocusState(p1 as i0_2, state)
                return Unit
            }

            2 -> {
                val input = p1 as String
                // Inputs longer than 20 characters are dropped and the previous value stays, so a
                // 21-character string changes nothing.
                if (input.length <= 20) {
                    state.value = input
                }
                return Unit
            }

            3 -> {
                // A null item clears the value to null.
                val item = p1 as AvatarCatalogItem?
                state.value = item?.name
                return Unit
            }

            4 -> {
                FocusStates.updateFocusState(p1 as i0_2, state)
                return Unit
            }

            5 -> {
                val event = p1 as i0_2
                state.value = event.b()
                // Only a true result sets loadingFlow; false leaves it unchanged.
                if (event.b()) {
                    LoadFlags.loadingFlow.value = true
                }
                return Unit
            }

            6 -> {
                val value = p1 as i0_2
                // The old value must be read before it is overwritten below. Only a change from
                // true to false records the uptime and clears loadingFlow; true to true and false
                // to false record nothing.
                if ((state.value as Boolean) && !value.a()) {
                    RefreshCounter.lastRefreshTime = SystemClock.uptimeMillis()
                    LoadFlags.loadingFlow.value = false
                }
                state.value = value.a()
                // RefreshCounter.paused mirrors the same a() result on every call.
                RefreshCounter.paused = value.a()
                return Unit
            }

            7 -> {
                // errorFlow becomes true when the held list has any element, and an empty list
                // sets it to false.
                LoadFlags.errorFlow.value = !(state.value as List<*>).isEmpty()
                return DisposableResult(1)
            }

            8 -> {
                // Wraps a fresh m_2 around p1's a field instead of storing p1 itself.
                state.value = m_2((p1 as m_2).a)
                return Unit
            }

            9 -> {
                FocusStates.updateFocusState(p1 as i0_2, state)
                return Unit
            }

            // Kinds 10 to 12 each store a fixed tag when the argument is true and null when it is
            // false.
            10 -> {
                state.value = if (p1 as Boolean) "type" else null
                return Unit
            }

            11 -> {
                state.value = if (p1 as Boolean) "catalog" else null
                return Unit
            }

            12 -> {
                state.value = if (p1 as Boolean) "genre" else null
                return Unit
            }

            13 -> {
                state.value = (p1 as i0_2).a()
                return Unit
            }

            14 -> {
                state.value = p1 as Boolean
                return Unit
            }

            15 -> {
                state.value = (p1 as i0_2).a()
                return Unit
            }

            16 -> {
                state.value = p1 as Boolean
                return Unit
            }

            17 -> {
                state.value = p1 as Boolean
                return Unit
            }

            18 -> {
                FocusStates.updateFocusState(p1 as i0_2, state)
                return Unit
            }

            19 -> {
                FocusStates.updateFocusState(p1 as i0_2, state)
                return Unit
            }

            20 -> {
                FocusStates.updateFocusState(p1 as i0_2, state)
                return Unit
            }

            21 -> {
                FocusStates.updateFocusState(p1 as i0_2, state)
                return Unit
            }

            22 -> {
                FocusStates.updateFocusState(p1 as i0_2, state)
                return Unit
            }

            23 -> {
                FocusStates.updateFocusState(p1 as i0_2, state)
                return Unit
            }

            24 -> {
                state.value = p1 as String
                return Unit
            }

            // The value is true when either b() or a() is true, and kind 27 does the same.
            25 -> {
                val result = p1 as i0_2
                state.value = result.b() || result.a()
                return Unit
            }

            26 -> {
                state.value = p1 as Boolean
                return Unit
            }

            27 -> {
                val result = p1 as i0_2
                state.value = result.b() || result.a()
                return Unit
            }

            28 -> {
                state.value = p1 as String
                return Unit
            }

            else -> {
                state.value = p1 as String
                return Unit
            }
        }
    }
}

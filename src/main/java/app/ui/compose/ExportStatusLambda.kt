/*
 * Packs four callbacks into one function object and picks one by kind, each reading or writing the
 * shared state holder. Kind 0 takes two bounds, finds the centre of their overlap as fractions of
 * the second bounds and stores the result in state. Kind 1 is composable content: it maps a status
 * string in state to a label and passes it on for display. Kind 2 and every other kind store a
 * string while it is selected and clear state when it is deselected.
 */
package app.ui.compose

import com.sysalin.livetv.R
import d2.b1
import d2.h0_2
import g1.i1_2
import g1.k0_2
import g1.n_2
import m0.e1_2
import t3.l
import app.ui.theme2.i2_2

class ExportStatusLambda(
    val kind: Int,
    val state: i1_2<Any?>,
) : Function2<Any, Any, Unit> {

    override fun invoke(obj: Any, obj2: Any) {
        when (kind) {
            0 -> {
                // The first argument is treated as the anchor bounds and the second as the own
                // bounds whose pivot is computed.
                val anchorBounds = obj as l
                val ownBounds = obj2 as l
                val ownLeft = ownBounds.a
                val ownBottom = ownBounds.d
                val ownRight = ownBounds.c
                val ownTop = ownBounds.b
                val anchorRight = anchorBounds.c
                val anchorTop = anchorBounds.b
                val anchorBottom = anchorBounds.d
                val anchorLeft = anchorBounds.a
                var pivotY = 1.0f
                val pivotX: Float
                // Pivot is the centre of the overlap, as a fraction of the own bounds
                if (ownLeft < anchorRight) {
                    if (ownRight <= anchorLeft) {
                        pivotX = 1.0f
                    } else if (ownBounds.d() != 0) {
                        val max = Math.max(anchorLeft, ownLeft)
                        pivotX = ((Math.min(anchorBounds.c, ownRight) + max) / 2 - ownLeft).toFloat() / ownBounds.d()
                    } else {
                        pivotX = 0.0f
                    }
                } else {
                    pivotX = 0.0f
                }
                // pivotY stays at its initial 1.0 when the own bounds end at or above the anchor's
                // top. It becomes 0 when they start at or below the anchor's bottom.
                if (ownTop < anchorBottom) {
                    if (ownBottom > anchorTop) {
                        if (ownBounds.b() != 0) {
                            val max = Math.max(anchorTop, ownTop)
                            pivotY = ((Math.min(anchorBottom, ownBottom) + max) / 2 - ownTop).toFloat() / ownBounds.b()
                        } else {
                            pivotY = 0.0f
                        }
                    }
                } else {
                    pivotY = 0.0f
                }
                // The pivot pair is combined by h0_2.i, wrapped in b1 and written to state for
                // readers of the holder.
                val origin = h0_2.i(pivotX, pivotY)
                state.value = b1(origin)
            }
            1 -> {
                var label: String? = null
                val composer = obj as n_2
                val changed = obj2 as Int
                // Reruns are skippable only when the low two bits of changed equal 2. U decides
                // from these values whether to emit content, and otherwise X() is called.
                val parametersChanged = (changed and 3) != 2
                val changedBit = changed and 1
                val composerImpl = composer as k0_2
                if (composerImpl.U(changedBit, parametersChanged)) {
                    var value = state.value as String?
                    if (value == null) {
                        // Each branch opens a group with its own constant key through d0 and
                        // closes it with p(false), so the branches keep separate groups.
                        composerImpl.d0(2124142140)
                        composerImpl.p(false)
                    } else {
                        composerImpl.d0(2124142141)
                        // "saved" and "failed" become string resources. Any other non-null value
                        // is kept and shown as the raw text.
                        if (value == "saved") {
                            value = e1_2.h(composerImpl, -470488033, R.string.collections_saved_downloads, composer, false)
                        } else if (value != "failed") {
                            composerImpl.d0(-470482067)
                            composerImpl.p(false)
                        } else {
                            value = e1_2.h(composerImpl, -470484931, R.string.collections_export_failed, composer, false)
                        }
                        label = value
                        composerImpl.p(false)
                    }
                    // A null status falls back to the collections_export_file resource string.
                    if (label == null) {
                        label = e1_2.h(composerImpl, -1178394714, R.string.collections_export_file, composer, false)
                    } else {
                        composerImpl.d0(-1178405688)
                        composerImpl.p(false)
                    }
                    // The chosen label is passed as the first argument of i2_2.b, with the other
                    // arguments given as literals.
                    i2_2.b(label, null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
                } else {
                    composerImpl.X()
                }
            }
            2 -> {
                val accentName = obj as String
                val selected = obj2 as Boolean
                // Deselecting any item clears state, whichever name it held before.
                state.value = if (selected) accentName else null
            }
            else -> {
                val id = obj as String
                val selected = obj2 as Boolean
                state.value = if (selected) id else null
            }
        }
    }
}

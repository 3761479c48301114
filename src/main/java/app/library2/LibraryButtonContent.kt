/*
 * Runs one of two behaviours chosen by kind through a three-argument function signature. Kind 0
 * treats subject as a SourceMode and emits a text label whose string resource and group key depend
 * on that mode. Any other kind treats subject as a HomeViewModel and replaces its focusState with
 * a state built from the three arguments.
 */
package app.library2

import app.dispatch2.StringResources
import app.home3.HomeScreenFocusState
import app.home3.HomeViewModel
import app.player.ComposeErrors
import com.sysalin.livetv.R
import g1.k0_2
import g1.n_2
import app.ui.theme2.i2_2

internal class LibraryButtonContent(
    private val kind: Int,
    private val subject: Any,
) : Function3<Any?, Any?, Any?, Unit> {
    override fun invoke(
        first: Any?,
        second: Any?,
        third: Any?,
    ) {
        when (kind) {
            0 -> {
                val mode = subject as SourceMode
                val composer = second as n_2
                // The second argument to U is false only when bits 0x11 of changed equal 16
                // exactly: changed = 16 gives false, while 0 or 17 give true.
                val changed = third as Int
                val composerImpl = composer as k0_2
                // Skip the label when nothing changed since the last composition
                if (composerImpl.U(changed and 1, (changed and 0x11) != 16)) {
                    val groupKey: Int
                    val labelRes: Int
                    // Only Saved and Cloud have labels, so any other SourceMode reaches the
                    // throwing branch; a new mode needs its own key and resource here.
                    when (mode) {
                        SourceMode.Saved -> {
                            groupKey = -959781540
                            labelRes = R.string.library_source_saved
                        }
                        SourceMode.Cloud -> {
                            groupKey = -959778372
                            labelRes = R.string.library_source_cloud
                        }
                        else -> throw ComposeErrors.unexpectedBranch(composerImpl, -959783492, false)
                    }
                    // Only the resolved label string and the composer vary between calls; every
                    // other argument is a fixed constant.
                    i2_2.b(
                        StringResources.groupedString(composerImpl, groupKey, labelRes, composer, false),
                        null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null,
                        composer, 0, 0, 131070,
                    )
                } else {
                    composerImpl.X()
                }
            }
            else -> {
                // The arguments must be Int, Int and String? in that order or the casts throw; row
                // and item focus always restart at 0.
                val viewModel = subject as HomeViewModel
                viewModel.focusState.value =
                    HomeScreenFocusState(
                        verticalScrollIndex = first as Int,
                        verticalScrollOffset = second as Int,
                        focusedRowIndex = 0,
                        focusedItemIndex = 0,
                        focusedItemKey = third as String?,
                    )
            }
        }
    }
}

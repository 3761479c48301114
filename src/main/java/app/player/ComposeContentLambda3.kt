/*
 * Renders one of three list bodies from a single class: each public constructor fixes the private
 * case number and files its arguments into the shared slots first, second and third in its own
 * order, and invoke picks the body by that case. Each body runs through invokeComposable with the
 * composer cast to g1.n_2.
 */
package app.player

import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.internal.invokeComposable
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.focusRequester
import androidx.tv.material3.Button
import androidx.tv.material3.Text
import app.compose2.DriveSyncState
import app.library2.LibraryUiState
import app.library2.LibraryViewModel
import app.library2.SourceMode
import app.ui.LoadingIndicator
import app.ui.section
import app.ui3.LibraryViewModel as LiveTvViewModel

/**
 * Three list bodies (LazyContentLambda): case 0 the live TV settings' Google Drive backup section (the drive state
 * [first], opened and closed by the "drive" key in the open set); case 1 the library grid's source tabs (Saved or
 * Cloud, into the source mode state); case 2 the saved library's heading with its count of titles.
 */
@Suppress("UNCHECKED_CAST")
class ComposeContentLambda3 private constructor(
    private val case: Int,
    private val focusRequester: b2.z_2,
    private val viewModel: Any?,
    private val first: Any?,
    private val second: Any?,
    private val third: Any?,
) : Function3<Any?, Any?, Any?, Any?> {

    /**
     * Case 0 slots: first is the drive state and second the open set; the view model and the
     * dialog state are kept but not read by invoke.
     */
    constructor(focusRequester: b2.z_2, viewModel: LiveTvViewModel, driveState: g1.d3_2<*>, open: g1.i1_2<Set<String>>, dialog: g1.i1_2<*>) :
        this(0, focusRequester, viewModel, driveState, open, dialog)

    /**
     * Case 1 slots: first is the source mode and second the UI state; only the source mode and the
     * focus requester are read.
     */
    constructor(focusRequester: b2.z_2, sourceMode: g1.i1_2<*>, focusState: g1.i1_2<*>, viewModel: LibraryViewModel, uiState: g1.i1_2<*>) :
        this(1, focusRequester, viewModel, sourceMode, uiState, focusState)

    /**
     * Case 2 slots: first is the UI state and second the tabs' requester; only the UI state is
     * read.
     */
    constructor(focusRequester: b2.z_2, tabsFocusRequester: b2.z_2, viewModel: LibraryViewModel, uiState: g1.i1_2<*>, focusState: g1.i1_2<*>) :
        this(2, focusRequester, viewModel, uiState, tabsFocusRequester, focusState)

    /**
     * The incoming changed bits are ignored: the body is always run with 0.
     */
    override fun invoke(scope: Any?, composer: Any?, changed: Any?): Any? {
        invokeComposable({
            // Each branch casts the slots to what its own constructor stored, so a slot's order
            // must stay in step with its constructor.
            when (case) {
                0 -> {
                    val drive = (first as g1.d3_2<DriveSyncState>).value
                    val open = second as g1.i1_2<Set<String>>
                    // Expansion is read from, and handed back to, the open set under the key
                    // "drive", so other keys in the set leave this section alone.
                    LoadingIndicator.section(
                        title = "Google Drive Backup",
                        subtitle = if (drive.connected) "Connected as ${drive.email.orEmpty()}" else "Not connected",
                        icon = null,
                        expanded = "drive" in open.value,
                        onExpandedChange = { LoadingIndicator.setSection(open, "drive") },
                    ) {
                        // A non-null message wins; with none, autoSync picks the line, e.g.
                        // autoSync true gives "Backs up by itself".
                        Text(drive.message ?: if (drive.autoSync) "Backs up by itself" else "Backs up when you ask")
                    }
                }
                1 -> {
                    val mode = first as g1.i1_2<Any?>
                    Row {
                        // Only Saved takes the focus requester, so a focus request lands on it.
                        Button(onClick = { mode.value = SourceMode.Saved }, modifier = Modifier.focusRequester(focusRequester)) { Text("Saved") }
                        Button(onClick = { mode.value = SourceMode.Cloud }) { Text("Cloud") }
                    }
                }
                else -> {
                    val state = (first as g1.i1_2<LibraryUiState>).value
                    // Counts visibleItems, e.g. 12 of them gives "12 titles".
                    Text("${state.visibleItems.size} titles")
                }
            }
        }, composer as g1.n_2, 0)
        return Unit
    }
}

package app.ui3

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import app.livetv2.EpgProgram

/** List row that reports its program through [onProgramClick] when pressed. */
@Composable
internal fun ProgramLabelItem(
    label: String,
    onProgramClick: (EpgProgram) -> Unit,
    program: EpgProgram,
) {
    // Keyed remember keeps one lambda instance until the callback or program changes.
    val onClick = remember(onProgramClick, program) { { onProgramClick(program) } }
    LabelButton(label, onClick = onClick)
}

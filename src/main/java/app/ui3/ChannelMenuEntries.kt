package app.ui3

import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import app.livetv2.EpgProgram

/** The channel menu's first entry (ListContentBuilder2): Watch, holding [focusRequester] so the menu opens on it. */
class GroupItemContent(
    private val focusRequester: FocusRequester, private val onClick: () -> Unit, @Suppress("unused") private val kind: Int,
) : (Any?) -> Unit {
    override fun invoke(scope: Any?) = LabelButton("Watch", Modifier.focusRequester(focusRequester), onClick)
}

/**
 * The channel menu's archive entries: kind 0 plays the current [program] from its start, kind 1 the
 * picked programme from the archive; [onPlay] gets the programme.
 */
class ArchiveActionLambda(private val kind: Int, private val program: EpgProgram?, private val onPlay: (Any?) -> Unit) : (Any?) -> Unit {
    override fun invoke(scope: Any?) =
        LabelButton(if (kind == 0) "Watch from the beginning" else "Play \"${program?.title}\" from the archive") { onPlay(program) }
}

/** The channel menu's entry for the channel's group [label]: takes the channel out of it ([onRemove] gets the group). */
class LibraryItemActionLambda(private val label: String, private val onRemove: (Any?) -> Unit) : (Any?) -> Unit {
    override fun invoke(scope: Any?) = LabelButton("Remove from \"$label\"") { onRemove(label) }
}

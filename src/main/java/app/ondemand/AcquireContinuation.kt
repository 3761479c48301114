/*
 * Turns key events into actions for one of two screens, chosen by the mode that the constructor
 * sets. In mode 0 it moves a row/column focus over a section list, toggles rows, opens edit
 * dialogs, reorders rows and saves them. In mode 1 it confirms the current live channel. Both
 * modes share ten slots typed as Any? or i1_2<*>, and each handler casts them back to the types
 * its own constructor stored. The handler reads and writes the i1_2 holders and the r_2 list in
 * place. Returning true consumes the event, and false lets it reach other handlers.
 */
package app.ondemand

import android.view.KeyEvent
import app.domain.playback.LivePlaybackState
import app.livetv2.LiveChannel
import app.ui3.ChannelViewModel
import app.ui3.LiveTvUiState
import com.sysalin.tv.MainActivity
import g1.i1_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import o2.a_2
import o2.b_2
import o2.d_2
import u1.r_2
import u1.s_2

/**
 * Key handler used in two places: the section order editor (mode 0) and the
 * live player (mode 1). Each constructor fills the shared slots for its mode.
 */
class AcquireContinuation private constructor(
    private val mode: Int,
    private val sectionsOrActivity: Any?,
    private val configuringIndexOrBusy: i1_2<*>,
    private val editingIndexOrPlayback: i1_2<*>,
    private val onSecondaryOrChannel: Any?,
    private val onCloseOrScope: Any?,
    private val confirmDiscardOrUiState: i1_2<*>,
    private val focusOrPendingSelection: i1_2<*>,
    private val onSaveOrViewModel: Any?,
    private val initialSectionsOrBackHeld: Any?,
) : (b_2) -> Boolean {

    /** Section order editor: moves the focus, toggles, edits and reorders rows. */
    constructor(
        sections: r_2<ExternalSubtitle>,
        configuringIndex: i1_2<Int?>,
        editingIndex: i1_2<Int?>,
        confirmDiscard: i1_2<Boolean>,
        focus: i1_2<EditorFocus>,
        onSecondary: () -> Unit,
        onSave: (List<ExternalSubtitle>) -> Unit,
        initialSections: List<ExternalSubtitle>,
        onClose: () -> Unit,
    ) : this(
        0,
        sections,
        configuringIndex,
        editingIndex,
        onSecondary,
        onClose,
        confirmDiscard,
        focus,
        onSave,
        initialSections,
    )

    /** Live player: confirms the current channel on the J/H keys or a long press of the close key. */
    constructor(
        activity: MainActivity?,
        busy: i1_2<Boolean>,
        playbackState: i1_2<LivePlaybackState>,
        channel: LiveChannel?,
        scope: CoroutineScope,
        uiState: i1_2<LiveTvUiState>,
        pendingSelection: i1_2<Pair<Any?, Any?>>,
        viewModel: ChannelViewModel,
        backHeld: i1_2<Boolean>,
    ) : this(
        1,
        activity,
        busy,
        playbackState,
        channel,
        scope,
        uiState,
        pendingSelection,
        viewModel,
        backHeld,
    )

    /**
     * Takes event.a as the KeyEvent and dispatches on mode; any mode other than 0 goes to the
     * player handler.
     */
    override fun invoke(event: b_2): Boolean {
        val native = event.a
        return when (mode) {
            0 -> onSectionEditorKey(native)
            else -> onChannelKey(native)
        }
    }

    @Suppress("UNCHECKED_CAST")
    private fun onSectionEditorKey(native: KeyEvent): Boolean {
        // These casts follow the order in which the editor constructor passes its arguments to the
        // primary constructor; reordering either side makes them fail at runtime.
        val sections = sectionsOrActivity as r_2<ExternalSubtitle>
        val configuringIndex = configuringIndexOrBusy as i1_2<Int?>
        val editingIndex = editingIndexOrPlayback as i1_2<Int?>
        val confirmDiscard = confirmDiscardOrUiState as i1_2<Boolean>
        val focus = focusOrPendingSelection as i1_2<EditorFocus>
        val onSecondary = onSecondaryOrChannel as () -> Unit
        val onSave = onSaveOrViewModel as (List<ExternalSubtitle>) -> Unit
        val initialSections = initialSectionsOrBackHeld as List<ExternalSubtitle>
        val onClose = onCloseOrScope as () -> Unit

        // an open dialog takes the keys
        if (configuringIndex.value != null || editingIndex.value != null || confirmDiscard.value) return false

        if (d_2.c(native) != 2) {
            // only key-down events act; the others are consumed except for the close key
            return !a_2.a(d_2.a(native.keyCode), a_2.a)
        }

        // Read once; the next-row branch updates this local copy and then writes it back.
        var current = focus.value
        val lastIndex = sections.lastIndex
        val key = d_2.a(native.keyCode)

        if (a_2.a(key, a_2.e)) {
            // next row; past the last row the save button
            if (current is AuthRetryContinuation) {
                // Example with three rows (lastIndex 2): row 0 becomes row 1, and row 2 becomes
                // AuthService; on a button the same value is written back unchanged.
                current = if (current.index < lastIndex) current.copy(index = current.index + 1) else AuthService
            }
            focus.value = current
        } else if (a_2.a(key, a_2.d)) {
            // previous row; from the buttons back to the last row
            focus.value = if (current is AuthRetryContinuation) {
                // Row 0 keeps its focus.
                if (current.index > 0) current.copy(index = current.index - 1) else current
            } else {
                // With no rows lastIndex is -1 and is clamped to 0, so focus points at a row that
                // doesn't exist; activation then finds nothing through getOrNull.
                AuthRetryContinuation(lastIndex.coerceAtLeast(0), OnDemandViewModel.TOGGLE)
            }
        } else if (a_2.a(key, a_2.f)) {
            focus.value = when {
                // Steps one column back in OnDemandViewModel entry order, clamped at the first
                // entry; e.g. ordinal 2 gives 1, and ordinal 0 stays at 0.
                current is AuthRetryContinuation ->
                    current.copy(column = OnDemandViewModel.entries[(current.column.ordinal - 1).coerceAtLeast(0)])
                // AuthService moves to DebridPickerKind, which is the end stop in this direction.
                current == AuthService -> DebridPickerKind
                current == DebridPickerKind -> current
                else -> throw NoWhenBranchMatchedException()
            }
        } else if (a_2.a(key, a_2.g)) {
            focus.value = when {
                // Steps to the next entry in declaration order; a row focused on MOVE_DOWN jumps
                // to AuthService instead of going to ordinal + 1.
                current is AuthRetryContinuation ->
                    if (current.column != OnDemandViewModel.MOVE_DOWN) {
                        current.copy(column = OnDemandViewModel.entries[current.column.ordinal + 1])
                    } else {
                        AuthService
                    }
                // DebridPickerKind moves to AuthService, and AuthService stays put.
                current == DebridPickerKind -> AuthService
                current == AuthService -> current
                else -> throw NoWhenBranchMatchedException()
            }
        } else if (a_2.a(key, a_2.h) ||
            a_2.a(key, a_2.r) ||
            a_2.a(key, a_2.G)
        ) {
            // Only the first key-down acts, so holding the key doesn't toggle or move a row again
            // and again; repeats are still consumed by the final return true.
            if (native.repeatCount == 0) {
                val focused = focus.value
                when {
                    focused is AuthRetryContinuation -> {
                        val index = focused.index
                        // getOrNull ignores a focus index that points past the end of the list.
                        val item = sections.getOrNull(index)
                        if (item != null) {
                            // Column ordinal 0 flips visibility, 1 and 2 set the editing and
                            // configuring indexes, and 3 and 4 move the row up or down.
                            when (focused.column.ordinal) {
                                0 -> {
                                    sections[index] = item.copy(visible = !item.visible)
                                }

                                1 -> {
                                    // Once this is non-null, the open-dialog check at the start
                                    // returns false for every later key until something clears it.
                                    editingIndex.value = index
                                }

                                2 -> {
                                    configuringIndex.value = index
                                }

                                3 -> {
                                    // Moving up: for index 2 the item is removed, reinserted at 1,
                                    // and the focus follows it; row 0 does nothing.
                                    if (index > 0) {
                                        sections.removeAt(index)
                                        val target = index - 1
                                        sections.add(target, item)
                                        focus.value = focused.copy(index = target)
                                    }
                                }

                                4 -> {
                                    // Checked before removal, so the last row can't move down; for
                                    // index 1 the item ends at 2.
                                    if (index < sections.lastIndex) {
                                        sections.removeAt(index)
                                        val target = index + 1
                                        sections.add(target, item)
                                        focus.value = focused.copy(index = target)
                                    }
                                }

                                else -> throw NoWhenBranchMatchedException()
                            }
                        }
                    }

                    focused == DebridPickerKind -> onSecondary()
                    // onSave receives the same s_2.c(sections).c value that is compared against
                    // initialSections when closing.
                    focused == AuthService -> onSave(s_2.c(sections).c)
                    else -> throw NoWhenBranchMatchedException()
                }
            }
        } else if (a_2.a(key, a_2.a)) {
            // leaving with unsaved changes asks for confirmation first
            if (s_2.c(sections).c != initialSections) {
                // The list comparison is element by element; setting this flag also makes the
                // open-dialog check pass every later key through.
                confirmDiscard.value = true
            } else {
                onClose()
            }
        } else {
            // Keys not handled here go unconsumed.
            return false
        }
        return true
    }

    @Suppress("UNCHECKED_CAST")
    private fun onChannelKey(native: KeyEvent): Boolean {
        // The same slots, read the way the player constructor filled them.
        val activity = sectionsOrActivity as MainActivity?
        val busy = configuringIndexOrBusy as i1_2<Boolean>
        val playbackState = editingIndexOrPlayback as i1_2<LivePlaybackState>
        val channel = onSecondaryOrChannel as LiveChannel?
        val scope = onCloseOrScope as CoroutineScope
        val uiState = confirmDiscardOrUiState as i1_2<LiveTvUiState>
        val pendingSelection = focusOrPendingSelection as i1_2<Pair<Any?, Any?>>
        val viewModel = onSaveOrViewModel as ChannelViewModel
        val backHeld = initialSectionsOrBackHeld as i1_2<Boolean>

        // While busy is true, every key passes through untouched.
        if (busy.value) return false

        // A channel counts as current when the playback state's channelKey is non-null; every
        // confirmation path below requires this.
        val hasCurrentChannel = playbackState.value.channelKey != null

        if (d_2.c(native) == 2 && hasCurrentChannel && native.repeatCount == 0 &&
            (a_2.a(d_2.a(native.keyCode), a_2.J) || a_2.a(d_2.a(native.keyCode), a_2.H))
        ) {
            // The check uses playbackState, but the stored pair is built from the channel passed
            // at construction.
            confirmChannel(channel, scope, uiState, pendingSelection, viewModel, playbackState, busy)
            return true
        }

        // All other keys are left to other handlers.
        if (!a_2.a(d_2.a(native.keyCode), a_2.a)) return false

        // first press of the close key: remember it but let it through
        if (d_2.c(native) == 2 && native.repeatCount == 0 && !native.isLongPress) {
            backHeld.value = true
            return false
        }
        // repeated key-down while held: confirm once
        if (d_2.c(native) == 2) {
            // If the first press wasn't recorded, or was already confirmed and cleared, the repeat
            // passes through.
            if (!backHeld.value || !hasCurrentChannel) return false

            // Clearing the flag first means the later key-up finds backHeld false, so one hold
            // confirms only once.
            backHeld.value = false
            activity?.backHandled?.value = true
            confirmChannel(channel, scope, uiState, pendingSelection, viewModel, playbackState, busy)
            return true
        }
        // key-up after holding for at least 500 ms
        if (d_2.c(native) == 1) {
            // Example: down at 1000 ms and up at 1600 ms gives 600 ≥ 500 and confirms; up at 1300
            // ms only clears the flag. backHeld is cleared in both cases.
            val wasHolding = backHeld.value
            backHeld.value = false
            if (wasHolding && hasCurrentChannel && native.eventTime - native.downTime >= 500L) {
                confirmChannel(channel, scope, uiState, pendingSelection, viewModel, playbackState, busy)
                return true
            }
        }

        // Any other event for this key passes through unconsumed.
        return false
    }

    companion object {
        /** Stores the current group and channel as the pending selection and starts the confirmation. */
        @JvmStatic
        fun confirmChannel(
            channel: LiveChannel?,
            scope: CoroutineScope,
            uiState: i1_2<LiveTvUiState>,
            pendingSelection: i1_2<Pair<Any?, Any?>>,
            viewModel: ChannelViewModel,
            playbackState: i1_2<LivePlaybackState>,
            busy: i1_2<Boolean>,
        ) {
            // The group comes from the current UI state; the second value is null when no channel
            // was given.
            pendingSelection.value = uiState.value.selectedGroup to channel?.key
            // The function returns as soon as the coroutine is launched; the view model call runs
            // later in scope.
            scope.launch {
                viewModel.confirmChannel(playbackState, busy)
            }
        }
    }
}

package app.ui3

import android.view.KeyEvent
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.unit.dp
import app.livetv2.ChannelGroup
import app.player.MultiStateLambda
import app.profile.PinBoxLambda
import app.profile.PinKeyHandler
import app.theme.SysalinFocus
import kotlinx.coroutines.CoroutineScope

/**
 * The live TV group PIN dialog, which [ChannelComposables.ChannelScreen] composes while its dialog state is set and
 * a group is pending: a title, the first commit's PIN boxes (PinBoxLambda variant 0, as a focused PIN field draws
 * them) and, while the check's error state is set, an error line. It holds the focus: digits fill the boxes (the
 * first commit's [PinKeyHandler]: numpad digits too, DEL takes the last off; a digit after a wrong PIN starts
 * again), and the fourth hands the PIN to the first commit's
 * group PIN check (MultiStateLambda's last kind: the view model, the group, [scope], [unlockMode], [pendingGroup],
 * the error, [dialogOpen], [focusAfter]), which opens the group or sets the error. Back closes it, the pending group
 * cleared, and gives the focus to [focusAfter]. Other keys stay in the dialog.
 */
@Composable
@Suppress("UNCHECKED_CAST")
fun GroupPinDialog(
    viewModel: ChannelViewModel, scope: CoroutineScope, unlockMode: g1.i1_2<Any?>, pendingGroup: g1.i1_2<Any?>,
    dialogOpen: g1.i1_2<Any?>, focusAfter: b2.z_2,
) {
    val group = pendingGroup.value as? ChannelGroup ?: return
    val pin = remember { mutableStateOf("") }
    val error = remember { mutableStateOf<Any?>(false) } as g1.i1_2<Any?>
    val focus = remember { b2.z_2() }
    val check = remember { MultiStateLambda(viewModel, group, scope, unlockMode, pendingGroup, error, dialogOpen, focusAfter, 6) }
    // The first commit's PIN keys: digits (numpad ones too), DEL, Back closing the dialog; the error stays until a digit.
    val keys = PinKeyHandler(LocalFocusManager.current, {
        pendingGroup.value = null
        dialogOpen.value = false
        focusAfter.requestFocus()
    }, false, null, {}, true, mutableStateOf(false), pin, error.let { it as MutableState<String?> })
    Column(
        Modifier.focusRequester(focus).onKeyEvent { event ->
            val key = event.a
            val digit = key.keyCode in KeyEvent.KEYCODE_0..KeyEvent.KEYCODE_9 || key.keyCode in KeyEvent.KEYCODE_NUMPAD_0..KeyEvent.KEYCODE_NUMPAD_9
            if (digit && key.action == KeyEvent.ACTION_DOWN && error.value == true) { error.value = false; pin.value = "" }
            if (keys.invoke(event) && digit && pin.value.length == 4) check.invoke(pin.value)
            true
        }.focusable(),
    ) {
        Text(text = "Enter the PIN for " + group.title)
        PinBoxLambda(
            Modifier, mutableStateOf(10.dp), pin.value, true, false, error.value == true, mutableStateOf(90.dp), 1f,
            mutableStateOf(SysalinFocus.BadgeSizeFocused), mutableStateOf(28.dp),
        ).invoke(currentComposer, 1)
        if (error.value == true) Text(text = "Incorrect PIN")
    }
    LaunchedEffect(Unit) { focus.requestFocus() }
}

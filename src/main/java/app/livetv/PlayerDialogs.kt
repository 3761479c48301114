package app.livetv

import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.internal.CompositionComposer
import androidx.compose.runtime.internal.invokeComposable
import androidx.compose.runtime.remember
import androidx.tv.material3.Button
import androidx.tv.material3.Text
import androidx.compose.foundation.layout.Column
import app.ui3.ChannelViewModel
import app.ui3.DismissibleSheet
import app.profile.ComposeLambda

/** The live TV player's dialogs in compiled form. */
object PlayerDialogs {
    /**
     * A track list in a sheet: the first commit's body ([ComposeLambda] variant 8: the title, "No tracks
     * available" or the list, with [showOff] its leading off entry), the list's requester focused on
     * opening; Back runs [onDismiss]. Restart lambda [ComposeLambda] variant 9.
     */
    @JvmStatic
    @Suppress("FunctionName", "UNCHECKED_CAST")
    fun TrackSelectionDialog(title: String, tracks: List<*>, showOff: Boolean, onSelect: Function1<*, *>, onDismiss: Function0<*>, composer: g1.n_2, changed: Int) {
        composer.startRestartGroup(0x6a41c0d5)
        invokeComposable({
            val focusRequester = remember { b2.z_2() }
            DismissibleSheet({ onDismiss.invoke() }) {
                invokeComposable(ComposeLambda(tracks, title, showOff, focusRequester, onSelect), currentComposer, 0, null)
            }
            LaunchedEffect(Unit) { runCatching { focusRequester.requestFocus() } }
        }, composer, changed)
        composer.endRestartGroup()?.updateScope(
            ComposeLambda(title, tracks, showOff, onSelect, onDismiss, changed) as Function2<CompositionComposer, Int, Unit>
        )
    }

    /**
     * The player's channel menu, in a sheet: Back runs [onDismiss]; picks (no file tells the entries): the
     * first entry adds the playing channel to the favourites or, with [isFavorite], removes it ([onFavorite]),
     * the second hides it ([onHide]). The view model is kept for the caller's state. Restart lambda
     * [ComposeLambda] variant 10.
     */
    @JvmStatic
    @Suppress("FunctionName", "UNUSED_PARAMETER", "UNCHECKED_CAST")
    fun ChannelMenu(onDismiss: Function0<*>, onFavorite: Function0<*>, onHide: Function0<*>, isFavorite: Boolean, viewModel: ChannelViewModel, composer: g1.n_2, changed: Int) {
        composer.startRestartGroup(0x6a41c0d6)
        invokeComposable({
            DismissibleSheet({ onDismiss.invoke() }) {
                Column {
                    Button(onClick = { onFavorite.invoke() }) { Text(if (isFavorite) "Remove from favourites" else "Add to favourites") }
                    Button(onClick = { onHide.invoke() }) { Text("Hide channel") }
                }
            }
        }, composer, changed)
        composer.endRestartGroup()?.updateScope(
            ComposeLambda(onDismiss, onFavorite, onHide, isFavorite, viewModel, changed) as Function2<CompositionComposer, Int, Unit>
        )
    }
}

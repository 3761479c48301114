package app.person

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.internal.CompositionComposer
import androidx.compose.runtime.internal.invokeComposable
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.focusRequester
import androidx.tv.material3.Text
import app.ui4.PosterCardStyle
import app.ui4.RowContentLambda

/** A person's list in compiled form, under the name its restart lambda ([RowContentLambda] 1) calls. */
object PersonListContent {

    /**
     * The list: [title] over the text of each of [items], taking focus from [focusRequester]. The style, index and
     * callbacks keep the form of the call.
     */
    @JvmStatic
    @Suppress("UNCHECKED_CAST", "UNUSED_PARAMETER")
    fun content(
        items: List<*>, style: PosterCardStyle?, focusRequester: b2.z_2, title: String, index: Int, action: Function0<*>?,
        callback: Function1<*, *>?, secondCallback: Function1<*, *>?, thirdCallback: Function1<*, *>?,
        composer: g1.n_2, changed: Int,
    ) {
        composer.startRestartGroup(0x58e0c3a4)
        invokeComposable({
            Column(Modifier.focusRequester(focusRequester)) {
                Text(title)
                items.forEach { Text(it.toString()) }
            }
        }, composer, changed)
        composer.endRestartGroup()?.updateScope(
            RowContentLambda(
                items, style, focusRequester, title, index, action, callback, secondCallback, thirdCallback, changed,
            ) as Function2<CompositionComposer, Int, Unit>
        )
    }
}

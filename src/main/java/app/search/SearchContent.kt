package app.search

import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.internal.invokeComposable
import androidx.tv.material3.Button
import androidx.tv.material3.Text
import b2.z_2
import g1.i1_2

/**
 * The detail page's tabs between the cast and the similar titles, as `app.ui.detail.MetaDetailsContent2` adds them:
 * "Cast" puts false into [moreLikeFocusState], "More like this" (while [showMoreLikeThis]) true; the cast row
 * (`PeopleSectionItem`) reads it. The list, the focus requesters and the other state are taken and left unused.
 */
@Suppress("UNUSED_PARAMETER", "UNCHECKED_CAST")
internal class SearchContent(
    moreLikeItems: List<*>, castPersonState: z_2, episodeFocusState: z_2, moreLikeState: z_2, seasonSelector: i1_2<*>,
    private val showMoreLikeThis: Boolean, private val moreLikeFocusState: i1_2<*>,
) : Function3<Any?, Any?, Any?, Any?> {
    override fun invoke(scope: Any?, composer: Any?, changed: Any?): Any? {
        val selected = moreLikeFocusState as i1_2<Any?>
        invokeComposable({
            Row {
                Button(onClick = { selected.value = false }) { Text("Cast") }
                if (showMoreLikeThis) Button(onClick = { selected.value = true }) { Text("More like this") }
            }
        }, composer as g1.n_2, 0)
        return Unit
    }
}

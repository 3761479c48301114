package filmography

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.internal.invokeComposable
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.tv.material3.Button
import androidx.tv.material3.Text
import com.sysalin.livetv.R
import com.sysalin.tv.domain.model.MetaPreview
import com.sysalin.tv.domain.model.PersonDetail

/** A person's filmography in compiled form (the cast details page, ComposeScreenLambda's last body). */
object FilmographyViews {
    /** The header: [title] and the number of titles ([count]). */
    @JvmStatic fun header(count: Int, changed: Int, composer: g1.n_2, title: String) = invokeComposable({
        Text("$title ($count)")
    }, composer, changed)

    /**
     * The titles of [items], a button each: OK chooses one ([select]; the chosen one, [selectedId], is ticked), long
     * press opens its details ([navigate]); a focused title hands its index to [onItemFocused]. The title at
     * [focusedIndex] (else the first) takes [focus]. While a title is chosen, Clear ([clear]) leads the row.
     * [person] is the page's person (pick: no part of it is shown here; the page's header shows it).
     */
    @Suppress("UNUSED_PARAMETER")
    @JvmStatic fun list(
        items: List<*>, person: PersonDetail, focus: b2.z_2, selectedId: String, focusedIndex: Int, clear: Function0<Unit>,
        select: Function1<Any?, Any?>, navigate: Function1<Any?, Any?>, onItemFocused: Function1<Any?, Any?>, composer: g1.n_2,
        changed: Int,
    ) = invokeComposable({
        val focusAt = if (focusedIndex in items.indices) focusedIndex else 0
        Column {
            if (selectedId.isNotEmpty()) {
                Button(onClick = { clear() }) { Text(androidx.compose.ui.res.stringResource(R.string.action_clear)) }
            }
            Row {
                items.forEachIndexed { index, item ->
                    val preview = item as MetaPreview
                    val modifier = (if (index == focusAt) Modifier.focusRequester(focus) else Modifier)
                        .onFocusChanged { if (it.isFocused) onItemFocused(index) }
                    Button(onClick = { select(preview) }, modifier = modifier as Modifier, onLongClick = { navigate(preview) }) {
                        Text(if (preview.id == selectedId) "\u2713 ${preview.name}" else preview.name)
                    }
                }
            }
        }
    }, composer, changed)
}

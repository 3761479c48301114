package app.collections

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.text.BasicTextField
import androidx.tv.material3.Text
import app.player.LabelContent
import common.composeContent

/** The folder editor's fixed pieces (CollectionEditorItems): the cover chips' labels and the URL fields. */
object CollectionEditorParts {
    /** The "none" cover chip's label. */
    @JvmField
    val noneCoverContent = q1.s_2(-1307432551, LabelContent(0), false)

    /** The image cover chip's label. */
    @JvmField
    val imageCoverContent = q1.s_2(1584214106, LabelContent(1), false)

    /** A URL field: [value] with [placeholder] shown while it is empty; each edit goes to [onValueChange]. */
    @JvmStatic
    fun urlTextField(
        value: String,
        onValueChange: (String) -> Unit,
        modifier: w1.q_2?,
        placeholder: String?,
        label: String?,
        composer: g1.n_2,
        changed: Int,
        default: Int,
    ) = composeContent(composer, changed) {
        Column {
            label?.let { Text(it) }
            BasicTextField(value = value, onValueChange = onValueChange)
            if (value.isEmpty() && placeholder != null) Text(placeholder)
        }
    }
}

/**
 * The folder editor's button contents over a folder (1 "hide title", 2/3/4 the hero backdrop,
 * title logo and cover image previews, 5 "play GIF on focus"): the first commit's [CollectionEditorContent].
 */
typealias FolderButtonContent = CollectionEditorContent

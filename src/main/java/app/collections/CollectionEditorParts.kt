package app.collections

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.runtime.internal.SlotComposer
import androidx.compose.runtime.internal.invokeComposable
import androidx.compose.ui.res.stringResource
import androidx.tv.material3.Icon
import androidx.tv.material3.Text
import com.sysalin.livetv.R
import com.sysalin.tv.domain.model.CollectionFolder

/** Runs a source-form block as the content of a compiled-form composable lambda. */
private fun compose(composer: Any?, changed: Any?, block: () -> Unit) {
    invokeComposable(block, composer as SlotComposer, changed as? Int ?: 0)
}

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
    ) = compose(composer, changed) {
        Column {
            label?.let { Text(it) }
            BasicTextField(value = value, onValueChange = onValueChange)
            if (value.isEmpty() && placeholder != null) Text(placeholder)
        }
    }
}

/**
 * A chip's label in the folder editor: the tile-shape chips' [text] (kind 13), the "none" cover
 * chip (kind 0) and the image cover chip (kind 1).
 */
class LabelContent(private val text: String?, private val kind: Int) : Function3<Any?, Any?, Any?, Unit> {
    constructor(kind: Int) : this(null, kind)

    override fun invoke(scope: Any?, composer: Any?, changed: Any?) = compose(composer, changed) {
        when (kind) {
            0 -> Text(stringResource(R.string.collections_editor_cover_none))
            1 -> Text(stringResource(R.string.collections_editor_cover_image_url))
            else -> Text(text.orEmpty())
        }
    }
}

/** The emoji cover chip's label: the folder's emoji before "Emoji" when it has one. */
class FlagFolderContent(
    private val hasEmojiCover: Boolean,
    private val folder: CollectionFolder,
    private val kind: Int,
) : Function3<Any?, Any?, Any?, Unit> {
    override fun invoke(scope: Any?, composer: Any?, changed: Any?) = compose(composer, changed) {
        val label = stringResource(R.string.collections_editor_cover_emoji)
        Text(if (hasEmojiCover) "${folder.coverEmoji} $label" else label)
    }
}

/**
 * The folder editor's button contents over [folder]: 1 "hide title" with its description, 5
 * "play GIF on focus", each with a check while on; 2, 3 and 4 the preview buttons of the hero
 * backdrop, title logo and cover image.
 */
class FolderButtonContent(private val kind: Int, private val folder: CollectionFolder) : Function3<Any?, Any?, Any?, Unit> {
    override fun invoke(scope: Any?, composer: Any?, changed: Any?) = compose(composer, changed) {
        when (kind) {
            1 -> Row {
                Column {
                    Text(stringResource(R.string.collections_editor_hide_title))
                    Text(stringResource(R.string.collections_editor_hide_title_desc))
                }
                if (folder.hideTitle) Icon(Icons.Filled.Check, contentDescription = null)
            }
            5 -> Row {
                Text(stringResource(R.string.collections_editor_play_gif))
                if (folder.focusGifEnabled) Icon(Icons.Filled.Check, contentDescription = null)
            }
            else -> Text("Preview")
        }
    }
}

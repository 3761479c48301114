package app.player

import androidx.compose.ui.res.stringResource
import androidx.tv.material3.Text
import com.sysalin.livetv.R
import com.sysalin.tv.domain.model.CollectionFolder
import common.composeContent

/**
 * A chip's label in the folder editor: the tile-shape chips' [text] (kind 13), the "none" cover
 * chip (kind 0) and the image cover chip (kind 1); the detail screen's action buttons show their
 * [text] label through it too (kind 8, app.ui.detail.ButtonContent).
 */
class LabelContent(private val text: String?, private val kind: Int) : Function3<Any?, Any?, Any?, Unit> {
    constructor(kind: Int) : this(null, kind)

    override fun invoke(scope: Any?, composer: Any?, changed: Any?) = composeContent(composer, changed) {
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
    override fun invoke(scope: Any?, composer: Any?, changed: Any?) = composeContent(composer, changed) {
        val label = stringResource(R.string.collections_editor_cover_emoji)
        Text(if (hasEmojiCover) "${folder.coverEmoji} $label" else label)
    }
}

/** The folder editor's group failures: a tile shape without a chip of its own. */
object ComposerOutlines {
    @JvmStatic
    fun failGroup(composer: g1.k0_2, key: Int, flag: Boolean): Throwable =
        IllegalStateException("No tile-shape chip for group $key")
}

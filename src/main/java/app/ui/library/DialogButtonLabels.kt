package app.ui.library

import androidx.compose.foundation.layout.RowScope
import app.support.AppUtils
import com.sysalin.livetv.R
import runtime.Composer

/** A button label read from the string [resId] (compiled form), drawn as [ButtonLabelContent]. */
class StringLabelContent(@JvmField val resId: Int) : Function3<RowScope, Composer, Int, Unit> {
    override fun invoke(scope: RowScope, composer: Composer, changedFlags: Int) =
        ButtonLabelContent(AppUtils.getStringResource(resId, composer), 0).invoke(scope, composer, changedFlags)
}

/** The poster dialog's first button label (variant 0 of [DialogButtonsContent]). */
object DialogButtonSingletons {
    @JvmField val firstButtonLabel = StringLabelContent(R.string.home_poster_dialog_details)
}

/**
 * The poster dialog's library button label: manage lists while the library is remote ([remote]),
 * else remove from / add to the library ([inLibrary]). Both variants draw the same.
 */
class ContentItem(
    @JvmField val variant: Int,
    @JvmField val remote: Boolean,
    @JvmField val inLibrary: Boolean,
) : Function3<RowScope, Composer, Int, Unit> {
    override fun invoke(scope: RowScope, composer: Composer, changedFlags: Int) = StringLabelContent(
        when {
            remote -> R.string.home_poster_dialog_manage_lists
            inLibrary -> R.string.home_poster_dialog_remove_library
            else -> R.string.home_poster_dialog_add_library
        },
    ).invoke(scope, composer, changedFlags)
}

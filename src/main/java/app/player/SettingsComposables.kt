package app.player

import androidx.compose.foundation.layout.RowScope
import app.ui.library.StringLabelContent
import com.sysalin.livetv.R
import runtime.Composer

/**
 * Content lambdas keyed by [kind]. Kinds 13 and 23: the poster dialog's watched button label,
 * "Mark as unwatched" while [flag] (watched) is set. Kind 17: the addon manager's info card while [flag] (the header) is set.
 * No other kind is drawn in the build.
 */
class SettingsComposables(@JvmField val flag: Boolean, @JvmField val kind: Int) : Function3<Any?, Composer, Int, Unit> {
    override fun invoke(scope: Any?, composer: Composer, changedFlags: Int) {
        if (kind == 13 || kind == 23) {
            StringLabelContent(if (flag) R.string.home_poster_dialog_mark_unwatched else R.string.home_poster_dialog_mark_watched)
                .invoke(scope as RowScope, composer, changedFlags)
        }
        if (kind == 17 && flag) {
            androidx.compose.runtime.internal.invokeComposable({ app.addons.ui.addonInfoCardItem(scope as androidx.compose.foundation.lazy.LazyItemScope) }, composer, changedFlags)
        }
    }
}

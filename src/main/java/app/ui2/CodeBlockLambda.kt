/*
 * Both modes draw a code string with SubtitleLabel in the given style. They compare code and style
 * for changes, and ignore showLanguage.
 */
package app.ui2

import app.runtime.Composer
import app.runtime.ComposerImpl
import app.text.TextStyle
import app.ui.helpers.SubtitleLabel

/**
 * BASIC and ALTERNATE are shared instances; every mode other than 0 runs the else branch.
 */
class CodeBlockLambda(@JvmField val mode: Int) : Function5<String, String?, TextStyle, Composer, Int, Unit> {

    companion object {
        @JvmField val BASIC = CodeBlockLambda(0)
        @JvmField val ALTERNATE = CodeBlockLambda(1)
    }

    override fun invoke(code: String, showLanguage: String?, style: TextStyle, composer: Composer, changed: Int) {
        when (mode) {
            0 -> {
                val composerImpl = composer as ComposerImpl
                // Change flags: only compare arguments whose state the caller left open
                val changed1 = if ((changed and 6) == 0) changed or (if (composerImpl.f(code)) 4 else 2) else changed
                // style is the third parameter, so its bits sit in the 384 group.
                val changed2 = if ((changed and 384) == 0) changed1 or (if (composerImpl.f(style)) 256 else 128) else changed1
                if ((changed2 and 1155) != 1154 || !composerImpl.G()) {
                    // Example: changed2 = 258 gives (258 and 14) = 2 plus ((258 shr 3) and 112) =
                    // 32, so 34, which moves style into SubtitleLabel's second slot.
                    SubtitleLabel(code, style, composer, (changed2 and 14) or ((changed2 shr 3) and 112))
                } else {
                    composerImpl.X()
                }
            }
            else -> {
                val composerImpl = composer as ComposerImpl
                val changed1 = if ((changed and 6) == 0) changed or (if (composerImpl.f(code)) 4 else 2) else changed
                val changed2 = if ((changed and 384) == 0) changed1 or (if (composerImpl.f(style)) 256 else 128) else changed1
                if ((changed2 and 1155) != 1154 || !composerImpl.G()) {
                    SubtitleLabel(code, style, composer, (changed2 and 14) or ((changed2 shr 3) and 112))
                } else {
                    composerImpl.X()
                }
            }
        }
    }
}

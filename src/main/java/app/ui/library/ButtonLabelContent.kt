/*
 * Shows a button label. When invoked inside a row scope, it passes the stored label to Texts.text,
 * or calls skipToGroupEnd when shouldExecute declines. LibraryTabItemContent wraps one instance
 * per tab button through ComposableLambdas.rememberLambda.
 */
package app.ui.library

import androidx.compose.foundation.layout.RowScope
import runtime.Composer
import runtime.ComposerImpl
import widgets.Texts

/**
 * The label and variant are fixed at construction, and each invocation reads them unchanged.
 */
class ButtonLabelContent(
    @JvmField val label: String,
    @JvmField val variant: Int,
) : Function3<RowScope, Composer, Int, Unit> {
    override fun invoke(
        scope: RowScope,
        composer: Composer,
        changedFlags: Int,
    ) {
        // All three branches run identical code, so the variant value does not change what is
        // shown.
        when (variant) {
            0 -> {
                val composerImpl = composer as ComposerImpl
                // The second argument is false only when bit 0x10 is set and bit 0x01 is clear.
                // For example, changedFlags 16 gives 16 == 16, which is false, while 17 gives
                // true.
                if (composerImpl.shouldExecute(changedFlags and 1, (changedFlags and 0x11) != 16)) {
                    Texts.text(label, null, 0L, 0L, null, null, 0L, null, 0L, 2, false, 1, 0, null, null, composer, 0, 3120, 120830)
                } else {
                    composerImpl.skipToGroupEnd()
                }
            }
            1 -> {
                val composerImpl = composer as ComposerImpl
                if (composerImpl.shouldExecute(changedFlags and 1, (changedFlags and 0x11) != 16)) {
                    Texts.text(label, null, 0L, 0L, null, null, 0L, null, 0L, 2, false, 1, 0, null, null, composer, 0, 3120, 120830)
                } else {
                    composerImpl.skipToGroupEnd()
                }
            }
            else -> {
                val composerImpl = composer as ComposerImpl
                if (composerImpl.shouldExecute(changedFlags and 1, (changedFlags and 0x11) != 16)) {
                    Texts.text(label, null, 0L, 0L, null, null, 0L, null, 0L, 2, false, 1, 0, null, null, composer, 0, 3120, 120830)
                } else {
                    composerImpl.skipToGroupEnd()
                }
            }
        }
    }
}

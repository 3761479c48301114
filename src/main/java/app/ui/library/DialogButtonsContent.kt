/*
 * Lays out a column of up to three dialog buttons that share one theme-driven color scheme. The
 * first button carries the focus requester and a fixed label. The second and third buttons build
 * their labels through ComposableLambdas.rememberLambda from the constructor's state flags. The
 * third button is composed only when it is available or requested, inside its own replace group.
 * Variant 0 differs from every other variant only in group keys, the source of the first label,
 * and the numbers handed to the label builders.
 */
package app.ui.library

import androidx.compose.foundation.layout.b_2
import dialog.DialogSingletons
import focus.FocusRequester
import focus.FocusRequesterModifier
import lambda.ComposableLambdas
import androidx.compose.foundation.layout.ColumnScope
import runtime.Composer
import runtime.ComposerImpl
import app.player.SettingsComposables
import theme.AppColors
import theme.ThemeLocals
import ui.ModifierCompanion
import widgets.ButtonDefaults
import widgets.Buttons

/**
 * The constructor fields are fixed inputs, and the click callbacks go straight to Buttons.button
 * without being remembered here.
 */
class DialogButtonsContent(
    @JvmField val onFirstClick: Function0<Unit>,
    @JvmField val focusRequester: FocusRequester,
    @JvmField val secondButtonDisabled: Boolean,
    @JvmField val onSecondClick: Function0<Unit>,
    @JvmField val thirdButtonAvailable: Boolean,
    @JvmField val thirdButtonRequested: Boolean,
    @JvmField val thirdButtonDisabled: Boolean,
    @JvmField val onThirdClick: Function0<Unit>,
    @JvmField val secondLabelFirstState: Boolean,
    @JvmField val secondLabelSecondState: Boolean,
    @JvmField val thirdLabelState: Boolean,
    @JvmField val variant: Int,
) : Function3<ColumnScope, Composer, Int, Unit> {
    override fun invoke(
        scope: ColumnScope,
        composer: Composer,
        changedFlags: Int,
    ) {
        val companion = ModifierCompanion.instance
        // Any variant other than 0 takes the second branch, so 1 and 7 behave alike.
        when (variant) {
            0 -> {
                val composerImpl = composer as ComposerImpl
                // The body runs only when the composer does not skip this group.
                if (composerImpl.shouldExecute(changedFlags and 1, (changedFlags and 0x11) != 16)) {
                    // Only this first button receives the focus requester, so focus requests land
                    // on it.
                    val firstModifier = FocusRequesterModifier.focusRequester(b_2.f(companion, 1.0f), focusRequester)
                    val defaultShape = ButtonDefaults.defaultShape
                    val localColors = ThemeLocals.localColors
                    // Each button reads surfaceColor and focusColor afresh from
                    // ThemeLocals.localColors through consume. Only the first two color slots are
                    // supplied.
                    val firstColors = ButtonDefaults.colors(
                        (composerImpl.consume(localColors) as AppColors).surfaceColor,
                        (composerImpl.consume(localColors) as AppColors).focusColor,
                        0L, 0L, 0L, 0L, composer, 252,
                    )
                    // The first label is a shared singleton rather than a remembered lambda, so it
                    // does not depend on any constructor state.
                    Buttons.button(onFirstClick, firstModifier, false, null, null, firstColors, null, null, DialogButtonSingletons.firstButtonLabel, composer, 0, 384, 3964)
                    val secondModifier = b_2.f(companion, 1.0f)
                    val secondColors = ButtonDefaults.colors(
                        (composerImpl.consume(localColors) as AppColors).surfaceColor,
                        (composerImpl.consume(localColors) as AppColors).focusColor,
                        0L, 0L, 0L, 0L, composer, 252,
                    )
                    // The label lambda is remembered under a fixed key and built from ContentItem
                    // with 0 plus both second-label flags.
                    val secondLabel = ComposableLambdas.rememberLambda(-62686972, ContentItem(0, secondLabelFirstState, secondLabelSecondState), composer)
                    // Passing !secondButtonDisabled means that secondButtonDisabled = true hands
                    // false to that argument.
                    Buttons.button(onSecondClick, secondModifier, !secondButtonDisabled, null, null, secondColors, null, null, secondLabel, composer, 48, 384, 3956)
                    // The third button is skipped only when both flags are false. For example,
                    // available = false with requested = true still shows it.
                    if (!thirdButtonAvailable && !thirdButtonRequested) {
                        // An empty group with its own key is still opened and closed, so the
                        // hidden case keeps a group at this position that is distinct from the
                        // shown one.
                        composerImpl.startReplaceGroup(579718327)
                        composerImpl.end(false)
                    } else {
                        composerImpl.startReplaceGroup(579090484)
                        val thirdModifier = b_2.f(companion, 1.0f)
                        val thirdColors = ButtonDefaults.colors(
                            (composerImpl.consume(localColors) as AppColors).surfaceColor,
                            (composerImpl.consume(localColors) as AppColors).focusColor,
                            0L, 0L, 0L, 0L, composer, 252,
                        )
                        // SettingsComposables takes thirdLabelState and 13 here, versus 23 in the
                        // other branch.
                        val thirdLabel = ComposableLambdas.rememberLambda(-417088160, SettingsComposables(thirdLabelState, 13), composer)
                        Buttons.button(onThirdClick, thirdModifier, !thirdButtonDisabled, null, null, thirdColors, null, null, thirdLabel, composer, 48, 384, 3956)
                        composerImpl.end(false)
                    }
                } else {
                    composerImpl.skipToGroupEnd()
                }
            }
            else -> {
                // This branch has the same layout as variant 0. The differences are the group
                // keys, the singleton first label from DialogSingletons, and the 1 and 23 passed
                // to the label builders.
                val composerImpl = composer as ComposerImpl
                // The body runs only when the composer does not skip this group.
                if (composerImpl.shouldExecute(changedFlags and 1, (changedFlags and 0x11) != 16)) {
                    val firstModifier = FocusRequesterModifier.focusRequester(b_2.f(companion, 1.0f), focusRequester)
                    val defaultShape = ButtonDefaults.defaultShape
                    val localColors = ThemeLocals.localColors
                    val firstColors = ButtonDefaults.colors(
                        (composerImpl.consume(localColors) as AppColors).surfaceColor,
                        (composerImpl.consume(localColors) as AppColors).focusColor,
                        0L, 0L, 0L, 0L, composer, 252,
                    )
                    val firstLabel = DialogSingletons.firstButtonContent
                    Buttons.button(onFirstClick, firstModifier, false, null, null, firstColors, null, null, firstLabel, composer, 0, 384, 3964)
                    val secondModifier = b_2.f(companion, 1.0f)
                    val secondColors = ButtonDefaults.colors(
                        (composerImpl.consume(localColors) as AppColors).surfaceColor,
                        (composerImpl.consume(localColors) as AppColors).focusColor,
                        0L, 0L, 0L, 0L, composer, 252,
                    )
                    // ContentItem receives 1 here instead of 0, with the same two flags.
                    val secondLabel = ComposableLambdas.rememberLambda(1772098682, ContentItem(1, secondLabelFirstState, secondLabelSecondState), composer)
                    Buttons.button(onSecondClick, secondModifier, !secondButtonDisabled, null, null, secondColors, null, null, secondLabel, composer, 48, 384, 3956)
                    if (!thirdButtonAvailable && !thirdButtonRequested) {
                        // Group keys distinct from the variant 0 branch keep the two layouts'
                        // groups apart.
                        composerImpl.startReplaceGroup(-240724561)
                        composerImpl.end(false)
                    } else {
                        composerImpl.startReplaceGroup(-241352404)
                        val thirdModifier = b_2.f(companion, 1.0f)
                        val thirdColors = ButtonDefaults.colors(
                            (composerImpl.consume(localColors) as AppColors).surfaceColor,
                            (composerImpl.consume(localColors) as AppColors).focusColor,
                            0L, 0L, 0L, 0L, composer, 252,
                        )
                        val thirdLabel = ComposableLambdas.rememberLambda(-203121506, SettingsComposables(thirdLabelState, 23), composer)
                        Buttons.button(onThirdClick, thirdModifier, !thirdButtonDisabled, null, null, thirdColors, null, null, thirdLabel, composer, 48, 384, 3956)
                        composerImpl.end(false)
                    }
                } else {
                    composerImpl.skipToGroupEnd()
                }
            }
        }
    }
}

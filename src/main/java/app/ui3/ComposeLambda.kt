/*
 * Three composable bodies share one function object, chosen by `type`: 0 shows a label button
 * whose text follows `isFavorite`, 1 wraps a modifier with a draw lambda built from the accent
 * color, and any other value shows an action button inside a card scope. The receiver, composer
 * and flags reach each body through `invoke`, which casts them for its branch. The two-argument
 * constructor fixes `type` at 1, while the other constructor takes it directly.
 */
package app.ui3

import androidx.compose.foundation.layout.b_2
import app.design.tokens.AppColors as AccentColor
import app.design.tokens.AppColorsLocal as CompositionLocals
import app.accent.FavoriteMarkDrawLambda
import app.design.tokens.AppColorsLocal
import app.design.tokens.ColorScheme
import d2.h0_2 as ColorKt
import app.timeline.CardScope
import androidx.compose.foundation.lazy.LazyItemScope
import app.modifier.Modifier2
import app.modifier.ModifierCompanion
import app.runtime.Composer
import app.runtime.ComposerEmpty
import app.runtime.ComposerImpl
import app.library2.composableSlot16
import app.shadow.ClickableModifiers
import x5.g1_2 as ActionButton
import x5.f_2 as CardDefaults

class ComposeLambda : (Any?, Any?, Any?) -> Any? {
    val type: Int
    val onClick: () -> Unit
    val isFavorite: Boolean

    constructor(onClick: () -> Unit, isFavorite: Boolean) {
        this.type = 1
        this.onClick = onClick
        this.isFavorite = isFavorite
    }

    /**
     * `type` picks the branch in `invoke`: 0 for the label button, 1 for the modifier, any other
     * value for the card button.
     */
    constructor(isFavorite: Boolean, onClick: () -> Unit, type: Int) {
        this.type = type
        this.isFavorite = isFavorite
        this.onClick = onClick
    }

    override fun invoke(receiver: Any?, composerArg: Any?, flagsArg: Any?): Any? {
        when (type) {
            0 -> {
                val item = receiver as LazyItemScope
                val composer = composerArg as Composer
                val flagsS = flagsArg as Int
                val flags = flagsS and 1
                // `changed` is false only when bit 16 is set and bit 1 is clear; for example 16
                // gives false, while 0, 1 and 17 give true.
                val changed = (flagsS and 17) != 16
                composer as ComposerImpl
                if (composer.U(flags, changed)) {
                    // The label text is chosen from `isFavorite`, and the same `onClick` is passed
                    // in whichever label is shown.
                    ChannelComposables.LabelButton(if (isFavorite) "Remove from favorites" else "Add to favorites", null, onClick, composer, 0, 2)
                } else {
                    composer.X()
                }
                return Unit
            }
            1 -> {
                val m = receiver as Modifier2
                val composer = composerArg as Composer
                flagsArg as Int
                composer as ComposerImpl
                // `composer.d0` here is matched by `composer.p(false)` just before this branch
                // returns, so the two calls must stay paired.
                composer.d0(-196777734)
                // The accent color is read from the composition local on every call, so a new
                // accent color leads to a new draw lambda below.
                val color = (composer.j(CompositionLocals.LocalAccentColor) as AccentColor).color
                // Using `or` rather than `||` means `e`, `f` and `g` are each called every time,
                // even when an earlier one is already true.
                val changed = composer.e(color) or composer.f(onClick) or composer.g(isFavorite)
                var value = composer.R()
                // The draw lambda is rebuilt and stored only when color, onClick or isFavorite
                // changed, or when nothing is stored yet. Otherwise the stored one is reused.
                if (changed || value == ComposerEmpty.a) {
                    value = FavoriteMarkDrawLambda(color, onClick, isFavorite)
                    composer.o0(value)
                }
                // The returned value is the receiver modifier combined with the stored draw
                // lambda, not Unit as in the other branches.
                val result = ClickableModifiers.e(m, value as Function1<*, *>)
                composer.p(false)
                return result
            }
            else -> {
                val r = receiver as CardScope
                val composer = composerArg as Composer
                val flagsS = flagsArg as Int
                val flags = flagsS and 1
                val changed = (flagsS and 17) != 16
                composer as ComposerImpl
                if (composer.U(flags, changed)) {
                    val m = b_2.f(ModifierCompanion.b, 1f)
                    val shape = CardDefaults.a
                    // The card colors come from a fixed packed color value and field `m` of the
                    // current `ColorScheme`; the zeros and 252 are passed through unchanged.
                    val colors = CardDefaults.b(ColorKt.e(4283048739L), (composer.j(AppColorsLocal.a) as ColorScheme).m, 0L, 0L, 0L, 0L, composer, 252)
                    val c = composableSlot16
                    // The third argument is the inverse of `isFavorite`, so it becomes false once
                    // the item is already a favorite.
                    ActionButton.a(onClick, m, !isFavorite, null, null, colors, null, null, c, composer, 48, 384, 3956)
                } else {
                    composer.X()
                }
                return Unit
            }
        }
    }
}

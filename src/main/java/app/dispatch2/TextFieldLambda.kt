/*
 * Supplies three callbacks picked by arity. The first is a composable that builds a pointer-input
 * modifier from a remembered scope, press state and handler. The second resolves a typeface from a
 * SpanStyle and applies it to a range of a Spannable. The third wraps content in the theme
 * typography's text style. The composable branches rely on positional remembered slots, so the
 * number and order of rememberedValue calls inside each group decide which stored object each call
 * gets back on recomposition.
 */
package app.dispatch2

import android.graphics.Typeface
import android.text.Spannable
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import app.font.TypefaceTracker as q0_2
import app.composable.ComposableLambdas
import app.font.FontFamilyResolver
import androidx.compose.ui.text.font.FontWeight
import app.font.ImmutableTypefaceResult
import app.foundation.ContentScope
import app.foundation.ItemState
import app.lambda.ContentLambda
import app.lambda.StateLambda
import app.modifier.Modifier
import app.modifier.ModifierCompanion
import app.platform.TypefaceCache
import app.pointer.PointerInput
import app.runtime.Composer
import app.runtime.ComposerImpl
import app.runtime.ComposerMarkers
import app.runtime.Effects
import app.runtime.MutableState
import app.runtime.Snapshots
import app.span.AppTypefaceSpan
import androidx.compose.ui.text.SpanStyle
import app.textlayout.TextPaintContext
import app.theme.ThemeLocals
import app.theme.ThemedText
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineScope
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.material3.Typography

/**
 * Composition and span callbacks selected by [arity].
 */
class TextFieldLambda(
    val owner: Any?,
    val extra: Any?,
    val arity: Int
) : (Any?, Any?, Any?) -> Any? {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? = when (arity) {
        0 -> {
            val owner = owner as ItemPreview
            val instance = extra as MutableInteractionSource
            p1 as Modifier
            val composable = p2 as Composer
            p3 as Int
            val composer = composable as ComposerImpl
            // The replace group opened here is closed by composer.end(false) below. All remembered
            // slots of this branch live inside it and must keep their order: scope, press state,
            // effect lambda, handler.
            composer.startReplaceGroup(-102778667)
            var scopeValue = composer.rememberedValue()
            val empty = ComposerMarkers.empty
            if (scopeValue === empty) {
                scopeValue = Effects.createScope(EmptyCoroutineContext, composer)
                composer.updateRememberedValue(scopeValue)
            }
            val scope = scopeValue as CoroutineScope
            var stateValue = composer.rememberedValue()
            if (stateValue === empty) {
                stateValue = Snapshots.mutableStateOf(null)
                composer.updateRememberedValue(stateValue)
            }
            val pressState = stateValue as MutableState<*>
            // The handler receives the owner wrapped in the state returned here, not as the raw
            // value.
            val currentOwner = Snapshots.rememberUpdatedState(owner, composer)
            val sourceChanged = composer.changed(instance)
            var reference = composer.rememberedValue()
            // The effect lambda is rebuilt only on first composition or when the interaction
            // source has changed.
            if (sourceChanged || reference === empty) {
                reference = StateLambda(pressState, instance, 28)
                composer.updateRememberedValue(reference)
            }
            // The effect is keyed on the interaction source and is given the lambda remembered
            // just above.
            Effects.disposableEffect(instance, reference as Function1<*, *>, composer)
            val inputsChanged =
                composer.changedInstance(scope) or composer.changed(instance) or composer.changed(currentOwner)
            var block = composer.rememberedValue()
            // The pointer handler is recreated on first composition or when the scope, the source
            // or the owner state object differs from the last composition.
            if (inputsChanged || block === empty) {
                block = TextFieldPointerHandler(scope, pressState, instance, currentOwner)
                composer.updateRememberedValue(block)
            }
            val handler = block as PointerInputEventHandler
            // The pointer input is keyed on the interaction source and given the remembered
            // handler.
            val result = PointerInput.pointerInput(ModifierCompanion.instance, instance, handler)
            composer.end(false)
            result
        }

        1 -> {
            val spannable = owner as Spannable
            val instance = extra as TextPaintContext
            val property = p1 as SpanStyle
            val first = p2 as Int
            val second = p3 as Int
            val family = property.fontFamily
            // Missing attributes fall back to fixed values before resolution: normal weight, style
            // 0, and the fixed synthesis value.
            val weight = property.fontWeight ?: FontWeight.normal
            val style = property.fontStyle?.value ?: 0
            val strength = property.fontSynthesis?.value ?: 65535
            val offscreenTextCreator = instance.resolverState as TypefaceCache
            val flatten =
                (offscreenTextCreator.resolver as FontFamilyResolver).resolve(family, weight, style, strength)
            // A result that is not immutable is wrapped together with the previous result and
            // stored as lastResult, so the cache holds the latest such lookup. An immutable result
            // is used directly and leaves lastResult unchanged.
            val typeface = if (flatten !is ImmutableTypefaceResult) {
                val previous = offscreenTextCreator.lastResult
                val resultReference = q0_2(flatten, previous)
                offscreenTextCreator.lastResult = resultReference
                resultReference.d as Typeface
            } else {
                flatten.value as Typeface
            }
            // The typeface span is applied from first to second in the Spannable's own indices.
            spannable.setSpan(AppTypefaceSpan(typeface, 1), first, second, 33)
            Unit
        }

        else -> {
            val owner = owner as ItemState
            val extra = extra as Function3<Any?, Any?, Any?, Any?>
            p1 as ContentScope
            val composable = p2 as Composer
            val block = p3 as Int
            val composer = composable as ComposerImpl
            // Content runs only when the composer reports that the group must execute; otherwise
            // the whole group is skipped.
            if (composer.shouldExecute(block and 1, (block and 0x11) != 16)) {
                // The typography's text style is provided around the content lambda, which carries
                // owner and extra through ContentLambda with kind 11.
                ThemedText.provide(
                    (composer.consume(ThemeLocals.typography) as Typography).textStyle,
                    ComposableLambdas.lambda(311252164, ContentLambda(owner, extra, 11), composable),
                    composable,
                    48
                )
            } else {
                composer.skipToGroupEnd()
            }
            Unit
        }
    }
}

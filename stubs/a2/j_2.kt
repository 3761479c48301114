// Stand-in for the UI toolkit (Jetpack Compose ui draw modifiers, compiled-form names), written for
// this project. a2.j_2 is the holder the compiled-form callers use: b clip(shape), d drawBehind,
// e drawWithContent, f drawWithCache; the blocks are kept on the chain and never run (nothing is drawn).
package a2

import androidx.compose.ui.InspectableModifier
import androidx.compose.ui.draw.DrawElement
import androidx.compose.ui.graphics.Shape
import w1.q_2

object j_2 {
    @JvmStatic fun b(modifier: q_2, shape: Shape): w1.ModifierChain = modifier.then(InspectableModifier("clip", listOf(shape)))
    /** c(modifier): clipToBounds. */
    @JvmStatic fun c(modifier: q_2): w1.ModifierChain = modifier.then(InspectableModifier("clipToBounds"))
    @JvmStatic fun d(modifier: q_2, onDraw: Function1<*, *>): w1.ModifierChain = modifier.then(DrawElement("drawBehind", onDraw))
    @JvmStatic fun e(modifier: q_2, onDraw: Function1<*, *>): w1.ModifierChain = modifier.then(DrawElement("drawWithContent", onDraw))
    @JvmStatic fun f(modifier: q_2, onBuildDrawCache: Function1<*, *>): w1.ModifierChain = modifier.then(DrawElement("drawWithCache", onBuildDrawCache))
}

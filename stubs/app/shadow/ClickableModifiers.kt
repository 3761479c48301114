// Stand-in for the UI toolkit (Jetpack Compose border, focusGroup and drawBehind modifiers under the renamed
// package app.shadow), written for this project.
package app.shadow

/** Border and focus-group modifiers under the holder name app.shadow.ClickableModifiers (dp and colour values
 *  as raw Floats/Longs or boxed). roundedBorder(modifier, color, shape, _, mask) is a shaped background. */
object ClickableModifiers {
    @JvmStatic fun border(modifier: w1.q_2, width: Any, color: Any, shape: androidx.compose.ui.graphics.Shape): w1.ModifierChain =
        modifier.then(androidx.compose.ui.InspectableModifier("border", listOf(androidx.compose.ui.unit.looseDp(width),
            d2.a0_2(androidx.compose.ui.unit.looseColor(color)), shape)))
    @JvmStatic fun focusGroup(modifier: w1.q_2): w1.ModifierChain =
        modifier.then(androidx.compose.ui.focus.FocusGroupElement())
    @JvmStatic fun roundedBorder(modifier: w1.q_2, color: Any, shape: androidx.compose.ui.graphics.Shape, unused: Long, mask: Int): w1.ModifierChain =
        y.l.g(modifier, color, shape)
    /** e(modifier, onDraw): drawBehind (app.ui3.ComposeLambda type 1's favourite mark, app.accent.FavoriteMarkDrawLambda). */
    @JvmStatic fun e(modifier: w1.q_2, onDraw: Function1<*, *>): w1.ModifierChain = a2.j_2.d(modifier, onDraw)
}

/** drawBehind(modifier, onDraw) under the holder name app.shadow.DrawModifiers (= a2.j_2.d). */
object DrawModifiers {
    @JvmStatic fun drawBehind(modifier: w1.q_2, onDraw: Function1<*, *>): w1.ModifierChain = a2.j_2.d(modifier, onDraw)
}

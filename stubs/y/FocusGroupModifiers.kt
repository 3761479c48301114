// Stand-in for the UI toolkit (foundation's Modifier.focusGroup under the holder name y.FocusGroupModifiers), written for
// this project; it hands on to app.shadow.ClickableModifiers.focusGroup.
package y

object FocusGroupModifiers {
    @JvmStatic fun focusGroup(modifier: w1.q_2): w1.ModifierChain = app.shadow.ClickableModifiers.focusGroup(modifier)
}

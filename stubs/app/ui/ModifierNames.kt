// Stand-in for the UI toolkit (Jetpack Compose ui Modifier under the renamed package app.ui), written for this project:
// Modifier is a link of the Modifier chain (w1.ModifierChain is one), EmptyModifier the empty Modifier, and
// ModifierMaterializer the materialize helper (w1.ModifierFactory).
package app.ui

interface Modifier : w1.q_2

object EmptyModifier : w1.n_2()

object ModifierMaterializer {
    @JvmStatic fun materialize(composer: Any?, modifier: w1.q_2): w1.ModifierChain = w1.ModifierFactory.materialize(composer, modifier)
}

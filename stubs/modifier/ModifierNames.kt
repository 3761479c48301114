// Stand-in for the UI toolkit (Jetpack Compose ui Modifier under a renamed package), written for this
// project. The interfaces here are links of the Modifier chain (w1.q_2 on top, w1.ModifierChain, which
// every modifier is, at the bottom); the objects are the empty Modifier (Modifier.Companion) and the
// materialize helper (w1.i_2.c) under the names the callers use.
package modifier

/** Modifier under the name the callers use (a link of the Modifier chain). */
interface Modifier2 : w1.q_2 {
    /** Modifier2.INSTANCE: the empty Modifier (Modifier.Companion). */
    companion object {
        @JvmField val INSTANCE: w1.q_2 = ModifierCompanion
    }
}

/** Modifier under the name the callers use (a link of the Modifier chain). */
interface UiModifier : w1.q_2

/** The empty Modifier under the name the callers use. */
object ModifierCompanion : w1.n_2() {
    val INSTANCE: ModifierCompanion get() = this
    @JvmField val instance: ModifierCompanion = this
    @JvmField val companion: ModifierCompanion = this
    @JvmField val Companion: ModifierCompanion = this
    @JvmField val base: ModifierCompanion = this
    @JvmField val empty: ModifierCompanion = this
}

/** The empty Modifier under the name the callers use. */
object ModifierRoot : w1.n_2() {
    val INSTANCE: ModifierRoot get() = this
    @JvmField val instance: ModifierRoot = this
    @JvmField val companion: ModifierRoot = this
    @JvmField val Companion: ModifierRoot = this
    @JvmField val base: ModifierRoot = this
    @JvmField val empty: ModifierRoot = this
}

/** The empty Modifier under the name the callers use. */
object BaseModifier : w1.n_2() {
    @JvmField val EMPTY: BaseModifier = this
    val INSTANCE: BaseModifier get() = this
    @JvmField val instance: BaseModifier = this
    @JvmField val companion: BaseModifier = this
    @JvmField val Companion: BaseModifier = this
    @JvmField val base: BaseModifier = this
    @JvmField val empty: BaseModifier = this
}

/** materialize(composer, modifier): the modifier with its composed parts expanded (w1.i_2.c). */
object ModifierMaterializer {
    @JvmStatic fun materialize(composer: Any?, modifier: w1.q_2): w1.ModifierChain = w1.ModifierFactory.materialize(composer, modifier)
}

/** materialize(composer, modifier): the modifier with its composed parts expanded (w1.i_2.c). */
object Materializer {
    @JvmStatic fun materialize(composer: Any?, modifier: w1.q_2): w1.ModifierChain = w1.ModifierFactory.materialize(composer, modifier)
}

/** materialize(composer, modifier): the modifier with its composed parts expanded (w1.i_2.c). */
object ComposedModifiers {
    @JvmStatic fun materialize(composer: Any?, modifier: w1.q_2): w1.ModifierChain = w1.ModifierFactory.materialize(composer, modifier)
}

/** Alignments under the names these callers use (w1.i_2 box alignments, w1.g_2 horizontal, w1.h_2 vertical). */
object Alignments {
    @JvmField val topStart = androidx.compose.ui.Alignment.TopStart as w1.i_2
    @JvmField val boxTopStart = topStart
    @JvmField val TOP_START = topStart
    @JvmField val center = androidx.compose.ui.Alignment.Center as w1.i_2
    @JvmField val CENTER = center
    @JvmField val boxCenter = center
    @JvmField val start = androidx.compose.ui.Alignment.Start as w1.g_2
    @JvmField val START = start
    @JvmField val columnStart = start
    @JvmField val horizontalAlign = start
    @JvmField val centerVertically = androidx.compose.ui.Alignment.CenterVertically as w1.h_2
    @JvmField val CenterVertically = centerVertically
    @JvmField val vertical = centerVertically
    @JvmField val verticalAlign = centerVertically
    @JvmField val rowCenter = centerVertically
    @JvmField val rowTop = androidx.compose.ui.Alignment.Top as w1.h_2
}

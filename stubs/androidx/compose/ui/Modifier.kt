// Stand-in for the UI toolkit (Jetpack Compose ui: Modifier), written for this project.
// A Modifier is a chain of elements. Nothing is measured or drawn; the elements that carry handlers
// (clicks, keys, focus) keep them so the host or a test can reach them through the chain.
package androidx.compose.ui


/** The modifier type; declared as w1.q_2, the name the compiled-form callers use. */
typealias Modifier = w1.q_2

/**
 * An element that only records what was asked for (padding, size, background...). It keeps the
 * name and the arguments; nothing acts on them because nothing is laid out or drawn.
 */
data class InspectableModifier(val name: String, val args: List<Any?> = emptyList()) : w1.q_2.Element {
    override fun toString() = "$name$args"
}

/** Shorthand used by the stand-in's modifier functions. */
fun Modifier.record(name: String, vararg args: Any?): w1.ModifierChain = this then InspectableModifier(name, args.toList())

/** All elements of the chain, outermost first. */
val Modifier.elements: List<w1.q_2.Element> get() = foldIn(ArrayList()) { acc, e -> acc.add(e); acc }

/** Modifier built on demand; the factory runs when the chain is used by a layout. */
class ComposedModifier(val factory: Modifier.() -> Modifier) : w1.q_2.Element

fun Modifier.composed(inspectorInfo: Any? = null, factory: Modifier.() -> Modifier): w1.ModifierChain =
    this then ComposedModifier(factory)

/** Resolves composed elements into their produced chain. */
fun Modifier.materialize(): w1.ModifierChain =
    if (all { it !is ComposedModifier }) w1.chain(this)
    else w1.chain(foldIn(Modifier as Modifier) { acc, e -> acc then (if (e is ComposedModifier) Modifier.(e.factory)().materialize() else e) })

fun Modifier.zIndex(zIndex: Float): w1.ModifierChain = record("zIndex", zIndex)

@RequiresOptIn(level = RequiresOptIn.Level.WARNING)
@Retention(AnnotationRetention.BINARY)
annotation class ExperimentalComposeUiApi

/** Composer.materializeModifier / materialize as the compiled-form callers call them. */
fun g1.n_2.materializeModifier(modifier: Modifier): w1.ModifierChain = modifier.materialize()
fun g1.n_2.materialize(modifier: Modifier): w1.ModifierChain = modifier.materialize()

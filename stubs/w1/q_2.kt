// Stand-in for the UI toolkit (Jetpack Compose ui: Modifier), written for this project.
// w1.q_2 is the name the compiled-form callers use for Modifier (androidx.compose.ui.Modifier is a
// typealias of it); w1.n_2 is the type of its empty companion, n_2.b the empty modifier they use.
// A Modifier is a chain of elements. Nothing is measured or drawn; the elements that carry handlers
// (clicks, keys, focus) keep them so the host or a test can reach them through the chain.
package w1

interface q_2 {
    fun <R> foldIn(initial: R, operation: (R, Element) -> R): R
    fun <R> foldOut(initial: R, operation: (Element, R) -> R): R
    fun any(predicate: (Element) -> Boolean): Boolean
    fun all(predicate: (Element) -> Boolean): Boolean
    infix fun then(other: q_2): ModifierChain =
        if (other is n_2 || other === q_2.Companion) chain(this) else CombinedModifier(this, other)
    /** Compiled-form name of then(other). */
    fun d(other: q_2): ModifierChain = then(other)

    /** One link of the chain. */
    interface Element : ModifierChain {
        override fun <R> foldIn(initial: R, operation: (R, Element) -> R): R = operation(initial, this)
        override fun <R> foldOut(initial: R, operation: (Element, R) -> R): R = operation(this, initial)
        override fun any(predicate: (Element) -> Boolean): Boolean = predicate(this)
        override fun all(predicate: (Element) -> Boolean): Boolean = predicate(this)
    }

    /** The empty chain. */
    companion object : ModifierChain {
        override fun <R> foldIn(initial: R, operation: (R, Element) -> R): R = initial
        override fun <R> foldOut(initial: R, operation: (Element, R) -> R): R = initial
        override fun any(predicate: (Element) -> Boolean): Boolean = false
        override fun all(predicate: (Element) -> Boolean): Boolean = true
        override infix fun then(other: q_2): ModifierChain = chain(other)
        override fun equals(other: Any?) = other === this || other is n_2
        override fun hashCode() = 0
        override fun toString() = "Modifier"
    }
}

class CombinedModifier(val outer: q_2, val inner: q_2) : ModifierChain {
    override fun <R> foldIn(initial: R, operation: (R, q_2.Element) -> R): R =
        inner.foldIn(outer.foldIn(initial, operation), operation)
    override fun <R> foldOut(initial: R, operation: (q_2.Element, R) -> R): R =
        outer.foldOut(inner.foldOut(initial, operation), operation)
    override fun any(predicate: (q_2.Element) -> Boolean) = outer.any(predicate) || inner.any(predicate)
    override fun all(predicate: (q_2.Element) -> Boolean) = outer.all(predicate) && inner.all(predicate)
    override fun equals(other: Any?) = other is CombinedModifier && outer == other.outer && inner == other.inner
    override fun hashCode() = outer.hashCode() + 31 * inner.hashCode()
    override fun toString() = "[" + foldIn("") { acc, e -> if (acc.isEmpty()) e.toString() else "$acc, $e" } + "]"
}


/** Type of the empty modifier the compiled-form callers read as n_2.b. */
open class n_2 : ModifierChain {
    override fun <R> foldIn(initial: R, operation: (R, q_2.Element) -> R): R = initial
    override fun <R> foldOut(initial: R, operation: (q_2.Element, R) -> R): R = initial
    override fun any(predicate: (q_2.Element) -> Boolean): Boolean = false
    override fun all(predicate: (q_2.Element) -> Boolean): Boolean = true
    override infix fun then(other: q_2): ModifierChain = chain(other)
    override fun equals(other: Any?) = other is n_2 || other === q_2.Companion
    override fun hashCode() = 0
    override fun toString() = "Modifier"

    companion object {
        @JvmField val b: n_2 = n_2()
    }
}

/**
 * Modifier under all the names the callers give it. Java files declare Modifier as w1.Modifier,
 * w1.Modifier2, ui.Modifier2, app.modifier.Modifier2 ..., so these are one chain of interfaces: w1.q_2
 * on top (members take it), every name below it, and ModifierChain at the bottom: every modifier
 * (elements, combined chains, the empty one) is a ModifierChain, and then() returns one.
 */
interface ModifierChain : Modifier, Modifier2, ui.Modifier, ui.Modifier2, ui.UiModifier, modifier.Modifier2,
    modifier.UiModifier, app.modifier.Modifier, app.modifier.Modifier2, com.ui.layout.Modifier2, app.ui.modifier.Modifier2, app.ui.Modifier

/** A modifier as a ModifierChain (the one modifier stands under every name). */
fun chain(modifier: q_2): ModifierChain = modifier as? ModifierChain ?: CombinedModifier(q_2.Companion, modifier)

/** Modifier under the name the Java callers of package w1 use (a link of the Modifier chain). */
interface Modifier : q_2
/** Modifier under the name the Java callers of package w1 use (a link of the Modifier chain). */
interface Modifier2 : q_2

/** The empty Modifier under the name the callers use (INSTANCE/instance/companion). */
object ModifierCompanion : n_2() {
    val INSTANCE: ModifierCompanion get() = this
    @JvmField val instance: ModifierCompanion = this
    @JvmField val companion: ModifierCompanion = this
}

/** materialize(composer, modifier): the composed modifiers of the chain expanded (w1.i_2.c). */
object ModifierFactory {
    @JvmStatic fun materialize(composer: Any?, modifier: q_2): ModifierChain = a_2.c(composer, modifier)
}

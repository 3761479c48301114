// Stand-in for the UI toolkit (Jetpack Compose ui FocusRequester), written for this project.
// b2.z_2 is the name the compiled-form callers use (androidx.compose.ui.focus.FocusRequester is a
// typealias of it): a() requests focus, b is FocusRequester.Default, c is FocusRequester.Cancel.
// requestFocus moves focus (androidx.compose.ui.focus.FocusOwner) to the first node that can take it
// among the nodes whose modifier carries this requester.
package b2

import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusOwner
import androidx.compose.ui.node.LayoutNode

/**
 * The FocusRequester engine. The callers name FocusRequester under several names (Java files declare
 * retry.FocusRequester2, focus.FocusRequester2, b2.FocusRequester2, b2.FocusRequester), so they are one
 * chain of classes: this engine on top, every name below it, and b2.z_2 (what FocusRequester() makes)
 * at the bottom. Members that take a requester take this top type.
 */
abstract class FocusRequesterCore {
    private val nodes = LinkedHashSet<LayoutNode>()
    fun attach(node: LayoutNode) { nodes.add(node) }

    fun requestFocus(): Boolean {
        val target = nodes.filter { it.isAttached }.firstNotNullOfOrNull { FocusOwner.focusableIn(it) } ?: return false
        return FocusOwner.setFocus(target)
    }
    fun requestFocus(focusDirection: FocusDirection): Boolean = requestFocus()
    fun freeFocus(): Boolean = true
    fun captureFocus(): Boolean = nodes.any { FocusOwner.focused === it }
    fun saveFocusedChild(): Boolean = true
    fun restoreFocusedChild(): Boolean = requestFocus()

    /** Shortened name the compiled-form callers use for requestFocus(). */
    fun a(): Boolean = requestFocus()
    /** Name some callers (focus.FocusableItem) use for requestFocus(). */
    fun check(): Boolean = requestFocus()
    /** Whether a node that can take the focus holds this requester (focus requests can then succeed). */
    fun isReady(): Boolean = nodes.any { it.isAttached }
}

/** FocusRequester under the name the Java callers of package b2 use (a link of the chain). */
abstract class FocusRequester2 protected constructor(link: Unit) : focus.FocusRequester2(link) {
    companion object {
        /** FocusRequester.Default under the name the Java callers of b2.FocusRequester2 read. */
        @JvmField val DEFAULT: z_2 = z_2.b
    }
}

/** FocusRequester under the name the Java callers of package b2 use (a link of the chain). */
abstract class FocusRequester protected constructor(link: Unit) : FocusRequester2(link)

/** FocusRequester as FocusRequester() makes it; the compiled-form callers name it b2.z_2. */
class z_2 : FocusRequester(Unit) {
    companion object {
        @JvmField val b = z_2()
        @JvmField val c = z_2()
        /** FocusRequester.Default under the name some callers use. */
        val DEFAULT get() = b
        val Default get() = b
        val Cancel get() = c
        val FocusRequesterFactory = Factory
        fun createRefs() = Factory
    }
    object Factory {
        operator fun component1() = z_2()
        operator fun component2() = z_2()
        operator fun component3() = z_2()
        operator fun component4() = z_2()
        operator fun component5() = z_2()
        operator fun component6() = z_2()
    }
}


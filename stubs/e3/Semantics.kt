// Stand-in for the UI toolkit (Jetpack Compose ui semantics, compiled-form names of package e3), written
// for this project. r_2.a(modifier, mergeDescendants, block) is Modifier.semantics; c_2(block) the
// appended semantics element; b0 the receiver a semantics block gets (SemanticsPropertyReceiver
// implements it: a(key, value) is set); x_2 / l hold property and action keys; a_2 an accessibility
// action (label, action); z_2 the setters the compiled blocks call (d contentDescription, e role,
// f selected, a disabled). Nothing reads the values but tests: they go into the receiver's map.
package e3

import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsElement
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.disabled
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.selected

/** The receiver of a semantics block (SemanticsPropertyReceiver); a(key, value) sets a property. */
interface b0 {
    fun a(key: Any?, value: Any?)
}

/** A semantics property or action key. */
class PropertyKey(@JvmField val name: String) {
    override fun toString() = name
}

/** Property keys (SemanticsProperties) the callers read. */
object x_2 {
    @JvmField val c = PropertyKey("x_2.c")
    @JvmField val j = PropertyKey("x_2.j")
    @JvmField val w = PropertyKey("x_2.w")
}

/** Action keys (SemanticsActions) the callers set. */
object l {
    @JvmField val b = PropertyKey("l.b")
    @JvmField val c = PropertyKey("l.c")
    @JvmField val e = PropertyKey("l.e")
}

/** A property value the callers set (h_2.c). */
object h_2 {
    @JvmField val c = PropertyKey("h_2.c")
}

/** AccessibilityAction(label, action). */
data class a_2(@JvmField val label: String?, @JvmField val action: Function<*>?)

/** Modifier.semantics(mergeDescendants, properties). */
object r_2 {
    @Suppress("UNCHECKED_CAST")
    @JvmStatic fun a(modifier: w1.q_2, mergeDescendants: Boolean, properties: Function1<*, *>): w1.ModifierChain =
        modifier then SemanticsElement(mergeDescendants) { (properties as Function1<Any?, Any?>).invoke(this) }
}

/** The appended semantics element (mergeDescendants false) made from a block. */
@Suppress("UNCHECKED_CAST")
fun c_2(properties: Function1<*, *>): w1.q_2.Element = SemanticsElement(false) { (properties as Function1<Any?, Any?>).invoke(this) }

/** Setters compiled semantics blocks call. */
object z_2 {
    @JvmStatic fun a(receiver: b0) { (receiver as SemanticsPropertyReceiver).disabled() }
    @JvmStatic fun d(receiver: b0, description: String) { (receiver as SemanticsPropertyReceiver).contentDescription = description }
    @JvmStatic fun e(receiver: Any?, role: Int) { (receiver as SemanticsPropertyReceiver).role = Role(role) }
    @JvmStatic fun f(receiver: b0, selected: Boolean) { (receiver as SemanticsPropertyReceiver).selected = selected }
}

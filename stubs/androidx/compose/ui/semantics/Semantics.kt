// Stand-in for the UI toolkit (Jetpack Compose ui semantics), written for this project.
// semantics { } blocks are kept on the chain and run on request; values go into a plain map.
package androidx.compose.ui.semantics

import androidx.compose.ui.Modifier
import androidx.compose.ui.state.ToggleableState

@JvmInline
value class Role(val value: Int) {
    companion object {
        val Button = Role(0)
        val Checkbox = Role(1)
        val Switch = Role(2)
        val RadioButton = Role(3)
        val Tab = Role(4)
        val Image = Role(5)
        val DropdownList = Role(6)
    }
}

class ProgressBarRangeInfo(val current: Float, val range: ClosedFloatingPointRange<Float>, val steps: Int = 0) {
    companion object { val Indeterminate = ProgressBarRangeInfo(0f, 0f..0f) }
}

/** Receiver of semantics { }: a map of property names to values. */
class SemanticsPropertyReceiver : e3.b0 {
    val properties = LinkedHashMap<String, Any?>()
    /** set(key, value): the value stored under the key's name. */
    operator fun set(key: Any?, value: Any?) { properties[key.toString()] = value }
    override fun a(key: Any?, value: Any?) = set(key, value)
}

class SemanticsElement(val mergeDescendants: Boolean, val properties: SemanticsPropertyReceiver.() -> Unit) : w1.q_2.Element {
    fun resolve(): Map<String, Any?> = SemanticsPropertyReceiver().apply(properties).properties
}

fun Modifier.semantics(mergeDescendants: Boolean = false, properties: SemanticsPropertyReceiver.() -> Unit): w1.ModifierChain =
    this then SemanticsElement(mergeDescendants, properties)
/**
 * Builds the same element as semantics(mergeDescendants = false), so descendants' semantics are
 * not cleared as they are in the toolkit.
 */
fun Modifier.clearAndSetSemantics(properties: SemanticsPropertyReceiver.() -> Unit): w1.ModifierChain =
    this then SemanticsElement(false, properties)

/**
 * Reading a property gives the stored value or a default here, where the toolkit's getters throw.
 */
var SemanticsPropertyReceiver.contentDescription: String
    get() = properties["contentDescription"] as? String ?: ""
    set(value) { properties["contentDescription"] = value }
var SemanticsPropertyReceiver.stateDescription: String
    get() = properties["stateDescription"] as? String ?: ""
    set(value) { properties["stateDescription"] = value }
var SemanticsPropertyReceiver.role: Role
    get() = properties["role"] as? Role ?: Role.Button
    set(value) { properties["role"] = value }
var SemanticsPropertyReceiver.selected: Boolean
    get() = properties["selected"] as? Boolean ?: false
    set(value) { properties["selected"] = value }
var SemanticsPropertyReceiver.toggleableState: ToggleableState
    get() = properties["toggleableState"] as? ToggleableState ?: ToggleableState.Off
    set(value) { properties["toggleableState"] = value }
var SemanticsPropertyReceiver.progressBarRangeInfo: ProgressBarRangeInfo
    get() = properties["progressBarRangeInfo"] as? ProgressBarRangeInfo ?: ProgressBarRangeInfo.Indeterminate
    set(value) { properties["progressBarRangeInfo"] = value }
var SemanticsPropertyReceiver.isTraversalGroup: Boolean
    get() = properties["isTraversalGroup"] as? Boolean ?: false
    set(value) { properties["isTraversalGroup"] = value }
var SemanticsPropertyReceiver.testTag: String
    get() = properties["testTag"] as? String ?: ""
    set(value) { properties["testTag"] = value }
var SemanticsPropertyReceiver.heading: Unit
    get() = Unit
    set(value) { properties["heading"] = true }
fun SemanticsPropertyReceiver.disabled() { properties["disabled"] = true }
fun SemanticsPropertyReceiver.selectableGroup() { properties["selectableGroup"] = true }
fun SemanticsPropertyReceiver.heading() { properties["heading"] = true }
/**
 * The label is dropped and only the action is stored, where the toolkit keeps both as an
 * accessibility action.
 */
fun SemanticsPropertyReceiver.onClick(label: String? = null, action: (() -> Boolean)?) { properties["onClick"] = action }
fun SemanticsPropertyReceiver.setProgress(label: String? = null, action: ((targetValue: Float) -> Boolean)?) { properties["setProgress"] = action }

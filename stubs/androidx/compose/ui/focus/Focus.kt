// Stand-in for the UI toolkit (Jetpack Compose ui focus), written for this project.
// Focus is tracked over the node tree (androidx.compose.ui.node.UiNodes): a node can take focus when
// its modifier chain has a focus target (focusable, clickable, focusTarget, TV surfaces...).
// requestFocus/moveFocus/clearFocus change the focused node and call the onFocusChanged/onFocusEvent
// handlers found on the chains; key events go to the focused node and its ancestors (preview handlers
// root first, then onKeyEvent handlers from the focused node up); Enter/DPAD-center on a clickable
// node calls its onClick. Nothing is drawn.
package androidx.compose.ui.focus

import androidx.compose.ui.Modifier
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.KeyInputElement
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.type
import androidx.compose.ui.node.LayoutNode
import androidx.compose.ui.node.UiNodes

/** Focus state; declared as b2.h0_2 (interface) and b2.i0_2 (the values), the names the compiled-form callers use. */
typealias FocusState = b2.h0_2
typealias FocusStateImpl = b2.i0_2

class FocusDirection private constructor(private val value: Int) {
    override fun toString() = when (value) { 1 -> "Next"; 2 -> "Previous"; 3 -> "Left"; 4 -> "Right"; 5 -> "Up"; 6 -> "Down"; 7 -> "Enter"; 8 -> "Exit"; else -> "?" }
    companion object {
        val Next = FocusDirection(1)
        val Previous = FocusDirection(2)
        val Left = FocusDirection(3)
        val Right = FocusDirection(4)
        val Up = FocusDirection(5)
        val Down = FocusDirection(6)
        val Enter = FocusDirection(7)
        val Exit = FocusDirection(8)
    }
}

/** Declared as b2.z_2, the name the compiled-form callers use. */
typealias FocusRequester = b2.z_2

interface FocusProperties : b2.s_2 {
    var canFocus: Boolean
    var next: b2.FocusRequesterCore
    var previous: b2.FocusRequesterCore
    var up: b2.FocusRequesterCore
    var down: b2.FocusRequesterCore
    var left: b2.FocusRequesterCore
    var right: b2.FocusRequesterCore
    var start: b2.FocusRequesterCore
    var end: b2.FocusRequesterCore
    var enter: (FocusDirection) -> b2.FocusRequesterCore
    var exit: (FocusDirection) -> b2.FocusRequesterCore
    var onEnter: FocusEnterExitScope.() -> Unit
    var onExit: FocusEnterExitScope.() -> Unit

    override fun a(requester: b2.FocusRequesterCore?) { down = requester ?: FocusRequester.Default }
    /** setNext / setPrevious called as functions (the callers pass any FocusRequester name). */
    fun setNext(requester: Any?) { next = requester as? b2.FocusRequesterCore ?: FocusRequester.Default }
    fun setPrevious(requester: Any?) { previous = requester as? b2.FocusRequesterCore ?: FocusRequester.Default }
    fun setUp(requester: Any?) { up = requester as? b2.FocusRequesterCore ?: FocusRequester.Default }
    fun setDown(requester: Any?) { down = requester as? b2.FocusRequesterCore ?: FocusRequester.Default }
    fun setLeft(requester: Any?) { left = requester as? b2.FocusRequesterCore ?: FocusRequester.Default }
    fun setRight(requester: Any?) { right = requester as? b2.FocusRequesterCore ?: FocusRequester.Default }
    /** setRequester called as a function: the requester focus enters by (enter). */
    fun setRequester(requester: Any?) { enter = { requester as? b2.FocusRequesterCore ?: FocusRequester.Default } }
    /** setOnEnter called as a function with a compiled-form lambda taking the enter scope. */
    @Suppress("UNCHECKED_CAST")
    fun setOnEnter(block: Any?) { onEnter = { (block as Function1<Any?, Any?>).invoke(this) } }
    override fun b(requester: b2.FocusRequesterCore?) { up = requester ?: FocusRequester.Default }
    override fun c(canFocus: Boolean) { this.canFocus = canFocus }
    override fun d(requester: b2.FocusRequesterCore?) { left = requester ?: FocusRequester.Default }
    override fun h(requester: b2.FocusRequesterCore?) { right = requester ?: FocusRequester.Default }
}

interface FocusEnterExitScope {
    val requestedFocusDirection: FocusDirection
    fun cancelFocusChange()
}

class FocusPropertiesImpl : FocusProperties {
    override var canFocus = true
    override var next: b2.FocusRequesterCore = FocusRequester.Default
    override var previous: b2.FocusRequesterCore = FocusRequester.Default
    override var up: b2.FocusRequesterCore = FocusRequester.Default
    override var down: b2.FocusRequesterCore = FocusRequester.Default
    override var left: b2.FocusRequesterCore = FocusRequester.Default
    override var right: b2.FocusRequesterCore = FocusRequester.Default
    override var start: b2.FocusRequesterCore = FocusRequester.Default
    override var end: b2.FocusRequesterCore = FocusRequester.Default
    override var enter: (FocusDirection) -> b2.FocusRequesterCore = { FocusRequester.Default }
    override var exit: (FocusDirection) -> b2.FocusRequesterCore = { FocusRequester.Default }
    override var onEnter: FocusEnterExitScope.() -> Unit = {}
    override var onExit: FocusEnterExitScope.() -> Unit = {}
}

typealias FocusPropertiesScope = FocusProperties

interface FocusManager : b2.l {
    fun clearFocus(force: Boolean = false)
    fun moveFocus(focusDirection: FocusDirection): Boolean
}

// ---- modifier elements ----

class FocusRequesterElement(val focusRequester: b2.FocusRequesterCore) : w1.q_2.Element
class FocusChangedElement(val onFocusChanged: (FocusState) -> Unit) : w1.q_2.Element {
    internal var last: FocusState? = null
}
class FocusEventElement(val onFocusEvent: (FocusState) -> Unit) : w1.q_2.Element
class FocusPropertiesElement(val scope: FocusProperties.() -> Unit) : w1.q_2.Element
/** Marks a chain that can take focus (focusTarget/focusable/clickable...). */
open class FocusTargetElement(open val enabled: Boolean = true) : w1.q_2.Element
class FocusGroupElement : w1.q_2.Element
class FocusRestorerElement(val fallback: b2.FocusRequesterCore?) : w1.q_2.Element

fun Modifier.focusRequester(focusRequester: b2.FocusRequesterCore): w1.ModifierChain = this then FocusRequesterElement(focusRequester)
fun Modifier.onFocusChanged(onFocusChanged: (FocusState) -> Unit): w1.ModifierChain = this then FocusChangedElement(onFocusChanged)
fun Modifier.onFocusEvent(onFocusEvent: (FocusState) -> Unit): w1.ModifierChain = this then FocusEventElement(onFocusEvent)
fun Modifier.focusProperties(scope: FocusProperties.() -> Unit): w1.ModifierChain = this then FocusPropertiesElement(scope)
fun Modifier.focusTarget(): w1.ModifierChain = this then FocusTargetElement()
fun Modifier.focusRestorer(fallback: b2.FocusRequesterCore = FocusRequester.Default): w1.ModifierChain = this then FocusRestorerElement(fallback)
fun Modifier.focusRestorer(onRestoreFailed: (() -> FocusRequester)?): w1.ModifierChain = this then FocusRestorerElement(onRestoreFailed?.invoke())

/** Focus bookkeeping over the node tree; the host sends key events to [dispatchKeyEvent]. */
object FocusOwner : FocusManager, b2.q_2 {
    /** b2.q_2.i: moveFocus by the direction's value. */
    override fun i(direction: Int, force: Boolean): Boolean = moveFocus(when (direction) {
        1 -> FocusDirection.Next; 2 -> FocusDirection.Previous; 3 -> FocusDirection.Left; 4 -> FocusDirection.Right
        5 -> FocusDirection.Up; 6 -> FocusDirection.Down; 7 -> FocusDirection.Enter; else -> FocusDirection.Exit
    })

    var focused: LayoutNode? = null
        private set

    private fun LayoutNode.elements(): List<w1.q_2.Element> = modifier.foldIn(ArrayList()) { a, e -> a.add(e); a }

    private fun properties(node: LayoutNode): FocusProperties {
        val p = FocusPropertiesImpl()
        node.elements().filterIsInstance<FocusPropertiesElement>().forEach { it.scope(p) }
        return p
    }

    fun canTakeFocus(node: LayoutNode): Boolean {
        val els = node.elements()
        return els.any { it is FocusTargetElement && it.enabled } && properties(node).canFocus
    }

    /** The node itself if it can take focus, else its first focusable descendant. */
    fun focusableIn(node: LayoutNode): LayoutNode? = node.walk().firstOrNull { it.isAttached && canTakeFocus(it) }

    internal fun onModifierSet(node: LayoutNode) {
        node.elements().filterIsInstance<FocusRequesterElement>().forEach { it.focusRequester.attach(node) }
    }

    internal fun onNodeRemoved(node: LayoutNode) {
        val f = focused ?: return
        var n: LayoutNode? = f
        while (n != null) { if (n === node) { focused = null; notify(f, FocusStateImpl.Inactive) ; return }; n = n.parent }
    }

    private fun notify(node: LayoutNode, state: FocusState) {
        var n: LayoutNode? = node
        var s = state
        while (n != null) {
            for (e in n.elements()) {
                when (e) {
                    is FocusChangedElement -> if (e.last?.isFocused != s.isFocused || e.last?.hasFocus != s.hasFocus) { e.last = s; e.onFocusChanged(s) }
                    is FocusEventElement -> e.onFocusEvent(s)
                    else -> {}
                }
            }
            n = n.parent
            s = if (state.hasFocus) FocusStateImpl.ActiveParent else FocusStateImpl.Inactive
        }
    }

    fun setFocus(target: LayoutNode): Boolean {
        if (!canTakeFocus(target)) return false
        val old = focused
        if (old === target) return true
        focused = target
        if (old != null) notify(old, FocusStateImpl.Inactive)
        notify(target, FocusStateImpl.Active)
        return true
    }

    override fun clearFocus(force: Boolean) {
        val old = focused ?: return
        focused = null
        notify(old, FocusStateImpl.Inactive)
    }

    override fun moveFocus(focusDirection: FocusDirection): Boolean {
        val current = focused
        if (current != null) {
            val p = properties(current)
            val explicit = when (focusDirection) {
                FocusDirection.Next -> p.next; FocusDirection.Previous -> p.previous
                FocusDirection.Up -> p.up; FocusDirection.Down -> p.down
                FocusDirection.Left -> p.left; FocusDirection.Right -> p.right
                else -> FocusRequester.Default
            }
            if (explicit === FocusRequester.Cancel) return false
            if (explicit !== FocusRequester.Default) return explicit.requestFocus()
        }
        val all = UiNodes.allNodes().filter { it.isAttached && canTakeFocus(it) }.toList()
        if (all.isEmpty()) return false
        val i = all.indexOf(current)
        val forward = focusDirection == FocusDirection.Next || focusDirection == FocusDirection.Down ||
            focusDirection == FocusDirection.Right || focusDirection == FocusDirection.Enter
        val j = if (i < 0) 0 else if (forward) i + 1 else i - 1
        if (j !in all.indices) return false
        return setFocus(all[j])
    }

    /** The Enter/center press a clickable took on its key down (node, key, down time); its key up clicks. */
    private var pressNode: LayoutNode? = null
    private var pressKey: Key? = null
    private var pressDownTime = 0L
    private var pressLongClicked = false

    /** A clickable's own key handling (as Compose's clickable on TV): the first key down of Enter/center/
     *  numpad Enter is its press (consumed); key repeats pass on, except that a clickable with a long-click
     *  handler long-clicks once the key is held for the long-press timeout; the key up of a press it took
     *  clicks it (or ends the long press). A key up without its press is not the clickable's. */
    private fun clickKey(node: LayoutNode, handler: ClickHandler, event: KeyEvent): Boolean {
        val native = event.a
        val long = (handler as? androidx.compose.foundation.ClickableElement)?.onLongClick
        val held = native.eventTime - pressDownTime >= android.view.ViewConfiguration.getLongPressTimeout()
        val mine = pressNode === node && pressKey == event.key
        when (event.type) {
            KeyEventType.KeyDown -> {
                if (!mine || native.repeatCount == 0) {
                    pressNode = node; pressKey = event.key; pressDownTime = native.downTime; pressLongClicked = false
                    return true
                }
                if (long == null) return false
                if (held && !pressLongClicked) { pressLongClicked = true; long() }
                return true
            }
            KeyEventType.KeyUp -> {
                if (!mine) return false
                pressNode = null; pressKey = null
                if (pressLongClicked) return true
                if (long != null && held) long() else handler.performClick()
                return true
            }
            else -> return false
        }
    }

    /** Sends a key event: preview handlers root-first, then key handlers from the focused node up
     *  (on each node the innermost modifier first, a clickable handling Enter/center at its place in the
     *  chain); unhandled arrows move focus. */
    fun dispatchKeyEvent(event: KeyEvent): Boolean {
        val target = focused ?: return false
        val path = generateSequence(target) { it.parent }.toList()
        for (n in path.asReversed()) for (e in n.elements()) if (e is KeyInputElement && e.onPreEvent?.invoke(event) == true) return true
        val key = event.key
        val enter = key == Key.Enter || key == Key.DirectionCenter || key == Key.NumPadEnter
        for (n in path) for (e in n.elements().asReversed()) {
            if (e is KeyInputElement && e.onEvent?.invoke(event) == true) return true
            if (enter && e is ClickHandler && e.enabled && clickKey(n, e, event)) return true
        }
        if (event.type == KeyEventType.KeyDown) {
            val dir = when (key) {
                Key.DirectionUp -> FocusDirection.Up; Key.DirectionDown -> FocusDirection.Down
                Key.DirectionLeft -> FocusDirection.Left; Key.DirectionRight -> FocusDirection.Right
                else -> null
            }
            if (dir != null) return moveFocus(dir)
        }
        return false
    }

    /** Clicks the first enabled click handler on the focused node or its ancestors. */
    fun performClickOnFocused(): Boolean {
        var n = focused
        while (n != null) {
            for (e in n.elements()) if (e is ClickHandler && e.enabled) { e.performClick(); return true }
            n = n.parent
        }
        return false
    }
}

/** A modifier element that reacts to a click (clickable, TV surfaces, buttons). */
interface ClickHandler {
    val enabled: Boolean
    fun performClick()
}

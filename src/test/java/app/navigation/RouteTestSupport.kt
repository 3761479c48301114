package app.navigation

import android.os.Looper
import androidx.compose.foundation.ClickableElement
import androidx.compose.ui.InspectableModifier
import androidx.compose.ui.elements
import androidx.compose.ui.node.LayoutNode
import androidx.compose.ui.node.UiNodes
import androidx.compose.ui.semantics.SemanticsElement
import androidx.compose.ui.state.ToggleableState
import com.sysalin.tv.MainActivity
import java.time.Duration
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

// What the route and screen tests share: the texts the composed nodes show, a click on a labelled
// button, waiting on the main looper, and MainActivity started at a route.

/** The texts [node] itself shows (its "text" inspectable modifiers). */
fun ownTexts(node: LayoutNode): List<String> =
    node.modifier.elements.filterIsInstance<InspectableModifier>().filter { it.name == "text" }.map { it.args[0].toString() }

/** The texts [node] and the nodes below it show. */
fun textsOf(node: LayoutNode): List<String> = node.walk().flatMap { ownTexts(it) }.toList()

/** Every text shown now. */
fun texts(): List<String> = UiNodes.allNodes().flatMap { ownTexts(it) }.toList()

/** Whether every toggle row showing [label] (its toggleable state) is [on]; false while none shows. */
fun toggleIs(label: String, on: Boolean): Boolean {
    val states = UiNodes.allNodes().filter { n -> label in textsOf(n) }.mapNotNull { n ->
        n.modifier.elements.filterIsInstance<SemanticsElement>().firstNotNullOfOrNull { it.resolve()["toggleableState"] as? ToggleableState }
    }.toList()
    return states.isNotEmpty() && states.all { it == ToggleableState(on) }
}

/** Clicks the innermost clickable node showing [label]. */
fun click(label: String) {
    val node = UiNodes.allNodes().filter { n -> n.modifier.elements.any { it is ClickableElement } && label in textsOf(n) }
        .minByOrNull { textsOf(it).size } ?: error("no button $label in ${texts()}")
    node.modifier.elements.filterIsInstance<ClickableElement>().first().performClick()
}

/** Clicks (or, with [long], long-clicks) the button drawing the plain icon [icon] in the innermost row showing [label]. */
fun clickIcon(label: String, icon: String, long: Boolean = false) {
    fun draws(n: LayoutNode) = n.walk().any { c -> c.modifier.elements.filterIsInstance<InspectableModifier>()
        .any { it.name == "icon" && it.args.any { a -> a == icon || (a as? androidx.compose.ui.graphics.vector.ImageVector)?.name == icon } } }
    val row = UiNodes.allNodes().filter { n -> label in textsOf(n) && draws(n) }.minByOrNull { textsOf(it).size } ?: error("no row $label in ${texts()}")
    row.walk().first { n -> n.modifier.elements.any { it is ClickableElement } && draws(n) }
        .modifier.elements.filterIsInstance<ClickableElement>().first().let { if (long) it.performLongClick() else it.performClick() }
}

/** Runs the main looper [stepMs] at a time until [done]; fails after [timeoutMs] naming [what] and the texts shown. */
fun awaitMain(what: String, timeoutMs: Long = 10_000, stepMs: Long = 10, done: () -> Boolean) {
    val deadline = System.currentTimeMillis() + timeoutMs
    while (true) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(stepMs))
        if (done()) return
        check(System.currentTimeMillis() < deadline) { "not reached: $what; shown: ${texts()}" }
        Thread.sleep(10)
    }
}

/** MainActivity started and shown at its home route. */
fun launchAtHome(): MainActivity {
    val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    awaitMain("home") { activity.navController?.currentDestination?.route == "home" }
    return activity
}

/** MainActivity started, then sent to [route] once its nav host has a destination (awaited as [awaitMain] does). */
fun launchAt(route: String, timeoutMs: Long = 10_000, stepMs: Long = 10): MainActivity {
    val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    awaitMain("start", timeoutMs, stepMs) { activity.navController?.currentDestination != null }
    activity.navController!!.navigate(route)
    return activity
}

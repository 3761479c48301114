// Stand-in for the UI toolkit (Compose runtime; activity-compose), written for this project.
// setContent starts a composition of the content on the activity and sets a content view that hands the
// activity's key events to the composition's focus owner; nothing is drawn.
package androidx.activity.compose

import androidx.activity.ComponentActivity
import androidx.activity.OnBackPressedCallback
import androidx.activity.OnBackPressedDispatcherOwner
import androidx.compose.runtime.CompositionContext
import androidx.compose.runtime.RememberObserver
import androidx.compose.runtime.hostCompositionLocalOf
import androidx.compose.runtime.internal.Composition
import androidx.compose.runtime.internal.CompositionComposer
import androidx.compose.runtime.internal.Current
import androidx.compose.runtime.internal.LocalMap
import androidx.compose.runtime.internal.SlotComposer
import androidx.compose.runtime.internal.invokeComposable
import androidx.compose.runtime.rememberKeyed
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

/** The compositions set on activities (one per activity). */
private val compositions = java.util.WeakHashMap<ComponentActivity, Composition>()

/** The composition of an activity set up by setContent, if any (for hosts and tests). */
fun ComponentActivity.composition(): Composition? = compositions[this]

/** The activity's content view (as Compose's ComposeView): it takes focus, and the key events the activity
 *  dispatches to its window reach the composition's focus owner (onKeyEvent handlers, clickables, arrows). */
class ComposeHostView(context: android.content.Context) : android.view.View(context) {
    init { isFocusable = true; isFocusableInTouchMode = true }
    override fun dispatchKeyEvent(event: android.view.KeyEvent): Boolean =
        androidx.compose.ui.focus.FocusOwner.dispatchKeyEvent(androidx.compose.ui.input.key.KeyEvent(event)) || super.dispatchKeyEvent(event)
}

private fun ComponentActivity.startComposition(body: (CompositionComposer) -> Unit) {
    compositions.remove(this)?.dispose()
    Current.lastHost = this
    androidx.compose.ui.platform.AndroidUiHost.attach(this)
    val content = window.decorView.findViewById<android.view.ViewGroup>(android.R.id.content)
    val host = content?.getChildAt(0) as? ComposeHostView ?: ComposeHostView(this).also { setContentView(it) }
    host.requestFocus()
    val composition = Composition(LocalMap.EMPTY, null, this)
    compositions[this] = composition
    lifecycle.addObserver(object : DefaultLifecycleObserver {
        override fun onDestroy(owner: LifecycleOwner) {
            if (compositions[this@startComposition] === composition) compositions.remove(this@startComposition)
            composition.dispose()
        }
    })
    composition.setContent(body)
}

/** Composes content (source form) as the activity's content. */
fun ComponentActivity.setContent(parent: CompositionContext? = null, content: () -> Unit) =
    startComposition { c -> invokeComposable(content, c, 0) }

/** Composes content (compiled form: a Function2 of composer and changed flags). */
fun ComponentActivity.setContent(parent: CompositionContext? = null, content: Function2<CompositionComposer, Int, Unit>) =
    startComposition { c -> invokeComposable(content, c, 0) }

/** The back dispatcher owner: the activity of the composition unless one is provided. */
object LocalOnBackPressedDispatcherOwner {
    private val local = hostCompositionLocalOf { it as? OnBackPressedDispatcherOwner }
    val current: OnBackPressedDispatcherOwner? get() = local.current
    infix fun provides(owner: OnBackPressedDispatcherOwner) = local.provides(owner)
}

private class BackHandlerCallback(enabled: Boolean, var onBack: () -> Unit) : OnBackPressedCallback(enabled), RememberObserver {
    var owner: OnBackPressedDispatcherOwner? = null
    override fun handleOnBackPressed() = onBack()
    override fun onRemembered() { owner?.onBackPressedDispatcher?.addCallback(this) }
    override fun onForgotten() = remove()
    override fun onAbandoned() = remove()
}

fun backHandler(composer: SlotComposer?, enabled: Boolean, onBack: () -> Unit) {
    val owner = LocalOnBackPressedDispatcherOwner.current
    val cb = rememberKeyed(composer, 0xBAC4, arrayOf(owner)) { BackHandlerCallback(enabled, onBack).also { it.owner = owner } }
    cb.onBack = onBack
    cb.isEnabled = enabled
}

/** Calls onBack on back presses while enabled and in the composition. */
fun BackHandler(enabled: Boolean = true, onBack: () -> Unit) = backHandler(Current.composer.get(), enabled, onBack)

/** Reports the activity drawn when predicate holds (no-op: nothing is drawn here). */
fun ReportDrawnWhen(predicate: () -> Boolean) {}

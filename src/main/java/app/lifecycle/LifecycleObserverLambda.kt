package app.lifecycle

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.navigation.NavHostController
import app.navigation.NavigationRegistry
import app.navigation.RouteListener
import app.navigation.RouteTracker
import app.screens.ScreenController
import app.session.SessionTracker
import app.sync.SyncManager

/**
 * The screens' resume observers (ComposeLambda2 kinds 4, 13, 14). Kind 1: a resume after the first
 * runs the pending auth callback and asks for a new session check. Kind 2: each resume is told to
 * the session tracker. Kind 3: a resume while signed in syncs the cached channels.
 */
@Suppress("UNCHECKED_CAST")
class LifecycleObserverLambda private constructor(
    private val kind: Int, private val a: Any?, private val b: Any?, private val c: Any?, private val d: Any?,
) : LifecycleEventObserver {
    constructor(hasResumedOnce: MutableState<*>, pendingAuthCallback: MutableState<*>, hasCheckedSession: MutableState<*>, kind: Int) :
        this(kind, hasResumedOnce, pendingAuthCallback, hasCheckedSession, null)
    constructor(controller: ScreenController, scope: DisposableEffectScope, hasResumed: MutableState<*>, session: SessionTracker) :
        this(2, controller, scope, hasResumed, session)
    constructor(manager: SyncManager, isAuthenticated: MutableState<*>, cachedChannels: MutableState<*>, kind: Int) :
        this(kind, manager, isAuthenticated, cachedChannels, null)

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event != Lifecycle.Event.ON_RESUME) return
        when (kind) {
            1 -> {
                val resumed = a as MutableState<Any?>
                if (resumed.value == true) {
                    val pending = b as MutableState<Any?>
                    (pending.value as? Function0<*>)?.invoke()
                    pending.value = null
                    (c as MutableState<Any?>).value = false
                }
                resumed.value = true
            }
            2 -> {
                val resumed = c as MutableState<Any?>
                (d as SessionTracker).onResume(a as ScreenController, resumed.value == true)
                resumed.value = true
            }
            else -> if ((b as MutableState<*>).value == true) (a as SyncManager).sync(c as MutableState<*>)
        }
    }
}

/** Undoes kind 19's route tracking: the listener leaves the controller, the tracker the registry. */
class DisposeLambda(
    private val controller: NavHostController, private val listener: RouteListener, private val tracker: RouteTracker, private val kind: Int,
) : DisposableEffectResult {
    override fun dispose() {
        controller.removeOnDestinationChangedListener(listener)
        NavigationRegistry.controllers.remove(controller, tracker)
    }
}

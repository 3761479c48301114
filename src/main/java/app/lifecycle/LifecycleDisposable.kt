/*
 * Undoes a registration when an effect is disposed, and kind picks one of three cleanups:
 * detaching a lifecycle observer and releasing the reader held in a ref, unregistering a route
 * entry, or removing a nav-bar visibility listener. The three slots hold different types for each
 * kind, so the casts in dispose must match how the object was built.
 */
package app.lifecycle

import androidx.lifecycle.LifecycleOwner

import app.catalog.CatalogLookupEvent

import app.effect.PrivaViaStateReader

import app.util.StringUtils

import app.navigation.NavBarVisibilityObserver
import app.navbar.NavigationHelper
import app.navigation.VisibilityHolder

import app.navigation.AppNavigator
import app.navigation.BaseNavigator
import app.navigation.EntryHost
import app.navigation.RouteEntry

import g1.b0

import kotlin.jvm.internal.Ref

/**
 * Dispose handler shared by several effects. [kind] selects what is released and how
 * [first], [second] and [third] are read.
 */
class LifecycleDisposable(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val kind: Int,
) : b0 {
    override fun dispose() {
        when (kind) {
            0 -> {
                (first as LifecycleOwner).lifecycle.removeObserver(second as LifecycleObserverAdapter)
                ((third as Ref.ObjectRef<*>).element as PrivaViaStateReader?)?.release()
            }
            1 -> {
                val owner: EntryHost = first as CatalogLookupEvent
                val entry = second as RouteEntry
                // The entry leaves the host's registry first, and then the local collection.
                owner.registry().unregister(entry)
                (third as MutableCollection<*>).remove(entry)
            }
            else -> {
                val navigator: BaseNavigator = first as AppNavigator
                val listener = second as NavBarVisibilityObserver
                navigator.listeners.remove(listener)
                val holders = NavigationHelper.holders
                // Only drop the registration if it still belongs to this holder
                if (holders[navigator] === third as VisibilityHolder) {
                    // The holder entry is removed only if it is still this holder, so disposing an
                    // older effect leaves a newer holder's entry in place.
                    holders.remove(navigator)
                }
            }
        }
    }
}

// Stand-in for androidx.navigationevent.compose's composition local of the dispatcher owner, written for this
// project: nothing provides one, so current is null.
package androidx.navigationevent.compose

object LocalNavigationEventDispatcherOwner {
    val current: androidx.navigationevent.NavigationEventDispatcherOwner? get() = null
}

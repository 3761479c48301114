// Stand-in for androidx.navigationevent (the owner of a navigation-event dispatcher), written for this project:
// no host in this build provides one, so back presses go through the activity's OnBackPressedDispatcher.
package androidx.navigationevent

interface NavigationEventDispatcherOwner {
    val navigationEventDispatcher: Any
}

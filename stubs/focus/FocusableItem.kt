// Stand-in for the UI toolkit (Compose ui FocusRequester under the name focus.FocusableItem), written for this
// project: check() is requestFocus() (FocusRequesterCore).
package focus

typealias FocusableItem = b2.z_2

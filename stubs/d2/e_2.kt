// Stand-in for the platform's component callbacks under their compiled-form name (d2.e_2): the Android interface.
package d2

typealias e_2 = android.content.ComponentCallbacks2

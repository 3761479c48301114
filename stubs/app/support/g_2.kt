// Stand-in for the UI toolkit's merged resources class (t6.g_2) under another shortened name.
package app.support

typealias g_2 = t6.g_2

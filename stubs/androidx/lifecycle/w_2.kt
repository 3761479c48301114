// Stands in for androidx.lifecycle.w_2, the shortened name of androidx.lifecycle.LifecycleOwner that
// Kotlin callers use (the UI code passes the composition's LocalLifecycleOwner); it is the real interface.
package androidx.lifecycle

typealias w_2 = LifecycleOwner

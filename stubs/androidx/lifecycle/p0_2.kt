// Stands in for androidx.lifecycle.p0_2, the shortened name of androidx.lifecycle.SavedStateHandle
// (lifecycle-viewmodel-savedstate) that Kotlin callers use; it is the real class.
package androidx.lifecycle

typealias p0_2 = SavedStateHandle

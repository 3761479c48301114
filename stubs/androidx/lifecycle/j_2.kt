// Stands in for androidx.lifecycle.j_2, the shortened name of androidx.lifecycle.HasDefaultViewModelProviderFactory
// that Kotlin callers use (owner is j_2 -> its defaultViewModelCreationExtras); it is the real interface.
package androidx.lifecycle

typealias j_2 = HasDefaultViewModelProviderFactory

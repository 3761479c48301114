// androidx.lifecycle.ViewModelStoreOwner under its shortened name, written for this project.
package androidx.lifecycle

typealias f1_2 = ViewModelStoreOwner

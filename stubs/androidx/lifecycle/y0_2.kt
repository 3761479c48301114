// Stands in for androidx.lifecycle.y0_2, the shortened name of androidx.lifecycle.ViewModel that
// ExperienceModeViewModel extends; it is the real class.
package androidx.lifecycle

typealias y0_2 = ViewModel

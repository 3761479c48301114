// Stand-in for the UI toolkit (hilt-navigation-compose, compiled form), written for this project: wb.f_2 is
// the type the compiled callers give the factory createHiltViewModelFactory returns (t6.g_2.v), a
// ViewModelProvider.Factory that may be absent.
package wb

typealias f_2 = androidx.lifecycle.ViewModelProvider.Factory?

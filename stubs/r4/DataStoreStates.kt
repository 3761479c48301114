// Stand-in for the library-internal androidx.datastore.core.State and its kinds (served library; not
// public API), under the names the app's compiled data-flow code tests against: l0_2 State, n0_2
// UnInitialized, d_2 Data (the value in b), c0_2 ReadException, f0_2 Final (the exception that ended
// the store in b).
package r4

sealed class l0_2

object n0_2 : l0_2()

class d_2(@JvmField val b: Any?) : l0_2()

class c0_2(@JvmField val b: Throwable) : l0_2()

class f0_2(@JvmField val b: Throwable) : l0_2()

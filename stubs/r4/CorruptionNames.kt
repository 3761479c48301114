// Stand-in for androidx.datastore.core.CorruptionException (served library) under the shortened name r4.b_2.
package r4

typealias b_2 = androidx.datastore.core.CorruptionException

// Stand-in for the least-recently-used cache of androidx.collection under its shortened name (t.z_2),
// written for this project: the platform's android.util.LruCache, made with the size its callers give.
package t

typealias z_2 = android.util.LruCache<Any, Any>

// Stand-in for androidx.core's Pools.SimplePool under the renamed package pool: the real class.
package pool

typealias FixedPool = androidx.core.util.Pools.SimplePool<Any>

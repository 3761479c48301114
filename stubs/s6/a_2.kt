// Stand-in for coil 3's memory cache key (coil3.memory.MemoryCache.Key) under its shortened name: the served class.
package s6

typealias a_2 = coil3.memory.MemoryCache.Key

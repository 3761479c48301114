// Stand-in for coil 3's memory cache (coil3.memory.RealMemoryCache) under its shortened name: it hands every call on
// to the memory cache coil's builder makes with the strong cache's size.
package s6

import coil3.memory.MemoryCache

class c_2(strong: f_2, weak: c9.h_2) : MemoryCache by MemoryCache.Builder().maxSizeBytes(strong.maxSize).build()

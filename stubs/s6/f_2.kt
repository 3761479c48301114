// Stand-in for coil 3's strong memory cache (coil3.memory.RealStrongMemoryCache) under its shortened name: its size
// in bytes and the weak cache it spills into, read by the memory cache stand-in s6.c_2.
package s6

class f_2(val maxSize: Long, val weakCache: c9.h_2)

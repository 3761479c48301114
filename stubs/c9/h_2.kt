// Stand-in for coil 3's weak-reference memory cache (coil3.memory.RealWeakMemoryCache) under its shortened name;
// the cache coil's builder makes (s6.c_2) keeps its own weak references, so this one only marks the pairing.
package c9

class h_2(mask: Int, marker: Byte)

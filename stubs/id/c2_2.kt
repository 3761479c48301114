// Stand-in for kotlinx.serialization's TripleSerializer under its shortened name (id.c2_2), written for this
// project: a, b and c are the serializers of the first, second and third value, whose descriptors its class
// descriptor lists as "first", "second" and "third".
package id

import kotlinx.serialization.KSerializer

class c2_2(@JvmField val a: KSerializer<*>, @JvmField val b: KSerializer<*>, @JvmField val c: KSerializer<*>)

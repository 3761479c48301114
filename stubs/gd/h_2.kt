// Stand-in for kotlinx.serialization's SerialDescriptor under its shortened name (gd.h_2), written for this
// project: it holds the served descriptor; e(i) is getElementName(i), g(i) getElementDescriptor(i), h()
// serialName, handing on to the served descriptor's members.
package gd

import kotlinx.serialization.descriptors.SerialDescriptor

class h_2(@JvmField val descriptor: SerialDescriptor) {
    fun e(index: Int): String = descriptor.getElementName(index)

    fun g(index: Int): h_2 = h_2(descriptor.getElementDescriptor(index))

    fun h(): String = descriptor.serialName
}

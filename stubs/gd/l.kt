// Stand-in for kotlinx.serialization's SerialKind holder under its shortened name (gd.l), written for this
// project: n is SerialKind.CONTEXTUAL, the served library's.
package gd

object l {
    @JvmField val n: kotlinx.serialization.descriptors.SerialKind = kotlinx.serialization.descriptors.SerialKind.CONTEXTUAL
}

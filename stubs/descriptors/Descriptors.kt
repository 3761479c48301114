// kotlinx.serialization's descriptor types under the names app.player.DispatchThunk imports, written for
// this project: a descriptor with its type parameters' descriptors.
package descriptors

import kotlinx.serialization.SealedSerializationApi
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.SerialKind
import kotlinx.serialization.descriptors.StructureKind

typealias Descriptor = SerialDescriptor

object DescriptorKinds {
    @JvmField val OBJECT: SerialKind = StructureKind.OBJECT
}

@OptIn(SealedSerializationApi::class)
class DescriptorImpl(base: SerialDescriptor, val typeParameters: Array<SerialDescriptor>) : SerialDescriptor by base

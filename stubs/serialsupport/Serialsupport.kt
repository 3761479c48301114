// Stand-ins for kotlinx.serialization's descriptor hash and Unit serializer under the names
// app.player.DispatchThunk imports, written for this project.
package serialsupport

import descriptors.DescriptorImpl
import kotlinx.serialization.descriptors.SerialDescriptor

object DescriptorHashes {
    /** The hash of [descriptor] from its name, its [typeParameters] and its elements' names and kinds. */
    @JvmStatic fun compute(descriptor: DescriptorImpl, typeParameters: Array<SerialDescriptor>): Int {
        var result = 31 * descriptor.serialName.hashCode() + typeParameters.contentHashCode()
        for (i in 0 until descriptor.elementsCount) {
            result = 31 * result + descriptor.getElementName(i).hashCode()
            result = 31 * result + descriptor.getElementDescriptor(i).kind.hashCode()
        }
        return result
    }
}

/** The serializer of Unit; its descriptor is built through DispatchThunk case 9. */
class UnitSerializer

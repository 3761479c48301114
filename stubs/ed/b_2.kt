// Stand-in for kotlinx.serialization's KSerializer under its shortened name (ed.b_2), written for this project: the
// compiled serializer holders (BufferSettingsSerializerHolder ...) return their serializer as this type; it is the
// served library's KSerializer.
package ed

import kotlinx.serialization.KSerializer

interface b_2<T> : KSerializer<T>

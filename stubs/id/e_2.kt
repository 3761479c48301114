// Stand-in for kotlinx.serialization's list serializer under its shortened name (id.e_2, the
// library's internal ArrayListSerializer), written for this project: it hands on to the served
// library's ListSerializer of the element serializer it is given.
package id

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.ListSerializer

class e_2<E>(element: KSerializer<E>) : KSerializer<List<E>> by ListSerializer(element)

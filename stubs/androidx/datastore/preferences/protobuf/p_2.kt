// Stand-in for androidx.datastore.preferences.protobuf.p_2, the shortened protobuf CodedOutputStream
// size helpers; hands on to the real CodedOutputStream of datastore-preferences-external-protobuf:
// r(fieldNumber) the encoded size of a field tag, s(value) the encoded size of a varint uint32.
package androidx.datastore.preferences.protobuf

object p_2 {
    @JvmStatic fun r(fieldNumber: Int): Int = CodedOutputStream.computeTagSize(fieldNumber)
    @JvmStatic fun s(value: Int): Int = CodedOutputStream.computeUInt32SizeNoTag(value)
}

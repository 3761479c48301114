// Stand-in for the UI toolkit (Compose ui-unit's Int.sp in compiled form, merged by the shrinker into the
// class app.ui4.m0_2), written for this project: K(n) is n.sp packed as a TextUnit Long (type 1 = sp in the
// upper 32 bits, the value's float bits in the lower 32; see t3.p_2); R(type, value) packs any TextUnit.
package app.ui4

object m0_2 {
    @JvmStatic fun K(value: Int): Long = (1L shl 32) or (value.toFloat().toRawBits().toLong() and 0xFFFFFFFFL)
    /** R(typeTag, value): a TextUnit packed in a Long from its type tag (0x100000000 sp, 0x200000000 em) and value. */
    @JvmStatic fun R(typeTag: Long, value: Float): Long = typeTag or (value.toRawBits().toLong() and 0xFFFFFFFFL)

    /** preferencesDataStore(name, corruptionHandler) in compiled form (datastore, merged here by the shrinker); [mask] marks the defaulted arguments. */
    @JvmStatic fun T(name: String, corruptionHandler: app.shadow.k_2?, mask: Int): u4.b_2 = u4.b_2(name, corruptionHandler?.handler)
}

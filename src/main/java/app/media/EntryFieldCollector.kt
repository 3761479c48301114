package app.media

import app.alignment.AtomNode
import app.alignment.MatroskaReader
import kotlin.jvm.internal.Ref

/**
 * Reads the children of one Matroska TrackEntry into its refs, as `CueFilterFunction` (kind 1) gathers
 * a track's number, type, codec, language, name, IETF language tag and flags. Children with other ids
 * are skipped; a flag keeps its default when its value cannot be read. [kind] is the variant its
 * caller passes (4); no file tells another.
 */
class EntryFieldCollector(
    val numberRef: Ref.ObjectRef<Any?>,
    val data: ByteArray,
    val typeRef: Ref.ObjectRef<Any?>,
    val codecRef: Ref.ObjectRef<Any?>,
    val languageRef: Ref.ObjectRef<Any?>,
    val nameRef: Ref.ObjectRef<Any?>,
    val languageTagRef: Ref.ObjectRef<Any?>,
    val enabledRef: Ref.BooleanRef,
    val defaultRef: Ref.BooleanRef,
    val forcedRef: Ref.BooleanRef,
    val hearingImpairedRef: Ref.BooleanRef,
    val visualImpairedRef: Ref.BooleanRef,
    val originalRef: Ref.BooleanRef,
    val kind: Int,
) : (Any?) -> Any? {
    override fun invoke(o: Any?): Any? {
        val child = o as AtomNode
        when (child.id) {
            MatroskaReader.TRACK_NUMBER_ID -> numberRef.element = MatroskaReader.readUnsigned(data, child)?.toInt()
            MatroskaReader.TRACK_TYPE_ID -> typeRef.element = MatroskaReader.readUnsigned(data, child)
            MatroskaReader.CODEC_ID -> codecRef.element = MatroskaReader.readString(data, child)
            MatroskaReader.LANGUAGE_ID -> languageRef.element = MatroskaReader.readString(data, child)
            MatroskaReader.NAME_ID -> nameRef.element = MatroskaReader.readString(data, child)
            MatroskaReader.LANGUAGE_IETF_ID -> languageTagRef.element = MatroskaReader.readString(data, child)
            FLAG_ENABLED_ID -> flag(child, enabledRef)
            MatroskaReader.FLAG_DEFAULT_ID -> flag(child, defaultRef)
            MatroskaReader.FLAG_FORCED_ID -> flag(child, forcedRef)
            FLAG_HEARING_IMPAIRED_ID -> flag(child, hearingImpairedRef)
            FLAG_VISUAL_IMPAIRED_ID -> flag(child, visualImpairedRef)
            FLAG_ORIGINAL_ID -> flag(child, originalRef)
        }
        return Unit
    }

    private fun flag(child: AtomNode, ref: Ref.BooleanRef) {
        MatroskaReader.readUnsigned(data, child)?.let { ref.element = it != 0L }
    }

    private companion object {
        const val FLAG_ENABLED_ID = 0xB9L
        const val FLAG_HEARING_IMPAIRED_ID = 0x55ABL
        const val FLAG_VISUAL_IMPAIRED_ID = 0x55ACL
        const val FLAG_ORIGINAL_ID = 0x55AEL
    }
}

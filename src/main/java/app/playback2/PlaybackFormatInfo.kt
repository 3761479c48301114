/*
 * Describes one track format attached to a playback issue: track type, MIME types, codecs,
 * identity and language, video size and frame rate, bitrate, audio channels and sample rate, color
 * transfer, selection and role flags, support level and the decoder reuse outcome. Equality,
 * hashing and text form are written out by hand over all nineteen fields in constructor order, so
 * two inputs built from the same values compare equal, hash alike and print alike.
 */
package app.playback2

/**
 * Every field is nullable, so an absent value stays null, and equals treats null as equal only to
 * null.
 */
class PlaybackIssuePlaybackFormatInput(
    val trackType: String?,
    val sampleMimeType: String?,
    val containerMimeType: String?,
    val codecs: String?,
    val id: String?,
    val label: String?,
    val language: String?,
    val width: Int?,
    val height: Int?,
    val frameRate: Float?,
    val bitrate: Int?,
    val channelCount: Int?,
    val sampleRate: Int?,
    val colorTransfer: Int?,
    val selectionFlags: Int?,
    val roleFlags: Int?,
    val support: String?,
    val decoderReuseResult: String?,
    val decoderDiscardReasons: Int?
) {
    /**
     * Returns at the first differing field, checked in declaration order.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // The class is not open, so this is an exact type check.
        if (other !is PlaybackIssuePlaybackFormatInput) return false

        val input = other
        if (this.trackType != input.trackType) return false
        if (this.sampleMimeType != input.sampleMimeType) return false
        if (this.containerMimeType != input.containerMimeType) return false
        if (this.codecs != input.codecs) return false
        if (this.id != input.id) return false
        if (this.label != input.label) return false
        if (this.language != input.language) return false
        // Int? fields compare with equals, so boxed values match by number, not by reference.
        if (this.width != input.width) return false
        if (this.height != input.height) return false
        // compared as objects, so NaN equals NaN
        if ((this.frameRate as Any?) != (input.frameRate as Any?)) return false
        if (this.bitrate != input.bitrate) return false
        if (this.channelCount != input.channelCount) return false
        if (this.sampleRate != input.sampleRate) return false
        if (this.colorTransfer != input.colorTransfer) return false
        if (this.selectionFlags != input.selectionFlags) return false
        if (this.roleFlags != input.roleFlags) return false
        if (this.support != input.support) return false
        if (this.decoderReuseResult != input.decoderReuseResult) return false
        if (this.decoderDiscardReasons != input.decoderDiscardReasons) return false
        return true
    }

    /**
     * Folds the fields in declaration order with multiplier 31 and null as 0, and Int overflow
     * wraps. Example: if trackType hashes to 1 and every other field is null, the result is 1
     * multiplied by 31 eighteen times, plus 0.
     */
    override fun hashCode(): Int {
        var h = (trackType?.hashCode() ?: 0)
        var a1 = h * 31
        var a2 = (a1 + (sampleMimeType?.hashCode() ?: 0)) * 31
        var a3 = (a2 + (containerMimeType?.hashCode() ?: 0)) * 31
        var a4 = (a3 + (codecs?.hashCode() ?: 0)) * 31
        var a5 = (a4 + (id?.hashCode() ?: 0)) * 31
        var a6 = (a5 + (label?.hashCode() ?: 0)) * 31
        var a7 = (a6 + (language?.hashCode() ?: 0)) * 31
        var a8 = (a7 + (width?.hashCode() ?: 0)) * 31
        var a9 = (a8 + (height?.hashCode() ?: 0)) * 31
        // Float.hashCode works from the bit pattern, so NaN and signed zeros hash in step with
        // equals.
        var a10 = (a9 + (frameRate?.hashCode() ?: 0)) * 31
        var a11 = (a10 + (bitrate?.hashCode() ?: 0)) * 31
        var a12 = (a11 + (channelCount?.hashCode() ?: 0)) * 31
        var a13 = (a12 + (sampleRate?.hashCode() ?: 0)) * 31
        var a14 = (a13 + (colorTransfer?.hashCode() ?: 0)) * 31
        var a15 = (a14 + (selectionFlags?.hashCode() ?: 0)) * 31
        var a16 = (a15 + (roleFlags?.hashCode() ?: 0)) * 31
        var a17 = (a16 + (support?.hashCode() ?: 0)) * 31
        var a18 = (a17 + (decoderReuseResult?.hashCode() ?: 0)) * 31
        h = a18
        // The last field is added without a further multiply.
        return h + (decoderDiscardReasons?.hashCode() ?: 0)
    }

    /**
     * Writes ClassName(field=value, ...) for all fields in order, and a null field prints as null
     * through StringBuilder.append.
     */
    override fun toString(): String {
        val builder = StringBuilder()
        builder.append("PlaybackIssuePlaybackFormatInput(trackType=")
        builder.append(trackType)
        builder.append(", sampleMimeType=")
        builder.append(sampleMimeType)
        builder.append(", containerMimeType=")
        builder.append(containerMimeType)
        builder.append(", codecs=")
        builder.append(codecs)
        builder.append(", id=")
        builder.append(id)
        builder.append(", label=")
        builder.append(label)
        builder.append(", language=")
        builder.append(language)
        builder.append(", width=")
        builder.append(width)
        builder.append(", height=")
        builder.append(height)
        builder.append(", frameRate=")
        builder.append(frameRate)
        builder.append(", bitrate=")
        builder.append(bitrate)
        builder.append(", channelCount=")
        builder.append(channelCount)
        builder.append(", sampleRate=")
        builder.append(sampleRate)
        builder.append(", colorTransfer=")
        builder.append(colorTransfer)
        builder.append(", selectionFlags=")
        builder.append(selectionFlags)
        builder.append(", roleFlags=")
        builder.append(roleFlags)
        builder.append(", support=")
        builder.append(support)
        builder.append(", decoderReuseResult=")
        builder.append(decoderReuseResult)
        builder.append(", decoderDiscardReasons=")
        builder.append(decoderDiscardReasons)
        builder.append(")")

        return builder.toString()
    }
}

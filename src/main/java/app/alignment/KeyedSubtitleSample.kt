package app.alignment

/** One text sample of an embedded subtitle track: its time and bytes as the extractor wrote them. */
class KeyedSubtitleSample(
    val timeUs: Long,
    val data: ByteArray,
)

package app.playback

/**
 * How the Dolby Vision extractor converts profile 7 for one player session: the forced conversion
 * mode (-1: its own choice), whether the libdovi bridge is active, whether the profile 7 mapping is
 * kept, the profile 5 compatibility switch, and whether conversion is on at all. The conversion is
 * native (libdovi) and not part of this build, so these only travel with the factory. The extractor
 * wrapper knows it as [ExtractorConfig].
 */
data class DoviExtractorOptions(
    val conversionMode: Int,
    val doviActive: Boolean,
    val preserveMapping: Boolean,
    val dv5Compat: Boolean,
    val conversionEnabled: Boolean,
) {
    /** Whether the video samples are rewritten at all (the conversion is on), as the extractor wrapper reads it. */
    val addHevcDropTransfer: Boolean get() = conversionEnabled
}

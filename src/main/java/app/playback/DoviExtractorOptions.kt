package app.playback

/**
 * How the Dolby Vision extractor converts profile 7 for one player session: the forced conversion
 * mode (-1: its own choice), whether the libdovi bridge is active, whether the profile 7 mapping is
 * kept, the profile 5 compatibility switch, and whether conversion is on at all. The conversion is
 * native (libdovi) and not part of this build, so these only travel with the factory.
 */
data class DoviExtractorOptions(
    val conversionMode: Int,
    val doviActive: Boolean,
    val preserveMapping: Boolean,
    val dv5Compat: Boolean,
    val conversionEnabled: Boolean,
)

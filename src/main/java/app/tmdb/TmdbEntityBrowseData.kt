/*
 * Pairs a browse header with its rails; `withRails` keeps the seed's header and puts the given
 * rails in place of the old ones.
 */
package app.tmdb

data class TmdbEntityBrowseData(
    val header: BrowseHeader,
    val rails: List<Any?>,
) {
    companion object {
        @JvmStatic
        fun withRails(seed: TmdbEntityBrowseData, rails: ArrayList<Any?>): TmdbEntityBrowseData {
            return TmdbEntityBrowseData(
                header = seed.header,
                rails = rails,
            )
        }
    }
}

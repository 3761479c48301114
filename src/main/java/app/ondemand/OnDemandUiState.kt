/*
 * An immutable value holding VOD counts, sections, loaded items and the loading, paging, query,
 * sort and genre settings; only query has a default.
 */
package app.ondemand

data class OnDemandUiState(
    val kind: VodKind,
    val movieCount: Int,
    val seriesCount: Int,
    val sections: List<VodCategory>,
    val selectedKey: String,
    val items: List<Any?>,
    val loading: Boolean,
    val endReached: Boolean,
    val query: String = "",
    val sort: VodSort,
    val byGenre: Boolean,
    val hasGenres: Boolean,
)

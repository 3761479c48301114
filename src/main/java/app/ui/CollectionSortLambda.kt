/*
 * Provides two function objects. One passes its captured icon-option arguments on to AppIconItem.
 * The other builds the sort choices for a TMDB collection from its flags and draws one sortChip
 * per choice. It marks a chip as selected when its id equals currentSort and calls onSortChange
 * with that id on click.
 */
package app.ui

import app.collections.CollectionUi
import com.sysalin.livetv.R
import com.sysalin.tv.domain.model.AppIconOption
import com.sysalin.tv.domain.model.TmdbCollectionMediaType
import com.sysalin.tv.domain.model.TmdbCollectionSort

/** Recompone el elemento de un icono de launcher. */
internal class AppIconOptionItemLambda(
    val option: AppIconOption,
    val isSelected: Boolean,
    val isEnabled: Boolean,
    val onClick: () -> Unit,
    val modifier: w1.q_2,
    val isDefault: Boolean,
    changed: Int,
) : Function2<g1.n_2, Int, Unit> {
    /**
     * The incoming changed argument is not forwarded; g1.h_2.M(1) is passed instead.
     */
    override fun invoke(composer: g1.n_2, changed: Int) {
        androidx.compose.runtime.internal.invokeComposable({ AppIconItem(option, isSelected, isEnabled, onClick, modifier, isDefault) }, composer, g1.h_2.M(1))
    }
}

@Suppress("UNCHECKED_CAST")
internal class CollectionSortLambda(
    val enabled: Boolean,
    val isAd: Boolean,
    val collectionMediaType: TmdbCollectionMediaType,
    val forceReleaseDate: Boolean,
    val currentSort: String,
    val onSortChange: (String) -> Unit,
) : Function2<g1.n_2, Int, Unit> {
    override fun invoke(composer: g1.n_2, changed: Int) {
        val impl = composer as g1.k0_2
        // The body runs unless the low two bits of changed are exactly 2: changed 2 goes to
        // impl.X(), while 0 or 3 runs the body.
        if (impl.U(changed and 1, (changed and 3) != 2)) {
            // In both branches each d0 below is matched by one p(false), and this outer d0 is
            // closed by the last p(false) once the list is built.
            impl.d0(1326464850)
            // The displayed text: original · popular · top-rated · votes · recent.
            val sortOptions = mutableListOf<kotlin.Pair<String, String>>()
            // The flag enabled adds only the original-order choice and isAd adds only popular;
            // top-rated and most-voted are always added, so the list holds 3 to 5 entries.
            if (enabled) {
                impl.d0(743884877)
                sortOptions.add(kotlin.Pair(TmdbCollectionSort.ORIGINAL.value,
                    t6.g_2.C(R.string.collections_editor_sort_original, composer))
                )
            } else {
                impl.d0(1585689848)
            }
            impl.p(false)
            if (isAd) {
                impl.d0(743889385)
                sortOptions.add(kotlin.Pair(TmdbCollectionSort.POPULAR_DESC.value,
                    t6.g_2.C(R.string.tmdb_entity_rail_popular, composer))
                )
            } else {
                impl.d0(1585825752)
            }
            impl.p(false)
            sortOptions.add(kotlin.Pair(TmdbCollectionSort.VOTE_AVERAGE_DESC.value,
                t6.g_2.C(R.string.tmdb_entity_rail_top_rated, composer))
            )
            sortOptions.add(kotlin.Pair(TmdbCollectionSort.VOTE_COUNT_DESC.value,
                t6.g_2.C(R.string.tmdb_entity_rail_most_voted, composer))
            )
            // TV sorts by first air date unless the release date is forced;
            // everything else uses the release date.
            val recentLabel: kotlin.Pair<String, String>
            // A TV collection with forceReleaseDate false gets FIRST_AIR_DATE_DESC; a forced TV
            // collection or any other media type gets RELEASE_DATE_DESC, both under the same
            // label.
            if (collectionMediaType == TmdbCollectionMediaType.TV && !forceReleaseDate) {
                impl.d0(1586184608)
                recentLabel = kotlin.Pair(TmdbCollectionSort.FIRST_AIR_DATE_DESC.value,
                    t6.g_2.C(R.string.tmdb_entity_rail_recent, composer))
                impl.p(false)
            } else {
                impl.d0(1586341282)
                recentLabel = kotlin.Pair(TmdbCollectionSort.RELEASE_DATE_DESC.value,
                    t6.g_2.C(R.string.tmdb_entity_rail_recent, composer))
                impl.p(false)
            }
            sortOptions.add(recentLabel)
            impl.p(false)

            sortOptions.iterator().forEach { option ->
                val id = option.first
                val label = option.second
                val selected = currentSort == id
                // Unlike ||, the operator or evaluates both sides, so both impl.f calls run on
                // every pass.
                val invalid = impl.f(onSortChange) or impl.f(id)
                var onClick = impl.R()
                if (invalid || onClick === g1.m_2.a) {
                    onClick = { onSortChange(id) }
                    impl.o0(onClick)
                }
                // If no id matches currentSort, no chip is selected.
                CollectionUi.sortChip(label, selected, false, onClick as () -> Unit, composer, 0)
            }
        } else {
            impl.X()
        }
    }
}

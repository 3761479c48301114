/*
 * Picks one of three home screens from the current layout and draws it with one shared set of
 * callbacks and content slots. invoke reads layoutFlow's value as a HomeUiState and maps its
 * homeLayout through a switch table. It then calls HomeCatalogRows, HomeHeroSection or
 * CatalogStateContent, placing each call between d0 and p(false) on the composer. visibleFlow
 * supplies the Boolean flag that every screen receives. Both flows are read on each invoke, so the
 * screen shown follows their current values.
 */
package app.home3

import com.sysalin.tv.domain.model.HomeLayout
import app.player.ComposeErrors
import app.ui4.PosterCardStyle

// Shows the home content composable that matches the current home layout.
class HomeLayoutVisibility(
    val layoutState: HomeViewModel,
    val homeState: PosterCardStyle,
    val sectionContent: Function3<*, *, *, *>,
    val onCatalogClick: Function1<*, *>,
    val onItemClick: Function1<*, *>,
    val onSeeAll: Function1<*, *>,
    val headerContent: Function3<*, *, *, *>,
    val onLayoutChange: Function2<*, *, *>,
    val onFocus: Function1<*, *>,
    val onLongPress: Function2<*, *, *>,
    layoutFlow: g1.i1_2<*>,
    visibleFlow: g1.i1_2<*>
) : Function3<v.a0_2, g1.n_2, Int, Unit> {
    /**
     * Both constructor flows are kept as g1.d3_2, and the screens receive their values through
     * casts, so a layoutFlow value that is not a HomeUiState, or a visibleFlow value that is not a
     * Boolean, throws ClassCastException.
     */
    val layoutFlow: g1.d3_2<*> = layoutFlow
    val visibleFlow: g1.d3_2<*> = visibleFlow

    override fun invoke(scope: v.a0_2, composer: g1.n_2, changed: Int) {
        // The layout is read here only to choose a branch, and each branch calls getValue again
        // for the state it passes on.
        val homeLayout: HomeLayout = (layoutFlow.getValue() as HomeUiState).homeLayout
        // The ordinal goes through a lookup table rather than being used directly; table values 1,
        // 2 and 3 pick the branches, and any other value reaches else and throws.
        when (app.ui.HomeLayoutSwitchMaps.`$SwitchMap$com$sysalin$tv$domain$model$HomeLayout`[homeLayout.ordinal]) {
            1 -> {
                val composerImpl = composer as g1.k0_2
                composerImpl.d0(1208439995)
                HomeCatalogRows(layoutState, layoutFlow.getValue() as HomeUiState, homeState, sectionContent, onCatalogClick, onItemClick, onSeeAll, visibleFlow.getValue() as Boolean, headerContent, onLayoutChange, onFocus, onLongPress, composer, 0)
                composerImpl.p(false)
            }

            // The hero screen gets the same arguments, in the same order, as the catalog-rows
            // screen.
            2 -> {
                val composerImpl = composer as g1.k0_2
                composerImpl.d0(1208474968)
                HomeHeroSection(layoutState, layoutFlow.getValue() as HomeUiState, homeState, sectionContent, onCatalogClick, onItemClick, onSeeAll, visibleFlow.getValue() as Boolean, headerContent, onLayoutChange, onFocus, onLongPress, composer, 0)
                composerImpl.p(false)
            }

            // CatalogStateContent takes neither homeState nor headerContent, and its last argument
            // is 905969664 rather than 0.
            3 -> {
                val composerImpl = composer as g1.k0_2
                composerImpl.d0(1208509754)
                CatalogStateContent(layoutState, layoutFlow.getValue() as HomeUiState, sectionContent, onCatalogClick, onItemClick, onSeeAll, visibleFlow.getValue() as Boolean, onLayoutChange, onFocus, onLongPress, composer, 905969664)
                composerImpl.p(false)
            }

            else -> throw ComposeErrors.unmatchedGroup(composer as g1.k0_2, 1208439627, false)
        }
    }
}

/*
 * Replays one of two large screens with arguments stored at construction: index 0 calls
 * SearchScreen.SearchResults and index 1 calls BrowseScreen.BrowseContent. Each constructor fixes
 * its index. Several fields are typed Object or Function so they can hold different types per
 * screen, and casts inside invoke restore the real types. The flag arguments are built differently
 * for each screen, so changed, count and defaults do not mean the same thing in both branches.
 */
package app.search;

import app.addons.AddonState;
import app.browse.BrowseScreen;
import app.browse.BrowseState;
import components.CardLayout;

import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.functions.Function8;

public final class SearchResultsLambda implements Function2 {
    public final int index;
    /**
     * items, selection, secondary, decoration, action, extra and label change type with index; for
     * example, selection is a Set for search and an AddonState for browse, and label is a String
     * or a Map.
     */
    public final Object items;
    public final CardLayout cardLayout;
    public final Object selection;
    public final Object secondary;
    public final Object decoration;
    public final int columns;
    public final boolean loading;
    public final Function action;
    public final Function1 onItemClick;
    /**
     * For index 0 this is a count passed to SearchResults; for index 1 it carries the first flags
     * value instead.
     */
    public final int count;
    public final boolean showHeader;
    public final boolean showFooter;
    public final Object extra;
    public final Function2 onItemFocus;
    public final Function1 onSelect;
    public final Object label;
    public final int changed;
    public final int defaults;

    /**
     * Search constructor: fixes index 0 and stores each argument in the field of the same name.
     */
    public SearchResultsLambda(List items, CardLayout cardLayout, Set selection, Set secondary, b2.z_2 decoration,
            int columns, boolean loading, Function0 action, Function1 onItemClick, int count, boolean showHeader,
            boolean showFooter, Function0 extra, Function2 onItemFocus, Function1 onSelect, String label,
            int changed, int defaults) {
        index = 0;
        this.items = items;
        this.cardLayout = cardLayout;
        this.selection = selection;
        this.secondary = secondary;
        this.decoration = decoration;
        this.columns = columns;
        this.loading = loading;
        this.action = action;
        this.onItemClick = onItemClick;
        this.count = count;
        this.showHeader = showHeader;
        this.showFooter = showFooter;
        this.extra = extra;
        this.onItemFocus = onItemFocus;
        this.onSelect = onSelect;
        this.label = label;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        switch (this.index) {
            case 0:
                {
                    List items = (List) this.items;
                    Set selection = (Set) this.selection;
                    Set secondary = (Set) this.secondary;
                    b2.z_2 decoration = (b2.z_2) this.decoration;
                    Function0 action = (Function0) this.action;
                    Function0 extra = (Function0) this.extra;
                    String label = (String) this.label;
                    g1.n_2 composer = (g1.n_2) o;
                    ((Integer) o1).getClass();
                    // Flags for search: changed | 1 and defaults each go through g1.h_2.M, so with
                    // changed 0 and defaults 3, SearchResults gets M(1) and M(3).
                    int updatedFlags = g1.h_2.M(this.changed | 1);
                    int updatedDefaults = g1.h_2.M(defaults);
                    SearchScreen.SearchResults(items, cardLayout, selection, secondary, decoration, this.columns,
                            loading, action, onItemClick, count, showHeader, showFooter, extra, onItemFocus, onSelect,
                            label, composer, updatedFlags, updatedDefaults);
                    return Unit.INSTANCE;
                }
            // Only the two constructors set index, to 0 or 1, so this branch is the browse screen.
            default:
                {
                    BrowseState items = (BrowseState) this.items;
                    AddonState selection = (AddonState) this.selection;
                    Function3 secondary = (Function3) this.secondary;
                    Function3 decoration = (Function3) this.decoration;
                    Function8 action = (Function8) this.action;
                    Map extra = (Map) this.extra;
                    // label holds the browse constructor's second map and is passed right after
                    // extra, matching constructor order.
                    Map map = (Map) this.label;
                    g1.n_2 composer = (g1.n_2) o;
                    ((Integer) o1).getClass();
                    // Flags for browse: count | 1 and changed go through M while defaults passes
                    // as stored, giving three trailing values; count 2, changed 0 and defaults 1
                    // yield M(3), M(0) and 1.
                    int updatedFlags = g1.h_2.M(count | 1);
                    int updatedDefaults = g1.h_2.M(this.changed);
                    BrowseScreen.BrowseContent(items, selection, secondary, decoration, action, onItemClick, onSelect,
                            onItemFocus, cardLayout, loading, this.columns, showHeader, showFooter, extra, map,
                            composer, updatedFlags, updatedDefaults, defaults);
                    return Unit.INSTANCE;
                }
        }
    }

    /**
     * Browse constructor: fixes index 1, stores the second Map in label and uses count for the
     * first flags value.
     */
    public SearchResultsLambda(BrowseState items, AddonState selection, Function3 secondary, Function3 decoration,
            Function8 action, Function1 onItemClick, Function1 onSelect, Function2 onItemFocus,
            CardLayout cardLayout, boolean loading, int columns, boolean showHeader, boolean showFooter, Map extra,
            Map map, int count, int changed, int defaults) {
        index = 1;
        this.items = items;
        this.selection = selection;
        this.secondary = secondary;
        this.decoration = decoration;
        this.action = action;
        this.onItemClick = onItemClick;
        this.onSelect = onSelect;
        this.onItemFocus = onItemFocus;
        this.cardLayout = cardLayout;
        this.loading = loading;
        this.columns = columns;
        this.showHeader = showHeader;
        this.showFooter = showFooter;
        this.extra = extra;
        label = map;
        this.count = count;
        this.changed = changed;
        this.defaults = defaults;
    }
}

/*
 * Captures the arguments of one of two composables so they can be drawn later, when the object is
 * invoked with a composer. Each constructor fixes kind and fills the same nine Object slots plus
 * one boolean: kind 0 holds stream header data for StreamHeaderCard, and kind 1 holds home screen
 * state and callbacks for CatalogStateContent. invoke casts the slots back according to kind, so
 * the type a slot holds depends on which constructor built the object.
 */
package app.autoplay;

import app.home3.HomeScreenComposables;
import app.home3.HomeUiState;
import app.home3.HomeViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class DeferredComposeAction implements Function2 {
    public final int kind;
    /**
     * The slots are shared between kinds: first is a tmdbId String for kind 0 but a HomeViewModel
     * for kind 1, and the same kind of sharing applies to every other slot.
     */
    public final Object first;
    public final Object second;
    public final boolean flag;
    public final Object third;
    public final Object fourth;
    public final Object fifth;
    public final Object sixth;
    public final Object seventh;
    public final Object eighth;
    public final Object ninth;

    /**
     * Slots are filled in parameter order, and the trailing flags argument is not stored.
     */
    public DeferredComposeAction(String tmdbId, String type, boolean hasDirectStream, Integer season, Integer episode, String title, Integer year, String providerName, String group, w1.q_2 modifier, int flags) {
        this.kind = 0;
        this.first = tmdbId;
        this.second = type;
        this.flag = hasDirectStream;
        this.third = season;
        this.fourth = episode;
        this.fifth = title;
        this.sixth = year;
        this.seventh = providerName;
        this.eighth = group;
        this.ninth = modifier;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        switch (this.kind) {
            case 0:
                // Kind 0 reads the slots from first to ninth, matching its constructor's parameter
                // order, so StreamHeaderCard receives them unchanged, with fixed flags M(1).
                String str2 = (String) this.first;
                String str3 = (String) this.second;
                Integer num = (Integer) this.third;
                Integer num2 = (Integer) this.fourth;
                String str4 = (String) this.fifth;
                Integer num3 = (Integer) this.sixth;
                String str5 = (String) this.seventh;
                String str6 = (String) this.eighth;
                w1.q_2 modifier2 = (w1.q_2) this.ninth;
                g1.n_2 composer2 = (g1.n_2) composer;
                ((Integer) changed).intValue();
                int updateChangedFlags = g1.h_2.M(1);
                StreamSelectionKt.StreamHeaderCard(str2, str3, this.flag, num, num2, str4, num3, str5, str6, modifier2, composer2, updateChangedFlags);
                return Unit.INSTANCE;
            default:
                // Kind 1 stores its callbacks out of slot order (content in fifth,
                // onManageCatalogs in third, and so on), but the reads below undo that.
                // CatalogStateContent therefore gets them in the constructor's parameter order:
                // content, onNoItems, onCatalogSeeAll, onManageCatalogs, isTablet,
                // onHeroItemClick, getProgress, onDragStart.
                HomeViewModel homeViewModel = (HomeViewModel) this.first;
                HomeUiState uiState = (HomeUiState) this.second;
                Function3 function3 = (Function3) this.fifth;
                Function1 function1 = (Function1) this.seventh;
                Function1 function12 = (Function1) this.eighth;
                Function1 function13 = (Function1) this.third;
                Function2 function2 = (Function2) this.fourth;
                Function1 function14 = (Function1) this.sixth;
                Function2 function22 = (Function2) this.ninth;
                g1.n_2 composer3 = (g1.n_2) composer;
                ((Integer) changed).intValue();
                int updateChangedFlags2 = g1.h_2.M(905969665);
                HomeScreenComposables.CatalogStateContent(homeViewModel, uiState, function3, function1, function12, function13, this.flag, function2, function14, function22, composer3, updateChangedFlags2);
                return Unit.INSTANCE;
        }
    }

    /**
     * Moving a parameter to another slot here must be matched in the casts of invoke's default
     * branch, or a ClassCastException or a swapped callback results.
     */
    public DeferredComposeAction(HomeViewModel viewModel, HomeUiState uiState, Function3 content, Function1 onNoItems, Function1 onCatalogSeeAll, Function1 onManageCatalogs, boolean isTablet, Function2 onHeroItemClick, Function1 getProgress, Function2 onDragStart, int flags) {
        this.kind = 1;
        this.first = viewModel;
        this.second = uiState;
        this.fifth = content;
        this.seventh = onNoItems;
        this.eighth = onCatalogSeeAll;
        this.third = onManageCatalogs;
        this.flag = isTablet;
        this.fourth = onHeroItemClick;
        this.sixth = getProgress;
        this.ninth = onDragStart;
    }
}

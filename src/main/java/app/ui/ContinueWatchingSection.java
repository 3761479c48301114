package app.ui;

/**
 * Common base of the metadata settings events (TMDB enrichment toggles, modern home, ratings
 * providers). The TMDB settings and ratings view models take it in onEvent. It declares no instance
 * members; each subclass defines its own equality. Compiled callers also reach settings pieces here.
 */
public abstract class ContinueWatchingSection {
    /** The layout settings' option card for one home layout (HomeLayoutOptions.HomeLayoutOption). */
    public static void HomeLayoutOption(com.sysalin.tv.domain.model.HomeLayout layout, boolean selected, kotlin.jvm.functions.Function0 onClick, w1.q_2 modifier, g1.n_2 composer, int changed) {
        HomeLayoutOptions.HomeLayoutOption(layout, selected, onClick, modifier, composer, changed);
    }

    /** A settings stepper row (StepperSections.showSection: the first-commit StepperCard). */
    public static void showSection(String title, String subtitle, String value, boolean enabled, float progress, kotlin.jvm.functions.Function0 onDecrease, kotlin.jvm.functions.Function0 onDecreaseLong, kotlin.jvm.functions.Function0 onIncrease, w1.q_2 modifier, g1.n_2 composer, int changed) {
        StepperSections.showSection(title, subtitle, value, enabled, progress, onDecrease, onDecreaseLong, onIncrease, modifier, composer, changed);
    }
}

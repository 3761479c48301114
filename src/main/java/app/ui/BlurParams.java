package app.ui;

/**
 * Common base of the general settings screen's one-flag events (account tab, buffer logs, fast
 * horizontal navigation). It declares no members; each subclass defines its own equality.
 */
public abstract class BlurParams {
    /** The about section as the restart lambda ContentLambda (kind 0) re-runs it (ContentLambdaForms.AboutSection). */
    public static void AboutSection(kotlin.jvm.functions.Function0 onLicenseClick, kotlin.jvm.functions.Function0 onPrivacyClick, b2.z_2 focusRequester, g1.n_2 composer, int changed, int defaults) {
        ContentLambdaForms.AboutSection(onLicenseClick, onPrivacyClick, focusRequester, composer, changed, defaults);
    }
}

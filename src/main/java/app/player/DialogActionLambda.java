/*
 * One Function2 class serves five composable calls. Each constructor fixes kind (0 to 4) and
 * spreads its arguments over five shared Object fields; invoke later casts those fields back and
 * makes the matching call with the composer passed as its first argument. Kind 0 shows the
 * report-issue overlay, 1 a scraper item, 2 a repository item and 3 a stream entry card, while 4
 * wraps content in the app theme provider. The same field holds a different type per kind, so each
 * constructor's assignments must stay in step with the casts in its invoke branch, or a
 * ClassCastException follows.
 */
package app.player;

import com.sysalin.tv.core.plugin.TestDiagnostics;
import com.sysalin.tv.domain.model.AppFont;
import com.sysalin.tv.domain.model.AppTheme;
import com.sysalin.tv.domain.model.CustomThemeColors;
import com.sysalin.tv.domain.model.PluginRepository;
import com.sysalin.tv.domain.model.ScraperInfo;
import com.sysalin.tv.domain.model.SettingsUiStyle;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import app.ui.actions.PluginScreenComponentsKt;
import com.sysalin.tv.domain.model.Stream;
import app.autoplay.StreamSelectionKt;
import app.design.tokens.AppColorsLocal;

public final class DialogActionLambda implements Function2 {
    /**
     * Set only by the constructors and never changed afterward; invoke treats every value other
     * than 0 to 3 as the theme case.
     */
    public final int kind;
    public final Object model;
    /**
     * A Function0 dismiss action for kinds 0 to 3, but the AppFont for kind 4, which is why it is
     * typed Object.
     */
    public final Object onDismiss;
    public final boolean selected;
    public final boolean expanded;
    /**
     * Holds the confirm action (kind 0), the scraper toggle Function1 (1), the action Function0 (2
     * and 3) or the SettingsUiStyle (4).
     */
    public final Object callback;
    /**
     * Holds the cancel action (kind 0), the scraper List (1), the repository ArrayList (2), the
     * select Function1 (3) or the CustomThemeColors (4).
     */
    public final Object items;
    /**
     * Holds the focus target (kind 0), the TestDiagnostics (1), the select Function1 (2), the
     * change Function1 (3) or the q1.s_2 content (4).
     */
    public final Object extra;

    /**
     * Report-issue variant: the title String goes into model and is cast back to String in case 0.
     */
    public DialogActionLambda(String title, boolean selected, Function0 onDismiss, boolean expanded, b2.z_2 focusTarget, Function0 onConfirm, Function0 onCancel, int flags) {
        this.kind = 0;
        this.model = title;
        this.selected = selected;
        this.onDismiss = onDismiss;
        this.expanded = expanded;
        this.extra = focusTarget;
        this.callback = onConfirm;
        this.items = onCancel;
    }

    public DialogActionLambda(ScraperInfo scraperInfo, Function1 onToggle, Function0 onDismiss, boolean selected, List list, TestDiagnostics testDiagnostics, boolean expanded, int flags) {
        this.kind = 1;
        this.model = scraperInfo;
        this.callback = onToggle;
        this.onDismiss = onDismiss;
        this.selected = selected;
        this.items = list;
        this.extra = testDiagnostics;
        this.expanded = expanded;
    }

    /**
     * Theme variant: kind is assigned last here, which makes no difference because the final field
     * is read only after construction.
     */
    public DialogActionLambda(AppTheme appTheme, AppFont appFont, boolean selected, boolean expanded, SettingsUiStyle settingsUiStyle, CustomThemeColors customThemeColors, q1.s_2 content, int flags) {
        this.model = appTheme;
        this.onDismiss = appFont;
        this.selected = selected;
        this.expanded = expanded;
        this.callback = settingsUiStyle;
        this.items = customThemeColors;
        this.extra = content;
        this.kind = 4;
    }

    /**
     * Repository variant: items is cast back to ArrayList in case 2, matching this parameter's
     * declared type.
     */
    public DialogActionLambda(PluginRepository pluginRepository, ArrayList list, Function0 onDismiss, Function0 onAction, Function1 onSelect, boolean selected, boolean expanded, int flags) {
        this.kind = 2;
        this.model = pluginRepository;
        this.items = list;
        this.onDismiss = onDismiss;
        this.callback = onAction;
        this.extra = onSelect;
        this.selected = selected;
        this.expanded = expanded;
    }

    /**
     * Stream variant: here items carries the select Function1 and extra the change Function1,
     * unlike the repository variant, where extra is the select function.
     */
    public DialogActionLambda(Stream entry, boolean selected, boolean expanded, Function0 onDismiss, Function0 onAction, Function1 onSelect, Function1 onChange, int flags) {
        this.kind = 3;
        this.model = entry;
        this.selected = selected;
        this.expanded = expanded;
        this.onDismiss = onDismiss;
        this.callback = onAction;
        this.items = onSelect;
        this.extra = onChange;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // Each branch unboxes the second argument without using its value and passes flags derived
        // from g1.h_2.M instead.
        switch (this.kind) {
            case 0:
                String title = (String) this.model;
                Function0 dismissAction = (Function0) this.onDismiss;
                b2.z_2 focusTarget = (b2.z_2) this.extra;
                Function0 confirmAction = (Function0) this.callback;
                Function0 cancelAction = (Function0) this.items;
                g1.n_2 composer = (g1.n_2) obj;
                ((Integer) obj2).intValue();
                PlaybackOverlay.showReportIssue(title, this.selected, dismissAction, this.expanded, focusTarget, confirmAction, cancelAction, composer, g1.h_2.M(1));
                return Unit.INSTANCE;
            case 1:
                ScraperInfo scraperInfo = (ScraperInfo) this.model;
                Function1 toggleAction = (Function1) this.callback;
                Function0 scraperDismiss = (Function0) this.onDismiss;
                List list = (List) this.items;
                TestDiagnostics testDiagnostics = (TestDiagnostics) this.extra;
                g1.n_2 scraperComposer = (g1.n_2) obj;
                ((Integer) obj2).intValue();
                PluginScreenComponentsKt.ScraperItem(scraperInfo, toggleAction, scraperDismiss, this.selected, list, testDiagnostics, this.expanded, scraperComposer, g1.h_2.M(1));
                return Unit.INSTANCE;
            case 2:
                PluginRepository pluginRepository = (PluginRepository) this.model;
                ArrayList repositoryItems = (ArrayList) this.items;
                Function0 repositoryDismiss = (Function0) this.onDismiss;
                Function0 repositoryAction = (Function0) this.callback;
                Function1 repositorySelect = (Function1) this.extra;
                g1.n_2 repositoryComposer = (g1.n_2) obj;
                ((Integer) obj2).intValue();
                PluginScreenComponentsKt.RepositoryItem(pluginRepository, repositoryItems, repositoryDismiss, repositoryAction, repositorySelect, this.selected, this.expanded, repositoryComposer, g1.h_2.M(1));
                return Unit.INSTANCE;
            case 3:
                Stream entry = (Stream) this.model;
                Function0 entryDismiss = (Function0) this.onDismiss;
                Function0 entryAction = (Function0) this.callback;
                Function1 entrySelect = (Function1) this.items;
                Function1 entryChange = (Function1) this.extra;
                g1.n_2 entryComposer = (g1.n_2) obj;
                ((Integer) obj2).intValue();
                StreamSelectionKt.StreamEntryCard(entry, this.selected, this.expanded, entryDismiss, entryAction, entrySelect, entryChange, entryComposer, g1.h_2.M(1));
                return Unit.INSTANCE;
            // Handles kind 4, the only value outside 0 to 3 that the constructors produce.
            default:
                AppTheme appTheme = (AppTheme) this.model;
                AppFont appFont = (AppFont) this.onDismiss;
                SettingsUiStyle settingsUiStyle = (SettingsUiStyle) this.callback;
                CustomThemeColors customThemeColors = (CustomThemeColors) this.items;
                q1.s_2 content = (q1.s_2) this.extra;
                g1.n_2 themeComposer = (g1.n_2) obj;
                ((Integer) obj2).intValue();
                // Uses the constant 1572865 for the flags, where the other branches use 1.
                AppColorsLocal.ProvideTheme(appTheme, appFont, this.selected, this.expanded, settingsUiStyle, customThemeColors, content, themeComposer, g1.h_2.M(1572865));
                return Unit.INSTANCE;
        }
    }
}

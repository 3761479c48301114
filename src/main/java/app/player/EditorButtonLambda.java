/*
 * Holds six small composable bodies, chosen by a branch id, that all depend on one boolean: a
 * progress indicator, an auto-sync section, up and down arrow icons, an add or save source label,
 * and a fetch label. Every drawing branch except auto-sync first asks the composer whether to run,
 * then either draws or skips to the end of its group.
 */
package app.player;

import app.design.tokens.AppColorsLocal;
import app.design.tokens.ColorScheme;
import app.design.tokens.LayoutTokens;
import app.dispatch2.StringResources;
import app.modifier.ModifierCompanion;
import app.runtime.Composer;
import app.runtime.ComposerImpl;
import app.runtime.CompositionLocal;
import app.runtime.Updater;
import app.ui.SettingsScreensKt;
import app.support.AppUtils;
import app.sync.mapper.ContentUtils;
import app.sync.mapper.MediaSyncUtils;
import app.timeline.Spacer;
import app.ui.support.AppHelpers;
import app.ui.theme2.Icon;
import app.ui.theme2.Text;
import app.vector.ImageVector;
import com.sysalin.livetv.R;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class EditorButtonLambda implements Function2 {
    // selects which lambda body invoke() runs
    public final int classId;
    /**
     * Its meaning differs per branch. Case 0 shows progress when it is true; cases 2 and 3 use the
     * muted color; case 4 switches to the save label; the default branch switches to the fetching
     * label.
     */
    public final boolean $isLoading;

    /**
     * Ignores its int argument and always selects branch 1, the auto-sync section.
     */
    public EditorButtonLambda(boolean z, int i) {
        this.classId = 1;
        this.$isLoading = z;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Unit unit = Unit.INSTANCE;
        switch (this.classId) {
            case 0:
                Composer composer = (Composer) obj;
                int changed = (Integer) obj2;
                ComposerImpl composerImpl = (ComposerImpl) composer;
                // Bit 0 of the changed mask, and whether its low two bits differ from 2, decide
                // execution. A mask of 2 passes false as the second argument, while 3 passes true.
                if (composerImpl.shouldExecute(changed & 1, (changed & 3) != 2)) {
                    boolean z = this.$isLoading;
                    // Both paths open a group under their own key and share the single
                    // endReplaceableGroup below, keeping start and end calls paired. The false
                    // path draws nothing inside its group.
                    if (z) {
                        composerImpl.startReplaceableGroup(1612276004);
                        CombineHelper.showProgress(null, composer, 0);
                    } else {
                        composerImpl.startReplaceableGroup(1612325015);
                    }
                    composerImpl.endReplaceableGroup(false);
                } else {
                    composerImpl.skipToGroupEnd();
                }
                return unit;
            case 1:
                // Forwards the flag with a fixed changed mask of 1; the composer mask passed to
                // invoke is not consulted here.
                SettingsScreensKt.AutoSyncSection(this.$isLoading, (Composer) obj, Updater.updateChangedFlags(1));
                return unit;
            case 2:
                Composer composer2 = (Composer) obj;
                int changed2 = (Integer) obj2;
                ComposerImpl composerImpl2 = (ComposerImpl) composer2;
                if (composerImpl2.shouldExecute(changed2 & 1, (changed2 & 3) != 2)) {
                    ImageVector keyboardArrowUpIcon = ContentUtils.getKeyboardArrowUpIcon();
                    String stringResource = AppUtils.getStringResource(R.string.cd_move_up, composer2);
                    long j;
                    // The color is chosen inside a keyed group, so the theme lookup happens
                    // between matching start and end calls. True gives the muted text color and
                    // false the variant one.
                    if (this.$isLoading) {
                        composerImpl2.startReplaceableGroup(-237362413);
                        CompositionLocal compositionLocal = AppColorsLocal.localColors;
                        j = ((ColorScheme) ((ComposerImpl) composer2).consume(compositionLocal)).getTextMuted().getValue();
                    } else {
                        composerImpl2.startReplaceableGroup(-237363596);
                        CompositionLocal compositionLocal2 = AppColorsLocal.localColors;
                        j = ((ColorScheme) ((ComposerImpl) composer2).consume(compositionLocal2)).getTextVariant().getValue();
                    }
                    composerImpl2.endReplaceableGroup(false);
                    Icon.DrawIcon(keyboardArrowUpIcon, stringResource, null, j, composer2, 0, 4);
                } else {
                    composerImpl2.skipToGroupEnd();
                }
                return unit;
            case 3:
                Composer composer3 = (Composer) obj;
                int changed3 = (Integer) obj2;
                ComposerImpl composerImpl3 = (ComposerImpl) composer3;
                if (composerImpl3.shouldExecute(changed3 & 1, (changed3 & 3) != 2)) {
                    // Mirrors case 2 with the down arrow, its own description string and its own
                    // group keys.
                    ImageVector keyboardArrowDownIcon = MediaSyncUtils.getKeyboardArrowDownIcon();
                    String stringResource2 = AppUtils.getStringResource(R.string.cd_move_down, composer3);
                    long j2;
                    if (this.$isLoading) {
                        composerImpl3.startReplaceableGroup(-820429974);
                        CompositionLocal compositionLocal3 = AppColorsLocal.localColors;
                        j2 = ((ColorScheme) ((ComposerImpl) composer3).consume(compositionLocal3)).getTextMuted().getValue();
                    } else {
                        composerImpl3.startReplaceableGroup(-820431157);
                        CompositionLocal compositionLocal4 = AppColorsLocal.localColors;
                        j2 = ((ColorScheme) ((ComposerImpl) composer3).consume(compositionLocal4)).getTextVariant().getValue();
                    }
                    composerImpl3.endReplaceableGroup(false);
                    Icon.DrawIcon(keyboardArrowDownIcon, stringResource2, null, j2, composer3, 0, 4);
                } else {
                    composerImpl3.skipToGroupEnd();
                }
                return unit;
            case 4:
                Composer composer4 = (Composer) obj;
                int changed4 = (Integer) obj2;
                ComposerImpl composerImpl4 = (ComposerImpl) composer4;
                if (composerImpl4.shouldExecute(changed4 & 1, (changed4 & 3) != 2)) {
                    Icon.DrawIcon(AppHelpers.getAddIcon(), null, null, 0L, composer4, 48, 12);
                    float f = LayoutTokens.defaults.spacing.value;
                    // Separates the icon from the label by the default spacing token.
                    Spacer.Spacer(composer4, androidx.compose.foundation.layout.b_2.q(ModifierCompanion.Companion, f));
                    Text.DrawText(AppUtils.getStringResource(this.$isLoading ? R.string.collections_editor_save_source : R.string.collections_editor_add_source, composer4), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer4, 0, 0, 131070);
                } else {
                    composerImpl4.skipToGroupEnd();
                }
                return unit;
            default:
                Composer composer5 = (Composer) obj;
                int changed5 = (Integer) obj2;
                ComposerImpl composerImpl5 = (ComposerImpl) composer5;
                if (composerImpl5.shouldExecute(changed5 & 1, (changed5 & 3) != 2)) {
                    boolean z2 = this.$isLoading;
                    // Unlike case 4, the string is resolved through a helper that also takes a
                    // group key chosen by the same flag.
                    Text.DrawText(StringResources.resolveString(composerImpl5, z2 ? 163189923 : 163191556, z2 ? R.string.collections_fetching : R.string.collections_fetch_url, composer5, false), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer5, 0, 0, 131070);
                } else {
                    composerImpl5.skipToGroupEnd();
                }
                return unit;
        }
    }

    /**
     * The byte argument only tells this overload apart from the one above. The int becomes the
     * branch id, and any value above 4 reaches the fetch label.
     */
    public EditorButtonLambda(boolean z, int i, byte b) {
        this.classId = i;
        this.$isLoading = z;
    }
}

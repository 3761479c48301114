/*
 * Puts twelve different settings and dialog composables behind one two-argument composable lambda.
 * Each constructor stores up to three object arguments and a boolean in generic slots and sets
 * kind, either from its argument or fixed at 4 or 11. invoke then switches on kind, casts the
 * slots to the types the chosen composable takes, and calls it with the supplied composer. The
 * field names do not fix what the fields hold: onClick holds a String for kind 1, and modifier
 * holds a String for kind 4 and a ComposableLambda for kind 9.
 */
package app.player;

import android.graphics.Bitmap;

import coil3.compose.AsyncImagePainter;

import com.sysalin.tv.data.local.SubtitleStyleSettings;
import com.sysalin.tv.domain.model.ContinueWatchingCardStyle;
import com.sysalin.tv.domain.model.CustomThemeColors;
import com.sysalin.tv.domain.model.SettingsUiStyle;

import app.account.DialogContent;
import app.composable.ComposableLambda;
import app.modifier.Modifier2;
import app.runtime.Composer;
import app.runtime.Updater;
import app.ui.CardStyleHolder;
import app.ui.ContinueWatchingSection;
import app.ui.SettingsScreensKt;
import app.ui.ThemeEditorUi;
import app.ui.TrackingConnectionKt;
import app.ui.actions.PluginScreenComponentsKt;
import app.ui4.CardRenderers;
import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ComposableWrapper implements Function2 {
    /**
     * Selects the branch in invoke; values 0 to 10 each have a case and every other value uses
     * ActionDialog.
     */
    public final int kind;
    public final Object arg;
    public final Object onClick;
    public final Object modifier;
    public final boolean flag;

    /**
     * Fixed to kind 4, DebugActionButton, whose call reads arg and modifier as Strings and onClick
     * as a Function1.
     */
    public ComposableWrapper(String arg, String modifier, boolean flag, Function1 onClick, int flags) {
        this.kind = 4;
        this.arg = arg;
        this.modifier = modifier;
        this.flag = flag;
        this.onClick = onClick;
    }

    /**
     * The caller-supplied kind must match the types stored in arg, onClick and modifier, or the
     * casts in invoke throw ClassCastException when it runs.
     */
    public ComposableWrapper(Object arg, Object onClick, Object modifier, boolean flag, int flags, int kind) {
        this.kind = kind;
        this.arg = arg;
        this.onClick = onClick;
        this.modifier = modifier;
        this.flag = flag;
    }

    /**
     * Same as the constructor above with a different parameter order; onClick is typed as any
     * kotlin Function because the branches cast it to either Function0 or Function1.
     */
    public ComposableWrapper(Object arg, boolean flag, Function onClick, Object modifier, int flags, int kind) {
        this.kind = kind;
        this.arg = arg;
        this.flag = flag;
        this.onClick = onClick;
        this.modifier = modifier;
    }

    /**
     * Fixed to kind 11, which has no case of its own and so reaches the default ActionDialog
     * branch, where the boolean is passed first.
     */
    public ComposableWrapper(boolean flag, String arg, Function0 onClick, Function0 modifier, int flags) {
        this.kind = 11;
        this.flag = flag;
        this.arg = arg;
        this.onClick = onClick;
        this.modifier = modifier;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        // The changed argument is never read; each branch passes its own constant through
        // updateChangedFlags. Every constant used (1, 9, 49, 385, 3073) is odd, so the low bit
        // that other invoke methods in this package read as forceFlag is always set.
        switch (this.kind) {
            case 0:
                SubtitleSettings.SubtitleStyleEditor((SubtitleStyleSettings) this.arg, (Function1) this.onClick, (Modifier2) this.modifier, this.flag, (Composer) composerArg, Updater.updateChangedFlags(1));
                return Unit.INSTANCE;
            case 1:
                PluginScreenComponentsKt.QrCodeDialog((Bitmap) this.arg, (String) this.onClick, (Function0) this.modifier, this.flag, (Composer) composerArg, Updater.updateChangedFlags(1));
                return Unit.INSTANCE;
            case 2:
                // Unlike its neighbours, kind 2 passes onClick as the Function1 and modifier as a
                // Function0 callback, not a Modifier2.
                PluginScreenComponentsKt.PluginSettingsSection((String) this.arg, (Function1) this.onClick, (Function0) this.modifier, this.flag, (Composer) composerArg, Updater.updateChangedFlags(49));
                return Unit.INSTANCE;
            case 3:
                ThemeEditorUi.ThemeEditorDialog((CustomThemeColors) this.arg, this.flag, (Function1) this.onClick, (Function0) this.modifier, (Composer) composerArg, Updater.updateChangedFlags(1));
                return Unit.INSTANCE;
            case 4:
                SettingsScreensKt.DebugActionButton((String) this.arg, (String) this.modifier, this.flag, (Function1) this.onClick, (Composer) composerArg, Updater.updateChangedFlags(1));
                return Unit.INSTANCE;
            case 5:
                ContinueWatchingSection.ContinueWatchingCard((ContinueWatchingCardStyle) this.arg, this.flag, (Function0) this.onClick, (Modifier2) this.modifier, (Composer) composerArg, Updater.updateChangedFlags(1));
                return Unit.INSTANCE;
            case 6:
                ContinueWatchingSection.CardStyleSection((CardStyleHolder) this.arg, this.flag, (Function0) this.onClick, (Modifier2) this.modifier, (Composer) composerArg, Updater.updateChangedFlags(1));
                return Unit.INSTANCE;
            case 7:
                ContinueWatchingSection.SettingsStyleSection((SettingsUiStyle) this.arg, this.flag, (Function0) this.onClick, (Modifier2) this.modifier, (Composer) composerArg, Updater.updateChangedFlags(1));
                return Unit.INSTANCE;
            case 8:
                TrackingConnectionKt.IxrivoSyncInfo((AsyncImagePainter) this.arg, this.flag, (Function0) this.onClick, (Function0) this.modifier, (Composer) composerArg, Updater.updateChangedFlags(9));
                return Unit.INSTANCE;
            case 9:
                CardRenderers.showBackgroundOptionTile((String) this.arg, this.flag, (Function0) this.onClick, (ComposableLambda) this.modifier, (Composer) composerArg, Updater.updateChangedFlags(3073));
                return Unit.INSTANCE;
            case 10:
                // Kind 10 reads arg as a Function0 rather than as a data object.
                CardRenderers.ActionButton((Function0) this.arg, this.flag, (Function1) this.onClick, (Modifier2) this.modifier, (Composer) composerArg, Updater.updateChangedFlags(385));
                return Unit.INSTANCE;
            default:
                DialogContent.ActionDialog(this.flag, (String) this.arg, (Function0) this.onClick, (Function0) this.modifier, (Composer) composerArg, Updater.updateChangedFlags(1));
                return Unit.INSTANCE;
        }
    }
}

/*
 * Packs the arguments of one of several composable calls into a single Function2, so it can be
 * handed to code that later supplies a Composer and an int. The constructor fixes variant and
 * fills four untyped slots plus a boolean. invoke switches on variant and casts each slot back to
 * the type that branch expects, so the slots a constructor writes and the casts in its branch must
 * stay in step. Most branches forward straight to a screen, dialog or row composable; variants 2
 * and 8 build their content inline.
 */
package app.profile;

import app.ui4.CardRenderers;
import app.components.Headers;
import app.components.SettingsRows;
import app.components.Units;

import app.dialogs.ConfirmationDialogs;

import app.ui3.HomeUiUtils;
import app.ui3.ChannelComposables;
import app.ui3.ChannelViewModel;
import app.ui3.EpgRow;
import app.livetv.PlayerDialogs;
import app.ui3.RowActions;

import app.screens.ThemeEditorBody;

import app.settings.SettingsComposables;
import app.ui.ThemeEditorUi;

import app.design.tokens.AppColors;
import app.design.tokens.ThemeLocals;

import androidx.compose.runtime.Composer;
import g1.MutableState;

import com.sysalin.tv.domain.model.AppTheme;
import com.sysalin.tv.domain.model.CustomThemeColors;

import g1.e3_2;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function5;

public final class ComposeLambda implements Function2 {
    public final int variant;
    /**
     * Slots first to fourth hold different types for each variant. For example, in variant 8 first
     * is the track list and fourth the b2.z_2 value, while in variant 10 first and second are
     * callbacks.
     */
    public final Object third;
    public final Object first;
    public final Object second;
    public final Object fourth;
    /**
     * Every branch passes flag on as its boolean argument.
     */
    public final boolean flag;

    /**
     * The only constructor for variant 2. The Boolean in state is read again on every invoke, so
     * the title and subtitle follow its current value.
     */
    public ComposeLambda(CustomThemeColors colors, MutableState state, Function0 callback, Function1 onChange, boolean z) {
        this.variant = 2;
        this.third = callback;
        this.first = state;
        this.second = colors;
        this.fourth = onChange;
        this.flag = z;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // Every branch casts the first argument to Composer. Only variants 2 and 8 read the second
        // argument; the other branches pass a value that g1.h_2.M builds from a fixed constant.
        switch (this.variant) {
            case 0:
                ProfileScreens.CategorySelector((List) this.first, (List) this.second, this.flag, (Function0) this.third, (Function5) this.fourth, (Composer) obj, g1.h_2.M(1));
                return Unit.INSTANCE;
            case 1:
                ProfileDialogs.ProfileSetupDialog((List) this.first, (Integer) this.second, this.flag, (Function0) this.third, (Function2) this.fourth, (Composer) obj, g1.h_2.M(27649));
                return Unit.INSTANCE;
            case 2: {
                Function0 callback = (Function0) this.third;
                MutableState state = (MutableState) this.first;
                CustomThemeColors colors = (CustomThemeColors) this.second;
                Function1 onChange = (Function1) this.fourth;
                Composer composer = (Composer) obj;
                int intValue = (Integer) obj2;
                // The low two bits of the second argument decide what is passed to U. For example,
                // an argument of 2 gives changed false and force 0, while 3 gives changed true and
                // force 1. When U returns false, the branch calls X and emits nothing.
                boolean changed = (intValue & 3) != 2;
                int force = intValue & 1;
                g1.k0_2 composerImpl = (g1.k0_2) composer;
                if (composerImpl.U(force, changed)) {
                    // A true state selects the custom_theme_title and custom_theme_subtitle
                    // strings, and false selects the solid ones. The same colors, state, callback,
                    // onChange and flag are also handed to ThemeEditorBody as the dialog body.
                    components.Dialogs.ContentDialog(callback,
                            t6.g_2.C(((Boolean) state.getValue()).booleanValue()
                            ? com.sysalin.livetv.R.string.custom_theme_title
                            : com.sysalin.livetv.R.string.custom_theme_solid_title, composer),
                            t6.g_2.C(((Boolean) state.getValue()).booleanValue()
                            ? com.sysalin.livetv.R.string.custom_theme_subtitle
                            : com.sysalin.livetv.R.string.custom_theme_solid_subtitle, composer), 840, 0, false, false,
                            null, null, 0.0F, 0.0F, 20, 12, null,
                            q1.x_2.d(1683325859, new ThemeEditorBody(colors, state, callback, onChange, this.flag), composer), composer, 1575936, 25008, 10160);
                } else {
                    composerImpl.X();
                }
                return Unit.INSTANCE;
            }
            case 3:
                ThemeEditorUi.ThemeEditorContent((CustomThemeColors) this.first, this.flag, (Function1) this.second, (Function0) this.third, (Function1) this.fourth, (Composer) obj, g1.h_2.M(1));
                return Unit.INSTANCE;
            case 4:
                SettingsComposables.IconInfoRow((w1.q_2) this.first, (j2.e_2) this.second, (String) this.third, (String) this.fourth, this.flag, (Composer) obj, g1.h_2.M(1));
                return Unit.INSTANCE;
            case 5:
                SettingsComposables.IconActionRow((j2.e_2) this.first, (String) this.second, this.flag, (Function0) this.third, (Function0) this.fourth, (Composer) obj, g1.h_2.M(1));
                return Unit.INSTANCE;
            case 6:
                SettingsComposables.ThemeOption((AppTheme) this.first, (CustomThemeColors) this.second, this.flag, (Function0) this.third, (w1.q_2) this.fourth, (Composer) obj, g1.h_2.M(1));
                return Unit.INSTANCE;
            case 7:
                ChannelComposables.EpgRowItem((EpgRow) this.first, this.flag, (RowActions) this.second, (w1.q_2) this.fourth, (Function0) this.third, (Composer) obj, g1.h_2.M(1));
                return Unit.INSTANCE;
            case 8: {
                String title = (String) this.second;
                List tracks = (List) this.first;
                Function1 onSelect = (Function1) this.third;
                b2.z_2 focusRequester = (b2.z_2) this.fourth;
                Composer composer = (Composer) obj;
                int intValue = (Integer) obj2;
                boolean changed = (intValue & 3) != 2;
                int force = intValue & 1;
                g1.k0_2 composerImpl = (g1.k0_2) composer;
                if (composerImpl.U(force, changed)) {
                    HomeUiUtils.StyledText(title, null, 0L, Units.sp(20), l3.t_2.p, 0, null, false, composer, 27648, 230);
                    e0.b_2.f(composer, androidx.compose.foundation.layout.b_2.h(w1.n_2.b, 12));
                    boolean empty = tracks.isEmpty();
                    boolean z = this.flag;
                    // The placeholder text appears only for an empty list when flag is false. Both
                    // branches call d0 with their own key followed by p(false), so the call
                    // sequence stays balanced whichever branch runs.
                    if (empty && !z) {
                        composerImpl.d0(-1561960345);
                        e3_2 colorsLocal = ThemeLocals.LocalColors;
                        HomeUiUtils.StyledText("No tracks available", null, ((AppColors) ((g1.k0_2) composer).j(colorsLocal)).getSecondaryText().a, 0L, null, 0,
                                null, false, composer, 6, 250);
                        composerImpl.p(false);
                    } else {
                        composerImpl.d0(-1561868089);
                        composerImpl.p(false);
                    }
                    e0.f_2 spacing = e0.i_2.g(4);
                    // The non-short-circuit | makes all three checks run on every pass, always in
                    // the same order. A new SwitchLambda2 is built and stored only when one of
                    // them returns true or the stored slot equals g1.m_2.a; otherwise the stored
                    // one is reused.
                    boolean invalid = composerImpl.g(z) | composerImpl.f(onSelect) | composerImpl.f(tracks);
                    Object remembered = composerImpl.R();
                    if (invalid || remembered == g1.m_2.a) {
                        remembered = new app.player.SwitchLambda2(z, tracks, focusRequester, onSelect);
                        composerImpl.o0(remembered);
                    }
                    a.a_2.a(null, null, null, spacing, null, null, false, null, (Function1) remembered, composer, 24576, 495);
                } else {
                    composerImpl.X();
                }
                return Unit.INSTANCE;
            }
            // Arguments are passed in the order second, first, flag, fourth, third, which matches
            // how the variant 9 constructor fills the slots.
            case 9:
                PlayerDialogs.TrackSelectionDialog((String) this.second, (List) this.first, this.flag, (Function1) this.fourth, (Function0) this.third, (Composer) obj, g1.h_2.M(24967));
                return Unit.INSTANCE;
            case 10:
                PlayerDialogs.ChannelMenu((Function0) this.third, (Function0) this.first, (Function0) this.second, this.flag, (ChannelViewModel) this.fourth, (Composer) obj, g1.h_2.M(3079));
                return Unit.INSTANCE;
            case 11:
                SettingsRows.ActionRow((String) this.first, this.flag, (b2.z_2) this.second, (b2.z_2) this.fourth, (Function0) this.third, (Composer) obj, g1.h_2.M(1));
                return Unit.INSTANCE;
            case 12:
                Headers.SectionHeader((String) this.first, (String) this.second, (h3.t0_2) this.third, this.flag, (String) this.fourth, (Composer) obj, g1.h_2.M(1));
                return Unit.INSTANCE;
            // Reached by variant 13, the removal confirmation, and by any variant number not
            // listed above.
            default:
                ConfirmationDialogs.RemovalConfirmation((String) this.second, (List) this.first, this.flag, (Function0) this.third, (Function0) this.fourth, (Composer) obj, g1.h_2.M(1));
                return Unit.INSTANCE;
        }
    }

    /**
     * Builds variant 3, whose branch reads second as the first Function1 and fourth as the last
     * Function1 passed to ThemeEditorContent.
     */
    public ComposeLambda(CustomThemeColors colors, boolean z, Function1 onChange, Function0 callback, Function1 function1, int i) {
        this.variant = 3;
        this.first = colors;
        this.flag = z;
        this.second = onChange;
        this.third = callback;
        this.fourth = function1;
    }

    /**
     * Generic constructor for callers that choose the variant. Variants 0, 1, 5, 6, 7 and 11 have
     * no dedicated constructor, so they can only be created here or through the next constructor.
     */
    public ComposeLambda(Object obj, Object obj2, boolean z, Function0 function0, Object obj3, int i, int variant) {
        this.variant = variant;
        this.first = obj;
        this.second = obj2;
        this.flag = z;
        this.third = function0;
        this.fourth = obj3;
    }

    /**
     * Uses the same slot mapping as the previous generic constructor and differs only in parameter
     * order: the boolean comes second and the Function0 comes last.
     */
    public ComposeLambda(Object obj, boolean z, Object obj2, Object obj3, Function0 function0, int i, int variant) {
        this.variant = variant;
        this.first = obj;
        this.flag = z;
        this.second = obj2;
        this.fourth = obj3;
        this.third = function0;
    }

    public ComposeLambda(String title, String subtitle, h3.t0_2 style, boolean z, String text, int i) {
        this.variant = 12;
        this.first = title;
        this.second = subtitle;
        this.third = style;
        this.flag = z;
        this.fourth = text;
    }

    /**
     * Builds variant 13, which only the default branch handles. The title goes to second and the
     * list to first, the reverse of the parameter order.
     */
    public ComposeLambda(String title, List list, boolean z, Function0 function0, Function0 function02, int i) {
        this.variant = 13;
        this.second = title;
        this.first = list;
        this.flag = z;
        this.third = function0;
        this.fourth = function02;
    }

    /**
     * Builds variant 9. It differs from the variant 13 constructor by taking a Function1, which
     * goes to fourth while the Function0 goes to third.
     */
    public ComposeLambda(String title, List list, boolean z, Function1 function1, Function0 function0, int i) {
        this.variant = 9;
        this.second = title;
        this.first = list;
        this.flag = z;
        this.fourth = function1;
        this.third = function0;
    }

    /**
     * Builds variant 8, storing onSelect in third and the b2.z_2 value in fourth for the inline
     * track list.
     */
    public ComposeLambda(List tracks, String title, boolean z, b2.z_2 focusRequester, Function1 onSelect) {
        this.variant = 8;
        this.second = title;
        this.first = tracks;
        this.flag = z;
        this.third = onSelect;
        this.fourth = focusRequester;
    }

    /**
     * Builds variant 10. The first Function0 goes to third and is passed first to ChannelMenu.
     */
    public ComposeLambda(Function0 function0, Function0 function02, Function0 function03, boolean z, ChannelViewModel viewModel, int i) {
        this.variant = 10;
        this.third = function0;
        this.first = function02;
        this.second = function03;
        this.flag = z;
        this.fourth = viewModel;
    }

    /**
     * Builds variant 4, the icon info row.
     */
    public ComposeLambda(w1.q_2 modifier, j2.e_2 icon, String title, String subtitle, boolean z, int i) {
        this.variant = 4;
        this.first = modifier;
        this.second = icon;
        this.third = title;
        this.fourth = subtitle;
        this.flag = z;
    }
}

/*
 * Packs up to three captured values, a changed-flags integer and an opcode into a two-argument
 * callback. Invoking it with a composer and an Integer calls the one composable function the
 * opcode selects, passing the captured values in the order that function expects. Some
 * constructors take the opcode from the caller, and others fix it for one shape of arguments.
 * invoke relies on each slot holding the type its branch casts to, and every branch returns Unit.
 */
package app.player;

import com.sysalin.tv.data.remote.supabase.ProfileBackgroundCatalogItem;

import java.util.List;

import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ComposableCallback implements Function2 {
    /**
     * The meaning of arg0, arg1 and arg2 depends on the opcode: arg1 is a click callback for
     * opcode 0, a view model for opcode 3 and a List for opcode 24, so the opcode must be known
     * before any slot is cast.
     */
    public final Object arg0;
    public final Object arg1;
    public final Object arg2;
    /**
     * Most branches OR this with 1 before passing it through g1.h_2.M; opcodes 0 and 27 instead
     * pass g1.h_2.M(1) and then this value unchanged as an extra argument.
     */
    public final int changedFlags;
    /**
     * Picks the branch in invoke; only values 0 to 27 have a case of their own.
     */
    public final int opcode;

    /**
     * The caller chooses the opcode here, so it must also put each value in the slot that branch
     * reads, such as the one-argument callback in arg2 for opcodes 2 and 4 to 13; a mismatch only
     * shows up as a ClassCastException when invoke runs.
     */
    public ComposableCallback(int changedFlags, int opcode, Object arg0, Object arg1, Object arg2) {
        this.opcode = opcode;
        this.arg0 = arg0;
        this.arg1 = arg1;
        this.arg2 = arg2;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        // Each branch assigns this from the first invoke argument before calling its composable.
        g1.n_2 composer;
        switch (this.opcode) {
            case 0: {
                j2.e_2 icon = (j2.e_2) this.arg0;
                Function0 onClick = (Function0) this.arg1;
                w1.q_2 modifier = (w1.q_2) this.arg2;
                composer = (g1.n_2) object;
                ((Integer) object2).intValue();
                // OverlayIconButton receives g1.h_2.M(1) and then changedFlags as two separate
                // trailing arguments.
                PlayerOverlayContent.OverlayIconButton(icon, onClick, modifier, composer, g1.h_2.M(1), this.changedFlags);
                return Unit.INSTANCE;
            }
            case 1: {
                androidx.lifecycle.LifecycleOwner lifecycleOwner = (androidx.lifecycle.LifecycleOwner) this.arg0;
                e5.f_2 key = (e5.f_2) this.arg1;
                Function1 onBack = (Function1) this.arg2;
                composer = (g1.n_2) object;
                ((Integer) object2).intValue();
                // ORing with 1 sets the lowest bit, so a changedFlags of 6 reaches g1.h_2.M as 7,
                // and one of 7 stays 7.
                e5.e_2.b(lifecycleOwner, key, onBack, composer, g1.h_2.M(this.changedFlags | 1));
                return Unit.INSTANCE;
            }
            case 2: {
                // The one-argument callback comes from arg2 and the no-argument one from arg1, and
                // they are passed in that order after arg0; opcodes 4 to 13 use the same layout.
                app.ui.LayoutSettingsUiState state = (app.ui.LayoutSettingsUiState) this.arg0;
                Function1 onLabelClick = (Function1) this.arg2;
                Function0 onFullscreenClick = (Function0) this.arg1;
                composer = (g1.n_2) object;
                ((Integer) object2).intValue();
                app.ui.ContinueWatchingSection.LayoutSettingsContent(state, onLabelClick, onFullscreenClick, composer, g1.h_2.M(this.changedFlags | 1));
                return Unit.INSTANCE;
            }
            case 3: {
                // Opcode 3 carries no callbacks: arg1 and arg2 hold the two view models, and all
                // three slots are passed in slot order.
                b2.z_2 focusRequester = (b2.z_2) this.arg0;
                app.ui.EssentialSettingsViewModel sv = (app.ui.EssentialSettingsViewModel) this.arg1;
                app.ui.ExperienceModeViewModel emvm = (app.ui.ExperienceModeViewModel) this.arg2;
                composer = (g1.n_2) object;
                ((Integer) object2).intValue();
                app.ui.ContinueWatchingSection.SettingsContent(focusRequester, sv, emvm, composer, g1.h_2.M(this.changedFlags | 1));
                return Unit.INSTANCE;
            }
            case 4: {
                // Opcodes 4 to 13 differ only in the type cast from arg0 and in the dialog they
                // call; each passes arg0, then arg2, then arg1.
                com.sysalin.tv.data.local.AudioChannelLayout layout = (com.sysalin.tv.data.local.AudioChannelLayout) this.arg0;
                Function1 onLayoutChange = (Function1) this.arg2;
                Function0 onClose = (Function0) this.arg1;
                composer = (g1.n_2) object;
                ((Integer) object2).intValue();
                app.ui.ContinueWatchingSection.AudioChannelLayoutDialog(layout, onLayoutChange, onClose, composer, g1.h_2.M(this.changedFlags | 1));
                return Unit.INSTANCE;
            }
            case 5: {
                com.sysalin.tv.data.local.StreamAutoPlayMode settings = (com.sysalin.tv.data.local.StreamAutoPlayMode) this.arg0;
                Function1 onBehaviorChange = (Function1) this.arg2;
                Function0 onClose = (Function0) this.arg1;
                composer = (g1.n_2) object;
                ((Integer) object2).intValue();
                app.ui.ContinueWatchingSection.ScraperDialog(settings, onBehaviorChange, onClose, composer, g1.h_2.M(this.changedFlags | 1));
                return Unit.INSTANCE;
            }
            case 6: {
                com.sysalin.tv.domain.model.DebridStreamSortMode presets = (com.sysalin.tv.domain.model.DebridStreamSortMode) this.arg0;
                Function1 onLoadPreset = (Function1) this.arg2;
                Function0 onDismiss = (Function0) this.arg1;
                composer = (g1.n_2) object;
                ((Integer) object2).intValue();
                app.ui.ContinueWatchingSection.SubtitlePresetsDialog(presets, onLoadPreset, onDismiss, composer, g1.h_2.M(this.changedFlags | 1));
                return Unit.INSTANCE;
            }
            case 7: {
                com.sysalin.tv.data.local.PreviewOption preview = (com.sysalin.tv.data.local.PreviewOption) this.arg0;
                Function1 onCustomCssChange = (Function1) this.arg2;
                Function0 onClose = (Function0) this.arg1;
                composer = (g1.n_2) object;
                ((Integer) object2).intValue();
                app.ui.ContinueWatchingSection.PreviewOptionDialog(preview, onCustomCssChange, onClose, composer, g1.h_2.M(this.changedFlags | 1));
                return Unit.INSTANCE;
            }
            case 8: {
                com.sysalin.tv.data.local.PlaybackSettings settings = (com.sysalin.tv.data.local.PlaybackSettings) this.arg0;
                Function1 onSetting = (Function1) this.arg2;
                Function0 onDismiss = (Function0) this.arg1;
                composer = (g1.n_2) object;
                ((Integer) object2).intValue();
                // This dialog is called on app.ui.PlaybackSettingsDialogs, while the neighboring
                // branches call app.ui.ContinueWatchingSection.
                app.ui.PlaybackSettingsDialogs.PlaybackSettingsDialog(settings, onSetting, onDismiss, composer, g1.h_2.M(this.changedFlags | 1));
                return Unit.INSTANCE;
            }
            case 9: {
                com.sysalin.tv.data.local.PlayerChoice playerType = (com.sysalin.tv.data.local.PlayerChoice) this.arg0;
                Function1 onPlayerChange = (Function1) this.arg2;
                Function0 onDismiss = (Function0) this.arg1;
                composer = (g1.n_2) object;
                ((Integer) object2).intValue();
                app.ui.ContinueWatchingSection.PlayerChoiceDialog(playerType, onPlayerChange, onDismiss, composer, g1.h_2.M(this.changedFlags | 1));
                return Unit.INSTANCE;
            }
            case 10: {
                com.sysalin.tv.data.local.EngineChoice engine = (com.sysalin.tv.data.local.EngineChoice) this.arg0;
                Function1 onEngineChange = (Function1) this.arg2;
                Function0 onDismiss = (Function0) this.arg1;
                composer = (g1.n_2) object;
                ((Integer) object2).intValue();
                app.ui.ContinueWatchingSection.EngineChoiceDialog(engine, onEngineChange, onDismiss, composer, g1.h_2.M(this.changedFlags | 1));
                return Unit.INSTANCE;
            }
            case 11: {
                com.sysalin.tv.data.local.DolbyVisionMode mode = (com.sysalin.tv.data.local.DolbyVisionMode) this.arg0;
                Function1 onModeChange = (Function1) this.arg2;
                Function0 onDismiss = (Function0) this.arg1;
                composer = (g1.n_2) object;
                ((Integer) object2).intValue();
                app.ui.ContinueWatchingSection.DolbyVisionModeDialog(mode, onModeChange, onDismiss, composer, g1.h_2.M(this.changedFlags | 1));
                return Unit.INSTANCE;
            }
            case 12: {
                com.sysalin.tv.data.local.SubtitleMode subMode = (com.sysalin.tv.data.local.SubtitleMode) this.arg0;
                Function1 onModeChange = (Function1) this.arg2;
                Function0 onDismiss = (Function0) this.arg1;
                composer = (g1.n_2) object;
                ((Integer) object2).intValue();
                app.ui.ContinueWatchingSection.SubtitleModeDialog(subMode, onModeChange, onDismiss, composer, g1.h_2.M(this.changedFlags | 1));
                return Unit.INSTANCE;
            }
            case 13: {
                com.sysalin.tv.data.local.SubtitleConfig subConfig = (com.sysalin.tv.data.local.SubtitleConfig) this.arg0;
                Function1 onConfigChange = (Function1) this.arg2;
                Function0 onDismiss = (Function0) this.arg1;
                composer = (g1.n_2) object;
                ((Integer) object2).intValue();
                app.ui.ContinueWatchingSection.SubtitleConfigDialog(subConfig, onConfigChange, onDismiss, composer, g1.h_2.M(this.changedFlags | 1));
                return Unit.INSTANCE;
            }
            case 14: {
                n8.p_2 state = (n8.p_2) this.arg0;
                i8.d_2 theme = (i8.d_2) this.arg1;
                w1.q_2 modifier = (w1.q_2) this.arg2;
                composer = (g1.n_2) object;
                ((Integer) object2).intValue();
                a.b_2.i(state, theme, modifier, composer, g1.h_2.M(this.changedFlags | 1));
                return Unit.INSTANCE;
            }
            case 15: {
                String text = (String) this.arg0;
                td.a_2 preprocessor = (td.a_2) this.arg1;
                h3.t0_2 style = (h3.t0_2) this.arg2;
                composer = (g1.n_2) object;
                ((Integer) object2).intValue();
                app.privavia.AppHelpers.MarkdownBlockQuote(text, preprocessor, style, composer, g1.h_2.M(this.changedFlags | 1));
                return Unit.INSTANCE;
            }
            case 16: {
                // All three slots hold strings here, so a constructor that stores them in the
                // wrong order raises no error and only shows each text in the wrong place.
                String titleText = (String) this.arg0;
                String topRightText = (String) this.arg1;
                String subtitleText = (String) this.arg2;
                composer = (g1.n_2) object;
                ((Integer) object2).intValue();
                app.ui3.ChannelComposables.TitledLabels(titleText, topRightText, subtitleText, composer, g1.h_2.M(this.changedFlags | 1));
                return Unit.INSTANCE;
            }
            case 17: {
                ProfileBackgroundCatalogItem item = (ProfileBackgroundCatalogItem) this.arg0;
                // arg1 is cast to String, so the image URL travels beside the catalog item in arg0
                // rather than being read from it here.
                String imageUrl = (String) this.arg1;
                w1.q_2 modifier = (w1.q_2) this.arg2;
                composer = (g1.n_2) object;
                ((Integer) object2).intValue();
                app.ui4.CardRenderers.showProfileBackgroundImage(item, imageUrl, modifier, composer, g1.h_2.M(this.changedFlags | 1));
                return Unit.INSTANCE;
            }
            case 18: {
                p0.g_2 filePathData = (p0.g_2) this.arg0;
                // arg2 is passed second and the function in arg1 third, which matches the general
                // constructor that takes its function value third and stores it in arg1.
                t0.d_2 pathObject = (t0.d_2) this.arg2;
                Function0 onDoubleClick = (Function0) this.arg1;
                composer = (g1.n_2) object;
                ((Integer) object2).intValue();
                r0.k_2.c(filePathData, pathObject, onDoubleClick, composer, g1.h_2.M(this.changedFlags | 1));
                return Unit.INSTANCE;
            }
            case 19: {
                // arg2 is passed first; the opcode-19 constructor also takes the modifier as its
                // first parameter.
                w1.q_2 modifier = (w1.q_2) this.arg2;
                g1.b2_2 lifecycleOwner = (g1.b2_2) this.arg0;
                q1.s_2 content = (q1.s_2) this.arg1;
                composer = (g1.n_2) object;
                ((Integer) object2).intValue();
                app.ui4.AppHelpers.OverlayContainer(modifier, lifecycleOwner, content, composer, g1.h_2.M(this.changedFlags | 1));
                return Unit.INSTANCE;
            }
            case 20: {
                // Opcodes 3 and 20 both pass a b2.z_2 value, but here it is read from arg2, while
                // opcode 3 reads it from arg0.
                app.account.AccountUiState state = (app.account.AccountUiState) this.arg0;
                app.account.AccountViewModel vm = (app.account.AccountViewModel) this.arg1;
                b2.z_2 focusRequester = (b2.z_2) this.arg2;
                composer = (g1.n_2) object;
                ((Integer) object2).intValue();
                app.account.AccountComposablesKt.showAccountContent(state, vm, focusRequester, composer, g1.h_2.M(this.changedFlags | 1));
                return Unit.INSTANCE;
            }
            case 21: {
                app.account.AccountUiState formState = (app.account.AccountUiState) this.arg0;
                // The event handler here takes two arguments, unlike the one-argument callbacks of
                // the other branches.
                Function2 onEvent = (Function2) this.arg1;
                b2.z_2 initialFocusRequester = (b2.z_2) this.arg2;
                composer = (g1.n_2) object;
                ((Integer) object2).intValue();
                app.account.AuthScreenKt.EmailSignInForm(formState, onEvent, initialFocusRequester, composer, g1.h_2.M(this.changedFlags | 1));
                return Unit.INSTANCE;
            }
            case 22: {
                String errorMessage = (String) this.arg0;
                Function0 onDismiss = (Function0) this.arg1;
                w1.q_2 modifier = (w1.q_2) this.arg2;
                composer = (g1.n_2) object;
                ((Integer) object2).intValue();
                app.account.DialogContent.ErrorDialog(errorMessage, onDismiss, modifier, composer, g1.h_2.M(this.changedFlags | 1));
                return Unit.INSTANCE;
            }
            case 23: {
                String hintText = (String) this.arg0;
                Function1 onValueChange = (Function1) this.arg1;
                // HintTextField receives hint, value and then callback, so arg2 goes second and
                // arg1 third; a string stored in arg1 would fail the Function1 cast.
                String value = (String) this.arg2;
                composer = (g1.n_2) object;
                ((Integer) object2).intValue();
                app.collections.CollectionUi.HintTextField(hintText, value, onValueChange, composer, g1.h_2.M(this.changedFlags | 1));
                return Unit.INSTANCE;
            }
            case 24: {
                String initialValue = (String) this.arg0;
                // arg1 must be a List here; because the type is raw, its elements are not checked
                // at this point.
                List genres = (List) this.arg1;
                Function1 onGenresChange = (Function1) this.arg2;
                composer = (g1.n_2) object;
                ((Integer) object2).intValue();
                app.collections.CollectionUi.GenreSelector(initialValue, genres, onGenresChange, composer, g1.h_2.M(this.changedFlags | 1));
                return Unit.INSTANCE;
            }
            case 25: {
                Function0 allowTabBelow = (Function0) this.arg1;
                Function0 allowTabAbove = (Function0) this.arg0;
                String name = (String) this.arg2;
                composer = (g1.n_2) object;
                ((Integer) object2).intValue();
                // NamedTab takes the value from g1.h_2.M first and the composer second, then the
                // name from arg2 and the two callbacks from arg1 and arg0 in that order; the
                // opcode-25 constructor stores its first parameter in arg1 to match.
                app.collections.CollectionUi.NamedTab(g1.h_2.M(this.changedFlags | 1), composer, name, allowTabBelow, allowTabAbove);
                return Unit.INSTANCE;
            }
            case 26: {
                x0.k_2 notification = (x0.k_2) this.arg0;
                w1.d_2 topOffset = (w1.d_2) this.arg1;
                q1.s_2 content = (q1.s_2) this.arg2;
                composer = (g1.n_2) object;
                ((Integer) object2).intValue();
                app.ui4.AppHelpers.HandlePositionPopup(notification, topOffset, content, composer, g1.h_2.M(this.changedFlags | 1));
                return Unit.INSTANCE;
            }
            case 27: {
                w1.q_2 modifier = (w1.q_2) this.arg2;
                z.c_2 state = (z.c_2) this.arg0;
                Function1 onSelectedChange = (Function1) this.arg1;
                composer = (g1.n_2) object;
                ((Integer) object2).intValue();
                // The values are cast again to ui.Modifier2, app.compose2.LazyItemMarker and
                // runtime.ComposeContext, so the stored objects must be instances of both sets of
                // types or the call throws ClassCastException; changedFlags is passed unchanged,
                // as in opcode 0.
                app.compose2.ChipKt.renderChipDefaults((ui.Modifier2) modifier, (app.compose2.LazyItemMarker) state, onSelectedChange, (runtime.ComposeContext) composer, g1.h_2.M(1), this.changedFlags);
                return Unit.INSTANCE;
            }
            // Opcode 28 and any value not matched above end up here. An unknown opcode therefore
            // calls ChipKt.renderChipFrame and fails only if the casts fail.
            default: {
                z.c_2 interactionSource = (z.c_2) this.arg0;
                w1.q_2 modifier = (w1.q_2) this.arg2;
                q1.s_2 content = (q1.s_2) this.arg1;
                composer = (g1.n_2) object;
                ((Integer) object2).intValue();
                // The default branch likewise recasts to LazyItemMarker, Modifier2,
                // RestartableLambda and ComposeContext, so arg0, arg2, arg1 and the composer must
                // satisfy those types as well as the casts above.
                app.compose2.ChipKt.renderChipFrame((app.compose2.LazyItemMarker) interactionSource, (ui.Modifier2) modifier, (lambdas.RestartableLambda) content, (runtime.ComposeContext) composer, g1.h_2.M(this.changedFlags | 1));
                return Unit.INSTANCE;
            }
        }
    }

    /**
     * Opcode-0 constructor for OverlayIconButton; the values go to arg0 to arg2 in parameter
     * order, and the integer before changedFlags is discarded.
     */
    public ComposableCallback(j2.e_2 arg0, Function0 arg1, w1.q_2 arg2, int ignored, int changedFlags) {
        this.opcode = 0;
        this.arg0 = arg0;
        this.arg1 = arg1;
        this.arg2 = arg2;
        this.changedFlags = changedFlags;
    }

    /**
     * General constructor whose parameters run arg0, arg2, arg1, so the function value given third
     * lands in arg1; changedFlags comes before the opcode, the reverse of the first constructor.
     */
    public ComposableCallback(Object arg0, Object arg2, Function arg1, int changedFlags, int opcode) {
        this.opcode = opcode;
        this.arg0 = arg0;
        this.arg2 = arg2;
        this.arg1 = arg1;
        this.changedFlags = changedFlags;
    }

    /**
     * Opcode-25 constructor: the first Function0 goes to arg1 and the second to arg0, which invoke
     * passes to NamedTab as its fourth and fifth arguments.
     */
    public ComposableCallback(Function0 arg1, Function0 arg0, String arg2, int changedFlags) {
        this.opcode = 25;
        this.arg1 = arg1;
        this.arg0 = arg0;
        this.arg2 = arg2;
        this.changedFlags = changedFlags;
    }

    /**
     * Opcode-19 constructor; it stores the modifier in arg2 and the g1.b2_2 value in arg0.
     */
    public ComposableCallback(w1.q_2 arg2, g1.b2_2 arg0, q1.s_2 arg1, int changedFlags) {
        this.opcode = 19;
        this.arg2 = arg2;
        this.arg0 = arg0;
        this.arg1 = arg1;
        this.changedFlags = changedFlags;
    }

    /**
     * Fixes opcode 27 for ChipKt.renderChipDefaults. The fourth parameter is not stored.
     */
    public ComposableCallback(w1.q_2 arg2, z.c_2 arg0, Function1 arg1, int ignored, int changedFlags) {
        this.opcode = 27;
        this.arg2 = arg2;
        this.arg0 = arg0;
        this.arg1 = arg1;
        this.changedFlags = changedFlags;
    }
}

/*
 * Adapts eight different screen pieces to one two-argument callable that takes a composer and an
 * int. Each constructor fixes `mode` to a value from 0 to 7 and stores its arguments in the same
 * nine fields. The meaning of each field therefore depends on the mode. `invoke` switches on
 * `mode`, casts the fields back to the types that constructor took and calls one composable. The
 * exception is mode 4, which builds its content inline from a title, a text field and two chips.
 */
package app.profile;

import com.sysalin.tv.data.local.PlaybackSettings;
import com.sysalin.tv.domain.model.AppTheme;
import com.sysalin.tv.domain.model.CollectionFolder;
import com.sysalin.tv.domain.model.TmdbCollectionMediaType;
import com.sysalin.tv.domain.model.UserProfile;

import app.home3.HomeRowsKt2;
import app.library.AccountInfo;
import app.library2.LibraryListComponents;
import app.library2.LibraryListEditorState;
import app.search.ActionCallback;
import app.collections.CollectionUi;
import app.ui.ContinueWatchingSection;
import app.ui.P2pSettingsUi;
import app.ui.SettingKey;
import app.ui.SettingsComponentsKt;
import app.ui2.StateUpdater;
import app.ui3.ChannelComposables;
import app.ui3.HomeUiUtils;
import app.ui3.LiveFocusRowComposable;
import app.ui3.ModuleIds;
import app.ui4.AppUtils;
import app.ui4.PosterCardStyle;

import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ComposeRouteLambda implements Function2 {
    /**
     * Set only by the constructor that was chosen and never changed afterwards. Mode 7 has no case
     * of its own, so it is handled by the `default` branch of `invoke`.
     */
    public final int mode;

    /**
     * `primary`, `secondary`, `tertiary`, `callbackA`, `onSubmit` and `callbackB` hold different
     * types in different modes. For example, `callbackB` holds a `Function0` in mode 0, a `w1.q_2`
     * in mode 6 and a `String` in mode 4. Only `invoke` knows which cast applies to which mode.
     */
    public final Object primary;

    public final Object secondary;

    public final Object tertiary;

    public final boolean enabled;

    public final Function handler;

    public final Object callbackA;

    public final Object onSubmit;

    public final Object callbackB;

    /**
     * Builds mode 0, which draws `ProfileScreenKt.ProfileItem`. The focus requester goes into
     * `tertiary` and the theme into `callbackA`. The trailing int `i` is accepted but not stored.
     */
    public ComposeRouteLambda(UserProfile userProfile, String str, b2.z_2 focusRequester2, boolean z, AppTheme appTheme, Function0 function0, Function0 function02, Function0 function03, int i) {
        this.mode = 0;
        this.primary = userProfile;
        this.secondary = str;
        this.tertiary = focusRequester2;
        this.enabled = z;
        this.callbackA = appTheme;
        this.handler = function0;
        this.onSubmit = function02;
        this.callbackB = function03;
    }

    /**
     * Builds mode 1, which draws `P2pSettingsContent`. The two `Function1`s go into `callbackA`
     * and `callbackB`, and the focus requester goes into `tertiary`.
     */
    public ComposeRouteLambda(PlaybackSettings playbackSettings, P2pSettingsUi p2pSettingsUi, boolean z, Function1 function1, Function1 function12, Function0 function0, Function0 function02, b2.z_2 focusRequester2, int i) {
        this.mode = 1;
        this.primary = playbackSettings;
        this.secondary = p2pSettingsUi;
        this.enabled = z;
        this.callbackA = function1;
        this.callbackB = function12;
        this.handler = function0;
        this.onSubmit = function02;
        this.tertiary = focusRequester2;
    }

    /**
     * Builds mode 6, which draws `CollectionFolderCard`. The poster style is kept in `callbackA`
     * and the modifier in `callbackB`.
     */
    public ComposeRouteLambda(CollectionFolder collectionFolder, String str, boolean z, PosterCardStyle posterCardStyle, Function0 function0, b2.z_2 focusRequester2, Function0 function02, w1.q_2 modifier2, int i) {
        this.mode = 6;
        this.primary = collectionFolder;
        this.secondary = str;
        this.enabled = z;
        this.callbackA = posterCardStyle;
        this.handler = function0;
        this.tertiary = focusRequester2;
        this.onSubmit = function02;
        this.callbackB = modifier2;
    }

    /**
     * Builds mode 5, which draws `MediaTypeEditor`. Both strings are stored, in `secondary` and
     * `tertiary`, and the four `Function1`s fill `callbackA`, `handler`, `onSubmit` and
     * `callbackB` in argument order.
     */
    public ComposeRouteLambda(TmdbCollectionMediaType tmdbCollectionMediaType, boolean z, String str, String str2, Function1 function1, Function1 function12, Function1 function13, Function1 function14, int i) {
        this.mode = 5;
        this.primary = tmdbCollectionMediaType;
        this.enabled = z;
        this.secondary = str;
        this.tertiary = str2;
        this.callbackA = function1;
        this.handler = function12;
        this.onSubmit = function13;
        this.callbackB = function14;
    }

    /**
     * Builds mode 2, which draws `SettingKeyContent`. The setting key is stored in `primary`, so
     * `PlaybackSettings` shifts to `secondary` and `P2pSettingsUi` to `tertiary`.
     */
    public ComposeRouteLambda(SettingKey settingKey, PlaybackSettings playbackSettings, P2pSettingsUi p2pSettingsUi, boolean z, Function1 function1, Function1 function12, Function0 function0, Function0 function02, int i) {
        this.mode = 2;
        this.primary = settingKey;
        this.secondary = playbackSettings;
        this.tertiary = p2pSettingsUi;
        this.enabled = z;
        this.callbackA = function1;
        this.callbackB = function12;
        this.handler = function0;
        this.onSubmit = function02;
    }

    /**
     * Builds mode 4, the only constructor without a trailing int. `str` goes to `secondary` and
     * becomes the title. `str2` goes to `primary` and is the third argument of `HintTextField`.
     * The mutable text state is kept in `onSubmit`, and `str3` is kept in `callbackB` as the
     * confirm chip's label.
     */
    public ComposeRouteLambda(String str, String str2, b2.z_2 focusRequester2, boolean z, Function1 function1, g1.i1_2 mutableState, Function0 function0, String str3) {
        this.mode = 4;
        this.secondary = str;
        this.primary = str2;
        this.tertiary = focusRequester2;
        this.enabled = z;
        this.callbackA = function1;
        this.onSubmit = mutableState;
        this.handler = function0;
        this.callbackB = str3;
    }

    /**
     * Builds mode 3, which draws `SettingsTopBarTab`. Here the modifier sits in `primary` and the
     * image vector in `callbackA`.
     */
    public ComposeRouteLambda(String str, boolean z, Function0 function0, w1.q_2 modifier2, b2.z_2 focusRequester2, Function0 function02, j2.e_2 imageVector, Function1 function1, int i) {
        this.mode = 3;
        this.secondary = str;
        this.enabled = z;
        this.handler = function0;
        this.primary = modifier2;
        this.tertiary = focusRequester2;
        this.onSubmit = function02;
        this.callbackA = imageVector;
        this.callbackB = function1;
    }

    /**
     * Builds mode 7, which draws `LibraryListEditorDialog`. The first `Function1` is stored in
     * `tertiary` rather than in a callback field.
     */
    public ComposeRouteLambda(LibraryListEditorState libraryListEditorState, AccountInfo accountInfo, boolean z, Function1 function1, Function1 function12, Function1 function13, Function0 function0, Function0 function02, int i) {
        this.mode = 7;
        this.primary = libraryListEditorState;
        this.secondary = accountInfo;
        this.enabled = z;
        this.tertiary = function1;
        this.callbackA = function12;
        this.callbackB = function13;
        this.handler = function0;
        this.onSubmit = function02;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // Each branch must cast the fields exactly as its constructor stored them. A field reused
        // with another type in a new mode needs the matching cast changed here.
        switch (mode) {
            case 0:
                g1.n_2 composer = (g1.n_2) obj;
                ((Number) obj2).intValue();
                ProfileScreenKt.ProfileItem((UserProfile) primary, (String) secondary, (b2.z_2) tertiary, enabled, (AppTheme) callbackA, (Function0) handler, (Function0) onSubmit, (Function0) callbackB, composer, g1.h_2.M(1));
                break;
            case 1:
                g1.n_2 composer2 = (g1.n_2) obj;
                ((Number) obj2).intValue();
                ContinueWatchingSection.P2pSettingsContent((PlaybackSettings) primary, (P2pSettingsUi) secondary, enabled, (Function1) callbackA, (Function1) callbackB, (Function0) handler, (Function0) onSubmit, (b2.z_2) tertiary, composer2, g1.h_2.M(221185));
                break;
            case 2:
                g1.n_2 composer3 = (g1.n_2) obj;
                ((Number) obj2).intValue();
                ContinueWatchingSection.SettingKeyContent((SettingKey) primary, (PlaybackSettings) secondary, (P2pSettingsUi) tertiary, enabled, (Function1) callbackA, (Function1) callbackB, (Function0) handler, (Function0) onSubmit, composer3, g1.h_2.M(1));
                break;
            case 3:
                g1.n_2 composer4 = (g1.n_2) obj;
                ((Number) obj2).intValue();
                SettingsComponentsKt.SettingsTopBarTab((String) secondary, enabled, (Function0) handler, (w1.q_2) primary, (b2.z_2) tertiary, (Function0) onSubmit, (j2.e_2) callbackA, (Function1) callbackB, composer4, g1.h_2.M(100663297));
                break;
            case 4:
                g1.n_2 composer5 = (g1.n_2) obj;
                // `changed` is kept only in mode 4, where its low two bits decide whether the body
                // runs.
                int changed = ((Number) obj2).intValue();
                g1.k0_2 composerImpl = (g1.k0_2) composer5;
                // Receives bit 0 of `changed` and whether the low two bits differ from 2. For
                // example, `changed` = 2 gives (0, false) and `changed` = 3 gives (1, true). When
                // `U` returns false, the `else` branch calls `composerImpl.X` instead of drawing
                // anything.
                if (composerImpl.U(changed & 1, (changed & 3) != 2)) {
                    HomeUiUtils.StyledText((String) secondary, null, 0L, AppUtils.toSp(20), l3.t_2.p, 0, null, false, composer5, 27648, 230);
                    w1.n_2 modifierCompanion = w1.n_2.b;
                    e0.b_2.f(composer5, androidx.compose.foundation.layout.b_2.h(modifierCompanion, 12));
                    g1.i1_2 textState = (g1.i1_2) onSubmit;
                    // The field shows whatever `textState` holds at this composition, so typing
                    // writes to the state and the next pass picks up the new value.
                    String value = (String) textState.getValue();
                    // Remembered callbacks, recreated only when the captured callback changes
                    Object valueChange = composerImpl.R();
                    g1.d_2 empty = g1.m_2.a;
                    // `valueChange` is checked against the sentinel `g1.m_2.a` only, with no key.
                    // A `StateUpdater` over `textState` is therefore built once, when the slot is
                    // empty, and read back afterwards.
                    if (valueChange == empty) {
                        valueChange = new StateUpdater(11, textState);
                        composerImpl.o0(valueChange);
                    }
                    // `submit` is rebuilt when `composerImpl.f` reports `callbackA` as changed, or
                    // when the slot is empty. This keeps the `ActionCallback` (kind 2) bound to
                    // the current `callbackA` and `textState`.
                    boolean callbackChanged = composerImpl.f(callbackA);
                    Object submit = composerImpl.R();
                    if (callbackChanged || submit == empty) {
                        submit = new ActionCallback((Function1) callbackA, textState, 2);
                        composerImpl.o0(submit);
                    }
                    ChannelComposables.HintTextField(value, (Function1) valueChange, (String) primary, (b2.z_2) tertiary, enabled, (Function0) submit, composer5, 3120);
                    e0.b_2.f(composer5, androidx.compose.foundation.layout.b_2.h(modifierCompanion, 16));
                    // The following steps set up one node. `measurePolicyA` uses a spacing of 10,
                    // and `composerImpl.S` chooses between `k(composeNodeFactory)` and `r0()`.
                    // Five `g1.h_2` calls then hand the policy, the local map, the key hash and
                    // the modifier to targets in `w2.i_2`.
                    e0.w1_2 measurePolicyA = e0.u1_2.a(e0.i_2.g(10), w1.b_2.j, composer5, 6);
                    int currentCompositeKeyHash = Long.hashCode(composerImpl.T);
                    g1.y1_2 compositionLocalMapCurrentCompositionLocalMap = composerImpl.l();
                    w1.q_2 modifier2C = w1.a_2.c(composer5, modifierCompanion);
                    w2.j_2.b.getClass();
                    w2.h_2 composeNodeFactory = w2.i_2.b;
                    composerImpl.h0();
                    if (composerImpl.S) {
                        composerImpl.k(composeNodeFactory);
                    } else {
                        composerImpl.r0();
                    }
                    g1.h_2.H(composer5, measurePolicyA, w2.i_2.f);
                    g1.h_2.H(composer5, compositionLocalMapCurrentCompositionLocalMap, w2.i_2.e);
                    g1.h_2.H(composer5, currentCompositeKeyHash, w2.i_2.g);
                    g1.h_2.C(composer5, w2.i_2.h);
                    g1.h_2.H(composer5, modifier2C, w2.i_2.d);
                    // `confirm` is cached in its own slot with the same keying as `submit`, but it
                    // builds `ActionCallback` kind 3. The text field's submit action and the
                    // confirm chip therefore stay separate objects over the same callback and
                    // state.
                    boolean callbackChanged2 = composerImpl.f(callbackA);
                    Object confirm = composerImpl.R();
                    if (callbackChanged2 || confirm == empty) {
                        confirm = new ActionCallback((Function1) callbackA, textState, 3);
                        composerImpl.o0(confirm);
                    }
                    // The first chip's content is built by `LiveFocusRowComposable` from the
                    // `callbackB` string, and clicking it runs `confirm`.
                    HomeUiUtils.ClickableChip(null, false, (Function0) confirm, q1.x_2.d(-268729427, new LiveFocusRowComposable((String) callbackB, 0), composer5), composer5, 196608, 27);
                    // The second chip runs `handler` directly and uses the fixed content
                    // `ModuleIds.secondaryButtonContent`.
                    HomeUiUtils.ClickableChip(null, false, (Function0) handler, ModuleIds.secondaryButtonContent, composer5, 196608, 27);
                    composerImpl.p(true);
                } else {
                    composerImpl.X();
                }
                break;
            case 5:
                g1.n_2 composer6 = (g1.n_2) obj;
                ((Number) obj2).intValue();
                CollectionUi.MediaTypeEditor((TmdbCollectionMediaType) primary, enabled, (String) secondary, (String) tertiary, (Function1) callbackA, (Function1) handler, (Function1) onSubmit, (Function1) callbackB, composer6, g1.h_2.M(1));
                break;
            case 6:
                g1.n_2 composer7 = (g1.n_2) obj;
                ((Number) obj2).intValue();
                HomeRowsKt2.CollectionFolderCard((CollectionFolder) primary, (String) secondary, enabled, (PosterCardStyle) callbackA, (Function0) handler, (b2.z_2) tertiary, (Function0) onSubmit, (w1.q_2) callbackB, composer7, g1.h_2.M(1));
                break;
            // Reached only by mode 7, since modes 0 to 6 each have their own case.
            default:
                g1.n_2 composer8 = (g1.n_2) obj;
                ((Number) obj2).intValue();
                LibraryListComponents.LibraryListEditorDialog((LibraryListEditorState) primary, (AccountInfo) secondary, enabled, (Function1) tertiary, (Function1) callbackA, (Function1) callbackB, (Function0) handler, (Function0) onSubmit, composer8, g1.h_2.M(1));
                break;
        }
        // Every branch returns `Unit.INSTANCE`; the result of the called composable is not used.
        return Unit.INSTANCE;
    }
}

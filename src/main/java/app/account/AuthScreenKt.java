/*
 * Builds the account sign-in screen as Jetpack Compose functions. AuthScreen gets an
 * AccountViewModel from the nearest ViewModelStoreOwner and reads its uiStateFlow. From that state
 * it derives the connected, continue and email-versus-QR flags, registers keyed effects and a
 * ticker that drives the QR countdown, then hands everything to LoginContent. LoginContent picks
 * one middle section (stats, a finishing caption, the email form or the QR section) above a button
 * row; QrCodeSection delegates the code text to ManualEntrySection. Each composable packs its
 * parameters into a bitmask, emits content only when composerImpl.U returns true, and stores an
 * object built from its own arguments in the returned scope.
 */
package app.account;


import app.coroutines.CoroutineLambda;
import app.player.ComposableCallback;
import app.player.DispatchThunk;
import app.player.RetryDelayFunction;


import android.content.Context;
import android.graphics.Bitmap;

import androidx.compose.foundation.layout.FillElement;
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelStoreOwner;

import com.sysalin.livetv.R;
import com.sysalin.tv.domain.model.AuthState;

import app.timeline.b1;
import app.timeline.u1_2;
import app.timeline.w1_2;


import g1.d3_2;
import g1.e2_2;
import g1.e3_2;
import g1.i1_2;
import g1.l1_2;
import g1.y1_2;

import app.design.tokens.AppColors;
import app.design.tokens.AppColorsLocal;
import app.design.tokens.AppSpacing;
import app.design.tokens.ColorScheme;
import app.design.tokens.LayoutTokens;
import app.design.tokens.RadiusDefaults;

import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.ranges.RangesKt;
import kotlin.reflect.KFunction;
import kotlin.text.StringsKt;

import app.dispatch2.StringResources;


import app.ui.DispatchLambda;
import app.ui4.AppUtils;
import app.ui4.BrandLogoKt;
import app.ui4.ShimmerKt;
import app.ui4.StateSetterLambda;


import app.ui.theme2.g1_2;
import app.ui.theme2.i2_2;
import x5.j2_2;
import app.ui.theme2.k2_2;

/**
 * Holds only static members: the composables below and a small colour palette that several of them
 * read directly instead of taking it as a parameter.
 */
public abstract class AuthScreenKt {
    public static final int stability;
    /**
     * Built once from packed literals; used for headline, button-label, link and code text across
     * the screen.
     */
    public static final long primaryTextColor;
    /**
     * Secondary text colour shared by instructions, subtitles, placeholder messages, the user id
     * and the expiry line.
     */
    public static final long secondaryTextColor;
    /**
     * This and the next three fields come from the same base value d2.a0_2.d, with factors 0.022,
     * 0.07, 0.05 and 0.09; colorSubtle fills the right-hand login panel in AuthScreen.
     */
    public static final long colorSubtle;
    public static final long colorOutline;
    /**
     * Fills the QR placeholder box, the finishing caption and the container of both action
     * buttons.
     */
    public static final long colorDivider;
    /**
     * Outlines the QR placeholder and serves as the 1-wide border of both action buttons in
     * LoginContent.
     */
    public static final long colorFieldBorder;

    static {
        stability = 0;
        primaryTextColor = d2.h0_2.e(4294309880L);
        secondaryTextColor = d2.h0_2.e(4288060579L);
        long base = d2.a0_2.d;
        colorSubtle = d2.a0_2.b(base, 0.022F);
        colorOutline = d2.a0_2.b(base, 0.07F);
        colorDivider = d2.a0_2.b(base, 0.05F);
        colorFieldBorder = d2.a0_2.b(base, 0.09F);
    }

    /**
     * Shows four account counts as equal-width InfoRow cells between two horizontal hairlines,
     * with thin vertical separators between cells. While isLoading is true every value is "..."; a
     * null accountStats shows 0 for every count instead of failing.
     */
    public static final void AccountStatsSection(AccountStats accountStats, boolean isLoading, g1.n_2 composer,
            int changed) {
        g1.k0_2 composerImpl = (g1.k0_2) composer;
        composerImpl.f0(959578153);
        // Each parameter adds one of two bit values: accountStats adds 4 when composerImpl.f
        // reports it as changed, else 2; isLoading adds 32 when composerImpl.g reports it, else
        // 16.
        int dirty = changed | (composerImpl.f(accountStats) ? 4 : 2) | (composerImpl.g(isLoading) ? 32 : 16);
        // 0x13 keeps bits 0, 1 and 4, and 18 is bits 1 and 4. So the second argument is false only
        // when both parameters took their lower value and bit 0 is clear. Example: changed=0 with
        // both unchanged gives 2|16=18, so the result is false; if isLoading changed, 2|32=34,
        // 34&0x13=2, so the result is true.
        if (composerImpl.U(dirty & 1, (dirty & 0x13) != 18)) {
            List values;
            if (isLoading) {
                // Four placeholders keep the row at the same four cells as the loaded state, so
                // the layout does not jump when counts arrive.
                values = CollectionsKt.listOf(new String[]{"...", "...", "...", "..."});
            } else {
                // Order here must match the labels list below: addons, plugins, library, progress.
                // The loop pairs the two lists by index.
                values = CollectionsKt.listOf(new String[]{
                        String.valueOf(accountStats != null ? accountStats.addonCount : 0),
                        String.valueOf(accountStats != null ? accountStats.pluginCount : 0),
                        String.valueOf(accountStats != null ? accountStats.libraryCount : 0),
                        String.valueOf(accountStats != null ? accountStats.progressCount : 0)});
            }
            List labels = CollectionsKt.listOf(new String[]{
                    t6.g_2.C(R.string.account_stat_addons, composerImpl),
                    t6.g_2.C(R.string.account_stat_plugins, composerImpl),
                    t6.g_2.C(R.string.account_stat_library, composerImpl),
                    t6.g_2.C(R.string.account_stat_progress, composerImpl)});
            w1.n_2 modifier = w1.n_2.b;
            w1.q_2 fillWidth = androidx.compose.foundation.layout.b_2.f(modifier, 1.0F);
            e0.a_2 startArrangement = e0.i_2.a;
            AppSpacing spacing = LayoutTokens.defaults;
            // Outer column: full width, children spaced by spacing.small, built in the same node
            // sequence as every layout in this file. The hash, local map and materialized modifier
            // are read before h0, then S chooses between k(nodeFactory) and r0, then H writes the
            // policy, local map, hash and modifier in that order.
            e0.a0_2 columnPolicy = e0.y_2.a(e0.i_2.g(spacing.small), w1.b_2.m, composerImpl, 0);
            int compositeKeyHash = Long.hashCode(composerImpl.T);
            y1_2 localMap = composerImpl.l();
            w1.q_2 materialized = w1.a_2.c(composerImpl, fillWidth);
            w2.j_2.b.getClass();
            w2.h_2 nodeFactory = w2.i_2.b;
            composerImpl.h0();
            if (composerImpl.S) {
                composerImpl.k(nodeFactory);
            } else {
                composerImpl.r0();
            }
            w2.g_2 setMeasurePolicy = w2.i_2.f;
            g1.h_2.H(composerImpl, columnPolicy, setMeasurePolicy);
            w2.g_2 setLocalMap = w2.i_2.e;
            g1.h_2.H(composerImpl, localMap, setLocalMap);
            Integer hashKey = compositeKeyHash;
            w2.g_2 setCompositeKeyHash = w2.i_2.g;
            g1.h_2.H(composerImpl, hashKey, setCompositeKeyHash);
            w2.d_2 applyKeyHash = w2.i_2.h;
            g1.h_2.C(composerImpl, applyKeyHash);
            w2.g_2 setModifier = w2.i_2.d;
            g1.h_2.H(composerImpl, materialized, setModifier);
            w1.q_2 topDivider = androidx.compose.foundation.layout.b_2.h(
                    androidx.compose.foundation.layout.b_2.f(modifier, 1.0F), spacing.hairline);
            // The top hairline takes the theme selection colour through d2.a0_2.b with 0.8. The
            // inner separators use 0.75 and the bottom hairline 0.8 again.
            long dividerColor = d2.a0_2.b(((AppColors) composerImpl.j(AppColorsLocal.local)).getSelection().getValue(), 0.8F);
            d2.s0_2 rectangle = d2.h0_2.b;
            e0.q_2.a(y.l.g(topDivider, dividerColor, rectangle), composerImpl, 0);
            w1.q_2 rowModifier = androidx.compose.foundation.layout.b_2.f(modifier, 1.0F);
            w1.h_2 centerVertically = w1.b_2.k;
            // Inner row, full width, with cells centred vertically so the 44-high separators line
            // up with the text.
            w1_2 rowPolicy = u1_2.a(e0.i_2.a, centerVertically, composerImpl, 48);
            int rowKeyHash = Long.hashCode(composerImpl.T);
            y1_2 rowLocalMap = composerImpl.l();
            w1.q_2 rowMaterialized = w1.a_2.c(composerImpl, rowModifier);
            composerImpl.h0();
            if (composerImpl.S) {
                composerImpl.k(nodeFactory);
            } else {
                composerImpl.r0();
            }
            g1.h_2.H(composerImpl, rowPolicy, setMeasurePolicy);
            g1.h_2.H(composerImpl, rowLocalMap, setLocalMap);
            z.f_2.c(rowKeyHash, composerImpl, setCompositeKeyHash, composerImpl, applyKeyHash);
            g1.h_2.H(composerImpl, rowMaterialized, setModifier);
            composerImpl.d0(504419158);
            // values and labels both hold four entries, so labels.get(index) cannot run past its
            // list.
            int size = values.size();
            for (int index = 0; index < size; index++) {
                String value = (String) values.get(index);
                String label = (String) labels.get(index);
                // The weight is the literal 1.0, so this guard does not fire, and every cell
                // receives the same b1 modifier built from 1.0.
                if (!(1.0F > 0.0)) {
                    f0.a_2.a("invalid weight; must be greater than zero");
                }
                // Each InfoRow gets 0 as its changed bits, so it compares its own value, label and
                // modifier itself.
                InfoRow(value, label, new b1(RangesKt.coerceAtMost(1.0F, Float.MAX_VALUE), true), composerImpl, 0);
                // Separators go only between cells. With four values, indices 0 to 2 get one
                // (three in total) and index 3, the last, gets none.
                if (index != CollectionsKt.getLastIndex(values)) {
                    composerImpl.d0(-1664091596);
                    e0.q_2.a(y.l.g(androidx.compose.foundation.layout.b_2.q(
                            androidx.compose.foundation.layout.b_2.h(modifier, 44), LayoutTokens.defaults.hairline),
                            d2.a0_2.b(((AppColors) composerImpl.j(AppColorsLocal.local)).getSelection().getValue(), 0.75F), rectangle),
                            composerImpl, 0);
                    composerImpl.p(false);
                } else {
                    // The last cell still opens and closes a group with its own key, so both
                    // branches call d0 and p(false) in matching pairs.
                    composerImpl.d0(-1663800413);
                    composerImpl.p(false);
                }
            }
            // p(false) closes the loop group opened at d0(504419158), and p(true) then closes the
            // row node before the bottom hairline is added to the column.
            composerImpl.p(false);
            composerImpl.p(true);
            e0.q_2.a(y.l.g(androidx.compose.foundation.layout.b_2.h(
                    androidx.compose.foundation.layout.b_2.f(modifier, 1.0F), LayoutTokens.defaults.hairline),
                    d2.a0_2.b(((AppColors) composerImpl.j(AppColorsLocal.local)).getSelection().getValue(), 0.8F), rectangle),
                    composerImpl, 0);
            composerImpl.p(true);
        } else {
            composerImpl.X();
        }
        e2_2 scope = composerImpl.u();
        if (scope != null) {
            // The stored RetryDelayFunction keeps the original changed value, not dirty, together
            // with both arguments.
            scope.d = new RetryDelayFunction(accountStats, isLoading, changed);
        }
    }

    /**
     * Stacks a value over its label in a horizontally centred column, with extraSmall spacing
     * between them. The value uses typography field h and textPrimary; the label uses field l_2
     * and textSecondary. Both pass s3.k_2(3).
     */
    public static final void InfoRow(String value, String label, w1.q_2 modifier, g1.n_2 composer, int changed) {
        g1.k0_2 composerImpl = (g1.k0_2) composer;
        composerImpl.f0(1768196968);
        // Three parameters give three slots: value adds 4 or 2, label 32 or 16, and modifier 256
        // or 128.
        int dirty = changed | (composerImpl.f(value) ? 4 : 2) | (composerImpl.f(label) ? 32 : 16)
                | (composerImpl.f(modifier) ? 256 : 128);
        // 0x93 keeps bits 0, 1, 4 and 7; 146 is bits 1, 4 and 7. The comparison is false only when
        // all three slots took their lower value and bit 0 is clear.
        if (composerImpl.U(dirty & 1, (dirty & 0x93) != 146)) {
            w1.q_2 padded = e0.b_2.w(modifier, 0.0F, 6, 1);
            w1.g_2 centerHorizontally = w1.b_2.n;
            e0.a0_2 columnPolicy = e0.y_2.a(e0.i_2.c, centerHorizontally, composerImpl, 48);
            int compositeKeyHash = Long.hashCode(composerImpl.T);
            y1_2 localMap = composerImpl.l();
            w1.q_2 materialized = w1.a_2.c(composerImpl, padded);
            w2.j_2.b.getClass();
            w2.h_2 nodeFactory = w2.i_2.b;
            composerImpl.h0();
            if (composerImpl.S) {
                composerImpl.k(nodeFactory);
            } else {
                composerImpl.r0();
            }
            g1.h_2.H(composerImpl, columnPolicy, w2.i_2.f);
            g1.h_2.H(composerImpl, localMap, w2.i_2.e);
            g1.h_2.H(composerImpl, compositeKeyHash, w2.i_2.g);
            g1.h_2.C(composerImpl, w2.i_2.h);
            g1.h_2.H(composerImpl, materialized, w2.i_2.d);
            e3_2 typographyLocal = k2_2.a;
            h3.t0_2 valueStyle = ((j2_2) composerImpl.j(typographyLocal)).h;
            e3_2 colorsLocal = AppColorsLocal.local;
            i2_2.b(value, null, ((AppColors) composerImpl.j(colorsLocal)).getTextPrimary().getValue(), 0L, null, null, 0L,
                    new s3.k_2(3), 0L, 0, false, 0, 0, null, valueStyle, composerImpl, dirty & 0xe, 0, 65018);
            float gap = LayoutTokens.defaults.extraSmall.value;
            e0.b_2.f(composerImpl, androidx.compose.foundation.layout.b_2.h(w1.n_2.b, gap));
            h3.t0_2 labelStyle = ((j2_2) composerImpl.j(typographyLocal)).l_2;
            i2_2.b(label, null, ((AppColors) composerImpl.j(colorsLocal)).getTextSecondary().getValue(), 0L, null, null, 0L,
                    new s3.k_2(3), 0L, 0, false, 0, 0, null, labelStyle, composerImpl, dirty >> 3 & 0xe, 0, 65018);
            composerImpl.p(true);
        } else {
            composerImpl.X();
        }
        e2_2 scope = composerImpl.u();
        if (scope != null) {
            scope.d = new DispatchLambda(changed, 2, value, label, modifier);
        }
    }

    /**
     * Email and password entry with a submit button, the terms line and an optional error caption.
     * Both field texts live in remembered state inside this function. The caller only receives the
     * pair through onSignIn, and only when canSubmit is true at the time the action was built.
     */
    public static final void EmailSignInForm(AccountUiState uiState, Function2 onSignIn, b2.z_2 focusRequester,
            g1.n_2 composer, int changed) {
        g1.k0_2 composerImpl = (g1.k0_2) composer;
        composerImpl.f0(1569887520);
        int dirty;
        // When the caller already set bits in 0x6 for uiState, those bits are used as they are and
        // composerImpl.h is not called. The same holds for onSignIn with 0x30 and focusRequester
        // with 0x180.
        if ((changed & 6) == 0) {
            dirty = (composerImpl.h(uiState) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 0x30) == 0) {
            dirty |= composerImpl.h(onSignIn) ? 32 : 16;
        }
        if ((changed & 0x180) == 0) {
            dirty |= composerImpl.f(focusRequester) ? 256 : 128;
        }
        if (composerImpl.U(dirty & 1, (dirty & 0x93) != 146)) {
            Object[] emailInputs = new Object[0];
            // R returns the stored slot value. Comparing it with the sentinel g1.m_2.a means the
            // EmptyTextState initializer is created and stored with o0 only on the first pass.
            Object emailInit = composerImpl.R();
            g1.d_2 empty = g1.m_2.a;
            if (emailInit == empty) {
                emailInit = new EmptyTextState();
                composerImpl.o0(emailInit);
            }
            // An empty inputs array gives the saved value no keys, so email text survives
            // recomposition and is only reset when this state is created fresh.
            i1_2 email = (i1_2) t1.j_2.c(emailInputs, (Function0) emailInit, composerImpl, 48);
            Object[] passwordInputs = new Object[0];
            Object passwordInit = composerImpl.R();
            if (passwordInit == empty) {
                passwordInit = new EmptyTextState();
                composerImpl.o0(passwordInit);
            }
            i1_2 password = (i1_2) t1.j_2.c(passwordInputs, (Function0) passwordInit, composerImpl, 48);
            boolean canSubmit;
            // canSubmit needs both fields non-blank and no request in flight. Example: email "a@b"
            // with password " " gives false because isBlank(" ") is true; both filled while
            // uiState.isLoading is true also gives false.
            if (!StringsKt.isBlank((String) email.getValue()) && !StringsKt.isBlank((String) password.getValue())
                    && !uiState.isLoading) {
                canSubmit = true;
            } else {
                canSubmit = false;
            }
            // (dirty & 0x70) == 32 holds when onSignIn took the value 32. Any change in onSignIn,
            // canSubmit or either state rebuilds SubmitSignInAction, so the stored action never
            // captures a stale canSubmit or callback.
            boolean submitChanged = (dirty & 0x70) == 32 | composerImpl.g(canSubmit) | composerImpl.f(email)
                    | composerImpl.f(password);
            Object submitSlot = composerImpl.R();
            if (submitChanged || submitSlot == empty) {
                SubmitSignInAction submit = new SubmitSignInAction(canSubmit, onSignIn, email, password);
                composerImpl.o0(submit);
                submitSlot = submit;
            }
            Function0 onSubmit = (Function0) submitSlot;
            w1.n_2 modifier = w1.n_2.b;
            w1.q_2 fillWidth = androidx.compose.foundation.layout.b_2.f(modifier, 1.0F);
            e0.a_2 startArrangement = e0.i_2.a;
            // Form column: full width, with the medium spacing token between the fields, the
            // button, the terms line and the error caption.
            e0.a0_2 columnPolicy = e0.y_2.a(e0.i_2.g(LayoutTokens.defaults.medium), w1.b_2.m, composerImpl, 0);
            int compositeKeyHash = Long.hashCode(composerImpl.T);
            y1_2 localMap = composerImpl.l();
            w1.q_2 materialized = w1.a_2.c(composerImpl, fillWidth);
            w2.j_2.b.getClass();
            w2.h_2 nodeFactory = w2.i_2.b;
            composerImpl.h0();
            if (composerImpl.S) {
                composerImpl.k(nodeFactory);
            } else {
                composerImpl.r0();
            }
            g1.h_2.H(composerImpl, columnPolicy, w2.i_2.f);
            g1.h_2.H(composerImpl, localMap, w2.i_2.e);
            g1.h_2.H(composerImpl, compositeKeyHash, w2.i_2.g);
            g1.h_2.C(composerImpl, w2.i_2.h);
            g1.h_2.H(composerImpl, materialized, w2.i_2.d);
            String emailValue = (String) email.getValue();
            boolean emailChanged = composerImpl.f(email);
            Object emailSetter = composerImpl.R();
            // The setter is rebuilt only when composerImpl.f reports the email state itself as
            // changed; otherwise the stored StateSetterLambda is reused across keystrokes.
            if (emailChanged || emailSetter == empty) {
                emailSetter = new StateSetterLambda(17, email);
                composerImpl.o0(emailSetter);
            }
            // Only the email field receives the focus modifier built from focusRequester, so a
            // focus request lands on the first field.
            DialogContent.AuthTextField(emailValue, (Function1) emailSetter,
                    t6.g_2.C(R.string.auth_email_placeholder, composerImpl), 6, false, 6, null,
                    b2.d_2.d(modifier, focusRequester), composerImpl, 199680, 80);
            String passwordValue = (String) password.getValue();
            boolean passwordChanged = composerImpl.f(password);
            Object passwordSetter = composerImpl.R();
            if (passwordChanged || passwordSetter == empty) {
                passwordSetter = new StateSetterLambda(18, password);
                composerImpl.o0(passwordSetter);
            }
            // The password call passes true where the email call passes false, and passes onSubmit
            // in place of a focus modifier, so it shares the same submit action as the button.
            DialogContent.AuthTextField(passwordValue, (Function1) passwordSetter,
                    t6.g_2.C(R.string.auth_password_placeholder, composerImpl), 7, true, 7, onSubmit, null,
                    composerImpl, 224256, 128);
            w1.q_2 buttonModifier = androidx.compose.foundation.layout.b_2.f(modifier, 1.0F);
            l0.f_2 defaultShape = x5.f_2.a;
            long white = d2.a0_2.d;
            long black = d2.a0_2.b;
            // Both white/black pairs come from d2.a0_2, with d2.a0_2.b(white, 0.12F) and
            // primaryTextColor at 0.58 as the last two colours.
            x5.e_2 buttonColors = x5.f_2.b(white, black, white, black, d2.a0_2.b(white, 0.12F),
                    d2.a0_2.b(primaryTextColor, 0.58F), composerImpl, 48);
            // canSubmit is passed as the button's third argument, and the label content is built
            // from uiState by SignInFormButtonContent.
            g1_2.a(onSubmit, buttonModifier, canSubmit, null, x5.f_2.d(l0.g_2.b(16), 30), buttonColors, null, null,
                    q1.x_2.d(451815546, new SignInFormButtonContent(uiState), composerImpl), composerImpl, 48, 384, 3892);
            // TermsText is called with 0, so it runs its own check on every pass.
            TermsText(0, composerImpl);
            String error = uiState.error;
            // A blank error counts as no error. Example: "  " becomes null and no caption is
            // drawn; "Wrong password" is shown.
            if (error == null || StringsKt.isBlank(error)) {
                error = null;
            }
            if (error == null) {
                composerImpl.d0(-894197034);
                composerImpl.p(false);
            } else {
                composerImpl.d0(-894197033);
                // Errors use fixed packed colour literals rather than the palette fields.
                SectionCaption(error, d2.h0_2.c(868624424), d2.h0_2.e(4294930030L), composerImpl, 432);
                composerImpl.p(false);
            }
            composerImpl.p(true);
        } else {
            composerImpl.X();
        }
        e2_2 scope = composerImpl.u();
        if (scope != null) {
            // ComposableCallback receives 21 and the three original arguments together with the
            // unmodified changed value.
            scope.d = new ComposableCallback(changed, 21, uiState, onSignIn, focusRequester);
        }
    }

    /**
     * Left-hand column: the logo, a large tagline, then an optional subtitle and, when signed in,
     * the account email and user id. It uses only this file's palette and the passed flags; the
     * caller supplies all sizing through modifier.
     */
    public static final void AccountInfo(w1.q_2 modifier, boolean isConnected, AuthState.FullAccount account,
            boolean usesEmailLogin, g1.n_2 composer, int changed) {
        g1.k0_2 composerImpl = (g1.k0_2) composer;
        composerImpl.f0(970079300);
        // Four slots: modifier adds 4 or 2, isConnected 32 or 16, account 256 or 128, and
        // usesEmailLogin 2048 or 1024.
        int dirty = changed | (composerImpl.f(modifier) ? 4 : 2) | (composerImpl.g(isConnected) ? 32 : 16)
                | (composerImpl.f(account) ? 256 : 128) | (composerImpl.g(usesEmailLogin) ? 2048 : 1024);
        // 0x493 keeps bits 0, 1, 4, 7 and 10, and 1170 (0x492) is bits 1, 4, 7 and 10. As
        // elsewhere, the result is false only when all four slots took their lower value.
        if (composerImpl.U(dirty & 1, (dirty & 0x493) != 1170)) {
            e0.a0_2 columnPolicy = e0.y_2.a(e0.i_2.e, w1.b_2.m, composerImpl, 54);
            int compositeKeyHash = Long.hashCode(composerImpl.T);
            y1_2 localMap = composerImpl.l();
            w1.q_2 materialized = w1.a_2.c(composerImpl, modifier);
            w2.j_2.b.getClass();
            w2.h_2 nodeFactory = w2.i_2.b;
            composerImpl.h0();
            if (composerImpl.S) {
                composerImpl.k(nodeFactory);
            } else {
                composerImpl.r0();
            }
            g1.h_2.H(composerImpl, columnPolicy, w2.i_2.f);
            g1.h_2.H(composerImpl, localMap, w2.i_2.e);
            g1.h_2.H(composerImpl, compositeKeyHash, w2.i_2.g);
            g1.h_2.C(composerImpl, w2.i_2.h);
            g1.h_2.H(composerImpl, materialized, w2.i_2.d);
            String logoDescription = t6.g_2.C(R.string.cd_sysalin, composerImpl);
            w1.n_2 base = w1.n_2.b;
            BrandLogoKt.BrandLogo(androidx.compose.foundation.layout.b_2.h(base, 60), logoDescription, u2.l.b, 0.0F,
                    null, composerImpl, 390, 24);
            // spacerThenString receives the base modifier and 32 along with the tagline resource,
            // and returns the tagline text used below.
            String tagline = StringResources.spacerThenString(base, 32, composerImpl, R.string.auth_qr_tagline,
                    composerImpl);
            w1.q_2 taglineModifier = androidx.compose.foundation.layout.b_2.s(base, 0.0F, 440, 1);
            e3_2 typographyLocal = k2_2.a;
            h3.t0_2 displayStyle = ((j2_2) composerImpl.j(typographyLocal)).a;
            long taglineSize = AppUtils.packInt(40);
            long taglineLineHeight = AppUtils.packInt(45);
            l3.t_2 taglineWeight = l3.t_2.o;
            // The tagline style is built from typography field a with size 40, line height 45,
            // weight l3.t_2.o and primaryTextColor, and is capped at 440 by taglineModifier.
            i2_2.b(tagline, taglineModifier, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null,
                    h3.t0_2.a(displayStyle, primaryTextColor, taglineSize, taglineWeight, null, 0L, 0L, null, 0, 0,
                            taglineLineHeight, null, null, 16646136), composerImpl, 48, 0, 65532);
            // The subtitle is skipped only when the user is neither connected nor using email
            // login. QR mode before sign-in shows just the logo and tagline.
            if (!isConnected && !usesEmailLogin) {
                composerImpl.d0(-561117656);
                composerImpl.p(false);
            } else {
                composerImpl.d0(-561717320);
                e0.b_2.f(composerImpl, androidx.compose.foundation.layout.b_2.h(base, 18));
                // Connected takes precedence: with both isConnected and usesEmailLogin true, the
                // connected text is shown, not the email hint.
                String subtitle = isConnected
                        ? StringResources.groupedString(composerImpl, -561622026, R.string.auth_qr_connected,
                                composerImpl, false)
                        : StringResources.groupedString(composerImpl, -561534792, R.string.auth_email_hint,
                                composerImpl, false);
                w1.q_2 subtitleModifier = androidx.compose.foundation.layout.b_2.s(base, 0.0F, 400, 1);
                h3.t0_2 bodyStyle = ((j2_2) composerImpl.j(typographyLocal)).j;
                long subtitleSize = AppUtils.packInt(17);
                long subtitleLineHeight = AppUtils.packInt(26);
                l3.t_2 subtitleWeight = l3.t_2.m;
                i2_2.b(subtitle, subtitleModifier, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null,
                        h3.t0_2.a(bodyStyle, secondaryTextColor, subtitleSize, subtitleWeight, null, 0L, 0L, null, 0,
                                0, subtitleLineHeight, null, null, 16646136), composerImpl, 48, 0, 65532);
                composerImpl.p(false);
            }
            // Both checks are needed because the parameters are independent. AuthScreen sets
            // isConnected to account != null, so there they always agree.
            if (isConnected && account != null) {
                composerImpl.d0(-561055377);
                e0.b_2.f(composerImpl, androidx.compose.foundation.layout.b_2.h(base, 24));
                String email = account.getEmail();
                h3.t0_2 emailStyle = ((j2_2) composerImpl.j(typographyLocal)).h;
                // The email uses a packed literal colour and typography field h; the user id below
                // uses secondaryTextColor and field l_2.
                i2_2.b(email, null, d2.h0_2.e(4286381979L), 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null,
                        emailStyle, composerImpl, 384, 0, 65530);
                e0.b_2.f(composerImpl, androidx.compose.foundation.layout.b_2.h(base, 6));
                String userId = account.getUserId();
                h3.t0_2 userIdStyle = ((j2_2) composerImpl.j(typographyLocal)).l_2;
                i2_2.b(userId, null, secondaryTextColor, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null,
                        userIdStyle, composerImpl, 384, 0, 65530);
                composerImpl.p(false);
            } else {
                composerImpl.d0(-560600824);
                composerImpl.p(false);
            }
            composerImpl.p(true);
        } else {
            composerImpl.X();
        }
        e2_2 scope = composerImpl.u();
        if (scope != null) {
            scope.d = new AccountInfoLambda(modifier, isConnected, account, usesEmailLogin, changed);
        }
    }

    /**
     * Shows the QR image or a same-sized placeholder, then the manual-entry text, the terms line
     * and an optional status or error caption. uiState supplies everything except remainingMillis,
     * which the caller computes from its ticker.
     */
    public static final void QrCodeSection(AccountUiState uiState, long remainingMillis, g1.n_2 composer,
            int changed) {
        g1.k0_2 composerImpl = (g1.k0_2) composer;
        composerImpl.f0(441835432);
        int dirty;
        if ((changed & 6) == 0) {
            dirty = (composerImpl.h(uiState) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 0x30) == 0) {
            // remainingMillis is a long, so it goes through composerImpl.e and adds 32 or 16,
            // unless the caller already set bits in 0x30.
            dirty |= composerImpl.e(remainingMillis) ? 32 : 16;
        }
        if (composerImpl.U(dirty & 1, (dirty & 0x13) != 18)) {
            Bitmap qrBitmap = uiState.qrLoginBitmap;
            String error = uiState.error;
            w1.n_2 modifier = w1.n_2.b;
            // With a bitmap, it is drawn in a 206 square on a white rounded background with 8 used
            // both for the corner and for the inset.
            if (qrBitmap != null) {
                composerImpl.d0(-1355250697);
                d2.h_2 image = new d2.h_2(qrBitmap);
                String description = t6.g_2.C(R.string.cd_qr_login, composerImpl);
                w1.q_2 qrModifier = androidx.compose.foundation.layout.b_2.n(modifier, 206);
                long white = d2.a0_2.d;
                float padding = 8;
                y.l.d(image, description, e0.b_2.u(y.l.g(qrModifier, white, l0.g_2.b(padding)), padding),
                        composerImpl, 24576, 232);
                composerImpl.p(false);
            } else {
                composerImpl.d0(-1354885548);
                // The placeholder keeps the same 206 square so the layout does not shift when the
                // bitmap arrives. It is filled with colorDivider and outlined at width 1 with
                // colorFieldBorder.
                w1.q_2 placeholderSize = androidx.compose.foundation.layout.b_2.n(modifier, 206);
                float corner = 8;
                l0.f_2 shape = l0.g_2.b(corner);
                w1.q_2 placeholderModifier = y.l.j(y.l.g(placeholderSize, colorDivider, shape), 1, colorFieldBorder,
                        l0.g_2.b(corner));
                u2.u0_2 boxPolicy = e0.q_2.d(w1.b_2.e, false);
                int compositeKeyHash = Long.hashCode(composerImpl.T);
                y1_2 localMap = composerImpl.l();
                w1.q_2 materialized = w1.a_2.c(composerImpl, placeholderModifier);
                w2.j_2.b.getClass();
                w2.h_2 nodeFactory = w2.i_2.b;
                composerImpl.h0();
                if (composerImpl.S) {
                    composerImpl.k(nodeFactory);
                } else {
                    composerImpl.r0();
                }
                g1.h_2.H(composerImpl, boxPolicy, w2.i_2.f);
                g1.h_2.H(composerImpl, localMap, w2.i_2.e);
                g1.h_2.H(composerImpl, compositeKeyHash, w2.i_2.g);
                g1.h_2.C(composerImpl, w2.i_2.h);
                g1.h_2.H(composerImpl, materialized, w2.i_2.d);
                int groupKey;
                int messageRes;
                // The message depends only on isLoading: generating while a request runs,
                // unavailable otherwise. Each choice has its own group key.
                if (uiState.isLoading) {
                    groupKey = -66466115;
                    messageRes = R.string.auth_qr_generating;
                } else {
                    groupKey = -66464546;
                    messageRes = R.string.auth_qr_unavailable;
                }
                String message = StringResources.groupedString(composerImpl, groupKey, messageRes, composerImpl, false);
                s3.k_2 center = new s3.k_2(3);
                i2_2.b(message, null, secondaryTextColor, 0L, null, null, 0L, center, 0L, 0, false, 0, 0, null, null,
                        composerImpl, 384, 0, 130554);
                // p(true) closes the placeholder box node and p(false) closes the d0 group opened
                // for the else branch.
                composerImpl.p(true);
                composerImpl.p(false);
            }
            String verificationUri = uiState.qrLoginVerificationUri;
            String userCode = uiState.qrLoginUserCode;
            // When qrLoginUserCode is null, qrLoginCode is shown instead. dirty << 6 & 0x1c00
            // moves this function's remainingMillis slot (0x70) into ManualEntrySection's fourth
            // slot. Example: 32 << 6 = 2048, which is exactly the value ManualEntrySection itself
            // uses for a changed remainingMillis, so it skips its own comparison.
            ManualEntrySection(verificationUri, userCode == null ? uiState.qrLoginCode : userCode,
                    uiState.qrLoginExpiresAtMillis, remainingMillis, uiState.isLoading, composerImpl,
                    dirty << 6 & 0x1c00);
            e0.b_2.f(composerImpl, androidx.compose.foundation.layout.b_2.h(modifier, 12));
            TermsText(0, composerImpl);
            // An error takes precedence over the login status message.
            String caption;
            if (error == null) {
                caption = uiState.qrLoginStatus;
            } else {
                caption = error;
            }
            // A blank status is not drawn, so no 14-high spacer appears above empty space.
            if (caption != null && !StringsKt.isBlank(caption)) {
                composerImpl.d0(-1353832664);
                e0.b_2.f(composerImpl, androidx.compose.foundation.layout.b_2.h(modifier, 14));
                // The branch is chosen by error, not by caption. An error goes through
                // SectionCaption with fixed colours, while a status is plain full-width centred
                // text in secondaryTextColor.
                if (error != null) {
                    composerImpl.d0(-1353758047);
                    SectionCaption(caption, d2.h0_2.c(868624424), d2.h0_2.e(4294930030L), composerImpl, 432);
                    composerImpl.p(false);
                } else {
                    composerImpl.d0(-1353552548);
                    h3.t0_2 captionStyle = ((j2_2) composerImpl.j(k2_2.a)).l_2;
                    w1.q_2 fillWidth = androidx.compose.foundation.layout.b_2.f(modifier, 1.0F);
                    s3.k_2 center = new s3.k_2(3);
                    i2_2.b(caption, fillWidth, secondaryTextColor, 0L, null, null, 0L, center, 0L, 0, false, 0, 0,
                            null, captionStyle, composerImpl, 432, 0, 65016);
                    composerImpl.p(false);
                }
                composerImpl.p(false);
            } else {
                composerImpl.d0(-1353292582);
                composerImpl.p(false);
            }
        } else {
            composerImpl.X();
        }
        e2_2 scope = composerImpl.u();
        if (scope != null) {
            scope.d = new QrCodeLambda(uiState, remainingMillis, changed);
        }
    }

    /**
     * Right-hand panel content: an instruction line, one middle section chosen by connection,
     * continue and login mode, then a row holding up to two buttons. It owns no state; every
     * action and flag comes from AuthScreen, and it passes the relevant slices of its dirty bits
     * down to the children.
     */
    public static final void LoginContent(w1.q_2 modifier, AccountUiState uiState, boolean isConnected,
            boolean hasContinue, boolean usesEmailLogin, long remainingMillis, Function2 onSignIn,
            Function0 onPrimaryAction, Function0 onSecondaryAction, b2.z_2 focusRequester, g1.n_2 composer,
            int changed) {
        g1.k0_2 composerImpl = (g1.k0_2) composer;
        composerImpl.f0(1616163740);
        // Ten parameters use 3-bit slots starting at bit 1. focusRequester is the tenth slot (bits
        // 28 to 30), and its bits come only from changed.
        int dirty = changed | (composerImpl.f(modifier) ? 4 : 2) | (composerImpl.h(uiState) ? 32 : 16)
                | (composerImpl.g(isConnected) ? 256 : 128) | (composerImpl.g(hasContinue) ? 2048 : 1024)
                | (composerImpl.g(usesEmailLogin) ? 16384 : 8192) | (composerImpl.e(remainingMillis) ? 131072 : 65536)
                | (composerImpl.h(onSignIn) ? 1048576 : 524288)
                | (composerImpl.h(onPrimaryAction) ? 8388608 : 4194304)
                | (composerImpl.h(onSecondaryAction) ? 67108864 : 33554432);
        // The mask keeps bit 0 plus the lowest bit of each of the ten slots (1, 4, 7 … 28).
        // 306783378 is the same set without bit 0, so the result is false only when every slot
        // holds its lower value.
        if (composerImpl.U(dirty & 1, (0x12492493 & dirty) != 306783378)) {
            // The email form shows only before sign-in. Once connected, email login falls through
            // to the same connected branches as QR login.
            boolean showEmailForm = usesEmailLogin && !isConnected;
            // Example: QR mode, not loading, gives focusPrimary true. Email form visible gives
            // false, because the email field takes focus. While loading it is also false, since
            // the primary button is disabled then.
            boolean focusPrimary = !showEmailForm && !uiState.isLoading;
            w1.q_2 padded = e0.b_2.w(modifier, 48, 0.0F, 2);
            w1.g_2 centerHorizontally = w1.b_2.n;
            e0.a0_2 columnPolicy = e0.y_2.a(e0.i_2.e, centerHorizontally, composerImpl, 54);
            int compositeKeyHash = Long.hashCode(composerImpl.T);
            y1_2 localMap = composerImpl.l();
            w1.q_2 materialized = w1.a_2.c(composerImpl, padded);
            w2.j_2.b.getClass();
            w2.h_2 nodeFactory = w2.i_2.b;
            composerImpl.h0();
            if (composerImpl.S) {
                composerImpl.k(nodeFactory);
            } else {
                composerImpl.r0();
            }
            w2.g_2 setMeasurePolicy = w2.i_2.f;
            g1.h_2.H(composerImpl, columnPolicy, setMeasurePolicy);
            w2.g_2 setLocalMap = w2.i_2.e;
            g1.h_2.H(composerImpl, localMap, setLocalMap);
            Integer hashKey = compositeKeyHash;
            w2.g_2 setCompositeKeyHash = w2.i_2.g;
            g1.h_2.H(composerImpl, hashKey, setCompositeKeyHash);
            w2.d_2 applyKeyHash = w2.i_2.h;
            g1.h_2.C(composerImpl, applyKeyHash);
            w2.g_2 setModifier = w2.i_2.d;
            g1.h_2.H(composerImpl, materialized, setModifier);
            String instruction;
            // The instruction text follows the same precedence as the middle section: connected
            // first, then email versus QR.
            if (isConnected) {
                instruction = StringResources.groupedString(composerImpl, -1768380284, R.string.auth_qr_synced_data,
                        composerImpl, false);
            } else {
                instruction = usesEmailLogin
                        ? StringResources.groupedString(composerImpl, -1768279999, R.string.auth_email_instruction,
                                composerImpl, false)
                        : StringResources.groupedString(composerImpl, -1768195617, R.string.auth_qr_scan_instruction,
                                composerImpl, false);
            }
            h3.t0_2 bodyStyle = ((j2_2) composerImpl.j(k2_2.a)).j;
            long instructionSize = AppUtils.packInt(15);
            long instructionLineHeight = AppUtils.packInt(21);
            long secondary = AuthScreenKt.secondaryTextColor;
            // The instruction style takes typography field j with secondaryTextColor, size 15 and
            // line height 21, and the text is drawn with s3.k_2(3).
            h3.t0_2 instructionStyle = h3.t0_2.a(bodyStyle, secondary, instructionSize, null, null, 0L, 0L, null, 0,
                    0, instructionLineHeight, null, null, 16646140);
            i2_2.b(instruction, null, 0L, 0L, null, null, 0L, new s3.k_2(3), 0L, 0, false, 0, 0, null,
                    instructionStyle, composerImpl, 0, 0, 65022);
            float sectionGap = 28;
            w1.n_2 base = w1.n_2.b;
            e0.b_2.f(composerImpl, androidx.compose.foundation.layout.b_2.h(base, sectionGap));
            // Exactly one of four sections is drawn. Connected with no continue callback shows
            // stats; connected with one shows the finishing caption; otherwise the email form or
            // the QR section is shown.
            if (isConnected && !hasContinue) {
                composerImpl.d0(-1767778388);
                AccountStatsSection(uiState.connectedStats, uiState.isStatsLoading, composerImpl, 0);
                composerImpl.p(false);
            } else if (isConnected && hasContinue) {
                composerImpl.d0(-1767572021);
                String finishing = t6.g_2.C(R.string.auth_qr_finishing, composerImpl);
                long captionBackground = AuthScreenKt.colorDivider;
                SectionCaption(finishing, captionBackground, secondary, composerImpl, 432);
                composerImpl.p(false);
            } else if (usesEmailLogin) {
                composerImpl.d0(-1767321231);
                // uiState's slot (bits 4 to 6) shifted right by 3 becomes slot 1. onSignIn's slot
                // (bits 19 to 21) shifted right by 15 becomes slot 2: 1048576 >> 15 = 32. 0x180
                // fills the focusRequester slot, so EmailSignInForm's test (changed & 0x180) == 0
                // fails and it does not compare the focus requester again.
                EmailSignInForm(uiState, onSignIn, focusRequester, composerImpl,
                        dirty >> 3 & 0xe | dirty >> 15 & 0x70 | 0x180);
                composerImpl.p(false);
            } else {
                composerImpl.d0(-1767128845);
                // uiState moves down by 3 as above. remainingMillis's slot (bits 16 to 18) shifted
                // right by 12 becomes slot 2: 131072 >> 12 = 32, matching QrCodeSection's own
                // value for a change.
                QrCodeSection(uiState, remainingMillis, composerImpl, dirty >> 3 & 0xe | dirty >> 12 & 0x70);
                composerImpl.p(false);
            }
            e0.b_2.f(composerImpl, androidx.compose.foundation.layout.b_2.h(base, sectionGap));
            w1_2 rowPolicy = u1_2.a(e0.i_2.g(LayoutTokens.defaults.medium), w1.b_2.k, composerImpl, 48);
            int rowKeyHash = Long.hashCode(composerImpl.T);
            y1_2 rowLocalMap = composerImpl.l();
            w1.q_2 rowMaterialized = w1.a_2.c(composerImpl, base);
            composerImpl.h0();
            if (composerImpl.S) {
                composerImpl.k(nodeFactory);
            } else {
                composerImpl.r0();
            }
            g1.h_2.H(composerImpl, rowPolicy, setMeasurePolicy);
            g1.h_2.H(composerImpl, rowLocalMap, setLocalMap);
            z.f_2.c(rowKeyHash, composerImpl, setCompositeKeyHash, composerImpl, applyKeyHash);
            g1.h_2.H(composerImpl, rowMaterialized, setModifier);
            long borderColor = colorFieldBorder;
            // The primary button is left out only while the email form is showing, because that
            // form has its own submit button.
            if (!isConnected && usesEmailLogin) {
                composerImpl.d0(-996609396);
                composerImpl.p(false);
            } else {
                composerImpl.d0(-997947542);
                boolean enabled = !uiState.isLoading;
                // Only one focusable element gets focusRequester at a time: the email field, this
                // button or the secondary button.
                w1.q_2 primaryModifier = focusPrimary ? b2.d_2.d(base, focusRequester) : base;
                l0.f_2 defaultShape = x5.f_2.a;
                long white = d2.a0_2.d;
                long black = d2.a0_2.b;
                long container = AuthScreenKt.colorDivider;
                // The disabled container is colorDivider at 0.45, so the disabled primary button
                // stays visible but dimmer while loading.
                long disabledContainer = d2.a0_2.b(container, 0.45F);
                g1_2.a(onPrimaryAction, primaryModifier, enabled, null, null,
                        x5.f_2.b(container, primaryTextColor, white, black, disabledContainer, 0L, composerImpl, 176),
                        x5.f_2.a(new x5.c_2(y.l.a(borderColor, 1), l0.g_2.b(16)), null, composerImpl, 30), null,
                        q1.x_2.d(-1939745407, new PrimaryButtonContent(isConnected, uiState), composerImpl),
                        composerImpl, dirty >> 21 & 0xe, 384, 3444);
                composerImpl.p(false);
            }
            // The secondary button takes focus only when neither the email field nor the primary
            // button does. Example: connected and loading gives showEmailForm false and
            // focusPrimary false, so focus goes here.
            w1.q_2 secondaryModifier = !showEmailForm && !focusPrimary ? b2.d_2.d(base, focusRequester) : base;
            l0.f_2 secondaryShape = x5.f_2.a;
            long secondaryContent = d2.a0_2.d;
            long secondaryFocusedContent = d2.a0_2.b;
            g1_2.a(onSecondaryAction, secondaryModifier, false, null, null,
                    x5.f_2.b(AuthScreenKt.colorDivider, primaryTextColor, secondaryContent, secondaryFocusedContent, 0L,
                            0L, composerImpl, 240),
                    x5.f_2.a(new x5.c_2(y.l.a(borderColor, 1), l0.g_2.b(16)), null, composerImpl, 30), null,
                    q1.x_2.d(555855206, new SecondaryButtonContent(hasContinue, isConnected), composerImpl),
                    composerImpl, dirty >> 24 & 0xe, 384, 3452);
            // The first p(true) closes the button row node and the second closes the outer column
            // node.
            composerImpl.p(true);
            composerImpl.p(true);
        } else {
            composerImpl.X();
        }
        e2_2 scope = composerImpl.u();
        if (scope != null) {
            scope.d = new AuthContentLambda(modifier, uiState, isConnected, hasContinue, usesEmailLogin,
                    remainingMillis, onSignIn, onPrimaryAction, onSecondaryAction, focusRequester, changed);
        }
    }

    /**
     * Shows the verification address with the user code, plus an expiry line when an expiry time
     * exists. Without both a usable address and a code, it shows three shimmer bars while loading
     * and nothing otherwise. Inputs are shown as given apart from trimming; the countdown comes
     * from remainingMillis, and expiresAtMillis only gates the line.
     */
    public static final void ManualEntrySection(String verificationUri, String userCode, Long expiresAtMillis,
            long remainingMillis, boolean isLoading, g1.n_2 composer, int changed) {
        String uri = verificationUri;
        g1.k0_2 composerImpl = (g1.k0_2) composer;
        composerImpl.f0(-2147057113);
        int dirty;
        if ((changed & 6) == 0) {
            dirty = (composerImpl.f(verificationUri) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 0x30) == 0) {
            dirty |= composerImpl.f(userCode) ? 32 : 16;
        }
        if ((changed & 0x180) == 0) {
            dirty |= composerImpl.f(expiresAtMillis) ? 256 : 128;
        }
        // Like remainingMillis in QrCodeSection, this slot is skipped when the caller already
        // supplied bits in 0xc00; QrCodeSection passes them through its shifted mask.
        if ((changed & 0xc00) == 0) {
            dirty |= composerImpl.e(remainingMillis) ? 2048 : 1024;
        }
        if ((changed & 0x6000) == 0) {
            dirty |= composerImpl.g(isLoading) ? 16384 : 8192;
        }
        // 0x2493 keeps bit 0 and the lowest bit of each of the five slots; 9362 (0x2492) is the
        // same set without bit 0.
        if (composerImpl.U(dirty & 1, (dirty & 0x2493) != 9362)) {
            String shownCode = null;
            // Blank and null are treated alike for both inputs: a whitespace-only address or code
            // counts as missing and leads to the loading or empty branch.
            if (verificationUri == null || StringsKt.isBlank(verificationUri)) {
                uri = null;
            }
            if (userCode != null && !StringsKt.isBlank(userCode)) {
                shownCode = userCode;
            }
            w1.n_2 modifier = w1.n_2.b;
            w1.q_2 fillWidth = androidx.compose.foundation.layout.b_2.f(modifier, 1.0F);
            w1.g_2 centerHorizontally = w1.b_2.n;
            e0.a0_2 columnPolicy = e0.y_2.a(e0.i_2.c, centerHorizontally, composerImpl, 48);
            int compositeKeyHash = Long.hashCode(composerImpl.T);
            y1_2 localMap = composerImpl.l();
            w1.q_2 materialized = w1.a_2.c(composerImpl, fillWidth);
            w2.j_2.b.getClass();
            w2.h_2 nodeFactory = w2.i_2.b;
            composerImpl.h0();
            if (composerImpl.S) {
                composerImpl.k(nodeFactory);
            } else {
                composerImpl.r0();
            }
            w2.g_2 setMeasurePolicy = w2.i_2.f;
            g1.h_2.H(composerImpl, columnPolicy, setMeasurePolicy);
            w2.g_2 setLocalMap = w2.i_2.e;
            g1.h_2.H(composerImpl, localMap, setLocalMap);
            Integer hashKey = compositeKeyHash;
            w2.g_2 setCompositeKeyHash = w2.i_2.g;
            g1.h_2.H(composerImpl, hashKey, setCompositeKeyHash);
            w2.d_2 applyKeyHash = w2.i_2.h;
            g1.h_2.C(composerImpl, applyKeyHash);
            w2.g_2 setModifier = w2.i_2.d;
            g1.h_2.H(composerImpl, materialized, setModifier);
            if (uri != null && shownCode != null) {
                composerImpl.d0(-1356038110);
                e0.b_2.f(composerImpl, androidx.compose.foundation.layout.b_2.h(modifier, 18));
                String instruction = t6.g_2.D(R.string.auth_qr_manual_instruction,
                        new Object[]{StringsKt.trimEnd(StringsKt.removePrefix(StringsKt.removePrefix(uri, "https://"), "http://"),
                        new char[]{'/'})}, composerImpl);
                e3_2 typographyLocal = k2_2.a;
                h3.t0_2 smallStyle = ((j2_2) composerImpl.j(typographyLocal)).k;
                s3.k_2 center = new s3.k_2(3);
                long secondary = AuthScreenKt.secondaryTextColor;
                i2_2.b(instruction, null, secondary, 0L, null, null, 0L, center, 0L, 0, false, 0, 0, null, smallStyle,
                        composerImpl, 384, 0, 65018);
                e0.b_2.f(composerImpl, androidx.compose.foundation.layout.b_2.h(modifier, 10));
                // A six-character code is shown split as XXX-XXX.
                String formattedCode = shownCode.length() == 6
                        ? u8.p_2.D(StringsKt.take(shownCode, 3), "-", StringsKt.drop(shownCode, 3))
                        : shownCode;
                // Six-character codes get 24 and 3 in these two style positions; any other length
                // gets 14 and 0. Example: "ABC123" is drawn as "ABC-123" with 24 and 3, while
                // "ABCD1234" is drawn as is with 14 and 0.
                h3.t0_2 codeStyle = h3.t0_2.a(((j2_2) composerImpl.j(typographyLocal)).f, 0L,
                        AppUtils.packInt(shownCode.length() == 6 ? 24 : 14), null, null,
                        shownCode.length() == 6 ? AppUtils.packInt(3) : AppUtils.packInt(0), 0L, null, 0, 0, 0L, null,
                        null, 16777085);
                l3.t_2 codeWeight = l3.t_2.o;
                s3.k_2 codeAlign = new s3.k_2(3);
                i2_2.b(formattedCode, null, primaryTextColor, 0L, codeWeight, null, 0L, codeAlign, 0L, 0, false, 0, 0,
                        null, codeStyle, composerImpl, 196992, 0, 64986);
                // expiresAtMillis only decides whether the line appears; the numbers shown come
                // from remainingMillis.
                if (expiresAtMillis != null) {
                    composerImpl.d0(-1355157183);
                    e0.b_2.f(composerImpl, androidx.compose.foundation.layout.b_2.h(modifier, 6));
                    Object[] expiresArgs = new Object[1];
                    Object[] timeParts = new Object[2];
                    // Milliseconds are converted to whole seconds, clamped at zero, then split
                    // into minutes and seconds. Example: 125400 gives 125 seconds, formatted as
                    // "02:05"; a negative value gives "00:00". Minutes are not capped, so 6000
                    // seconds shows as "100:00".
                    long totalSeconds = RangesKt.coerceAtLeast(remainingMillis / 1000, 0L);
                    long secondsPerMinute = 60;
                    long minutes = totalSeconds / secondsPerMinute;
                    long seconds = totalSeconds % secondsPerMinute;
                    timeParts[0] = minutes;
                    timeParts[1] = seconds;
                    expiresArgs[0] = b9.b_2.l(timeParts, 2, "%02d:%02d", "format(...)");
                    i2_2.b(t6.g_2.D(R.string.auth_qr_expires, expiresArgs, composerImpl), null, secondary, 0L, null,
                            null, 0L, null, 0L, 0, false, 0, 0, null, ((j2_2) composerImpl.j(typographyLocal)).l_2,
                            composerImpl, 384, 0, 65530);
                    composerImpl.p(false);
                } else {
                    composerImpl.d0(-1354845819);
                    composerImpl.p(false);
                }
                composerImpl.p(false);
            } else if (isLoading) {
                composerImpl.d0(-1354778673);
                // One shimmer brush is created and shared by all three bars, which sit in centred
                // full-width boxes 20, 32 and 16 high.
                d2.l0_2 shimmer = ShimmerKt.rememberShimmerBrush(true, composerImpl, 0);
                e0.b_2.f(composerImpl, androidx.compose.foundation.layout.b_2.h(modifier, 18));
                w1.q_2 firstLine = androidx.compose.foundation.layout.b_2.h(
                        androidx.compose.foundation.layout.b_2.f(modifier, 1.0F), 20);
                w1.i_2 center = w1.b_2.e;
                u2.u0_2 firstPolicy = e0.q_2.d(center, false);
                int firstKeyHash = Long.hashCode(composerImpl.T);
                y1_2 firstLocalMap = composerImpl.l();
                w1.q_2 firstMaterialized = w1.a_2.c(composerImpl, firstLine);
                composerImpl.h0();
                if (composerImpl.S) {
                    composerImpl.k(nodeFactory);
                } else {
                    composerImpl.r0();
                }
                g1.h_2.H(composerImpl, firstPolicy, setMeasurePolicy);
                g1.h_2.H(composerImpl, firstLocalMap, setLocalMap);
                z.f_2.c(firstKeyHash, composerImpl, setCompositeKeyHash, composerImpl, applyKeyHash);
                g1.h_2.H(composerImpl, firstMaterialized, setModifier);
                float smallGap = 6;
                ShimmerKt.ShimmerBar(238, 12, shimmer, smallGap, composerImpl, 3126);
                composerImpl.p(true);
                e0.b_2.f(composerImpl, androidx.compose.foundation.layout.b_2.h(modifier, 10));
                w1.q_2 secondLine = androidx.compose.foundation.layout.b_2.h(
                        androidx.compose.foundation.layout.b_2.f(modifier, 1.0F), 32);
                u2.u0_2 secondPolicy = e0.q_2.d(center, false);
                int secondKeyHash = Long.hashCode(composerImpl.T);
                y1_2 secondLocalMap = composerImpl.l();
                w1.q_2 secondMaterialized = w1.a_2.c(composerImpl, secondLine);
                composerImpl.h0();
                if (composerImpl.S) {
                    composerImpl.k(nodeFactory);
                } else {
                    composerImpl.r0();
                }
                g1.h_2.H(composerImpl, secondPolicy, setMeasurePolicy);
                g1.h_2.H(composerImpl, secondLocalMap, setLocalMap);
                z.f_2.c(secondKeyHash, composerImpl, setCompositeKeyHash, composerImpl, applyKeyHash);
                g1.h_2.H(composerImpl, secondMaterialized, setModifier);
                float mediumSize = 8;
                ShimmerKt.ShimmerBar(116, 22, shimmer, mediumSize, composerImpl, 3126);
                composerImpl.p(true);
                e0.b_2.f(composerImpl, androidx.compose.foundation.layout.b_2.h(modifier, smallGap));
                w1.q_2 thirdLine = androidx.compose.foundation.layout.b_2.h(
                        androidx.compose.foundation.layout.b_2.f(modifier, 1.0F), 16);
                u2.u0_2 thirdPolicy = e0.q_2.d(center, false);
                int thirdKeyHash = Long.hashCode(composerImpl.T);
                y1_2 thirdLocalMap = composerImpl.l();
                w1.q_2 thirdMaterialized = w1.a_2.c(composerImpl, thirdLine);
                composerImpl.h0();
                if (composerImpl.S) {
                    composerImpl.k(nodeFactory);
                } else {
                    composerImpl.r0();
                }
                g1.h_2.H(composerImpl, thirdPolicy, setMeasurePolicy);
                g1.h_2.H(composerImpl, thirdLocalMap, setLocalMap);
                z.f_2.c(thirdKeyHash, composerImpl, setCompositeKeyHash, composerImpl, applyKeyHash);
                g1.h_2.H(composerImpl, thirdMaterialized, setModifier);
                ShimmerKt.ShimmerBar(84, mediumSize, shimmer, 4, composerImpl, 3126);
                composerImpl.p(true);
                composerImpl.p(false);
            } else {
                composerImpl.d0(-1353650459);
                composerImpl.p(false);
            }
            composerImpl.p(true);
        } else {
            composerImpl.X();
        }
        e2_2 scope = composerImpl.u();
        if (scope != null) {
            scope.d = new ManualEntryLambda(verificationUri, userCode, expiresAtMillis, remainingMillis, isLoading,
                    changed);
        }
    }

    /**
     * Top-level screen. It resolves its defaults, collects the view model state and registers
     * keyed effects for back handling, disposal, syncing, approval and the continue gate. It then
     * lays out AccountInfo and the LoginContent panel side by side, overlays the server connection
     * panel, and shows the confirmation dialog on demand. onContinue is optional: bit 2 of
     * defaults replaces it with null, which turns off every continue-related branch.
     */
    public static final void AuthScreen(Function0 onBack, Function0 onContinue, AccountViewModel viewModel,
            g1.n_2 composer, int changed, int defaults) {
        g1.k0_2 composerImpl = (g1.k0_2) composer;
        composerImpl.f0(-1042092815);
        int dirtyBase = changed | (composerImpl.h(onBack) ? 4 : 2);
        int continueDefault = defaults & 2;
        int dirtyWithContinue;
        Function0 continueAction;
        // When onContinue is defaulted its slot is forced to 0x30, so it is never compared.
        if (continueDefault != 0) {
            dirtyWithContinue = dirtyBase | 0x30;
            continueAction = onContinue;
        } else {
            continueAction = onContinue;
            dirtyWithContinue = dirtyBase | (composerImpl.h(onContinue) ? 32 : 16);
        }
        // 0x80 is set in the viewModel slot without comparing the argument, because the viewModel
        // is normally resolved from the store owner below.
        int dirty = dirtyWithContinue | 0x80;
        AccountViewModel resolvedViewModel;
        if (composerImpl.U(dirty & 1, (dirty & 0x93) != 146)) {
            composerImpl.Z();
            int dirtyAfterDefaults;
            AccountViewModel accountViewModel;
            // The bit-0 branch keeps the passed viewModel and the passed onContinue. Only the
            // other branch applies the defaults and looks up the view model.
            if ((changed & 1) != 0 && !composerImpl.D()) {
                composerImpl.X();
                dirtyAfterDefaults = dirty & ~0x380;
                accountViewModel = viewModel;
            } else {
                if (continueDefault != 0) {
                    continueAction = null;
                }
                composerImpl.e0(1890788296);
                ViewModelStoreOwner storeOwner = h5.a_2.a(composerImpl);
                // A missing ViewModelStoreOwner ends composition with an exception rather than
                // building a view model without a scope.
                if (storeOwner == null) {
                    throw new IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner");
                }
                androidx.lifecycle.ViewModelProvider.Factory factory = t6.g_2.v(storeOwner, composerImpl);
                composerImpl.e0(1729797275);
                // Owners that provide default creation extras pass them on; any other owner gets
                // g5.a_2.b.
                androidx.lifecycle.viewmodel.CreationExtras extras = storeOwner instanceof androidx.lifecycle.HasDefaultViewModelProviderFactory
                        ? ((androidx.lifecycle.HasDefaultViewModelProviderFactory) storeOwner).getDefaultViewModelCreationExtras() : g5.a_2.b;
                ViewModel created = gd.n_2.F0(AccountViewModel.class, storeOwner, factory, extras, composerImpl);
                composerImpl.p(false);
                composerImpl.p(false);
                accountViewModel = (AccountViewModel) created;
                dirtyAfterDefaults = dirty & ~0x380;
            }
            composerImpl.q();
            // Every later read of uiState.getValue() sees the latest collected AccountUiState, so
            // the flags below follow the flow.
            i1_2 uiState = g1.h_2.d(accountViewModel.uiStateFlow, composerImpl);
            AuthState authState = ((AccountUiState) uiState.getValue()).authState;
            AuthState.FullAccount account;
            // Only a FullAccount counts as connected; any other AuthState leaves account null and
            // isConnected false.
            if (authState instanceof AuthState.FullAccount) {
                account = (AuthState.FullAccount) authState;
            } else {
                account = null;
            }
            boolean isConnected = account != null;
            boolean hasContinue = continueAction != null;
            boolean usesEmailLogin = accountViewModel.usesEmailLogin();
            boolean showQr = !usesEmailLogin;
            boolean statusChanged = composerImpl.f(((AccountUiState) uiState.getValue()).qrLoginStatus);
            Object approvedSlot = composerImpl.R();
            g1.d_2 empty = g1.m_2.a;
            if (statusChanged || approvedSlot == empty) {
                String status = ((AccountUiState) uiState.getValue()).qrLoginStatus;
                // The match is case-insensitive and is recomputed only when qrLoginStatus changes.
                // Example: "Login Approved" gives true, while null or "pending" gives false.
                approvedSlot = status != null && StringsKt.contains(status, "approved", true);
                composerImpl.o0(approvedSlot);
            }
            Boolean approvedKey = (Boolean) approvedSlot;
            boolean isApproved = approvedKey;
            boolean continueChanged = composerImpl.g(hasContinue);
            Object continueSlot = composerImpl.R();
            // continueHandled goes back to false whenever hasContinue flips, so a newly supplied
            // continue callback can fire again.
            if (continueChanged || continueSlot == empty) {
                continueSlot = g1.h_2.s(Boolean.FALSE);
                composerImpl.o0(continueSlot);
            }
            i1_2 continueHandled = (i1_2) continueSlot;
            Object syncingSlot = composerImpl.R();
            // syncing and showDialog are created once and then shared by the back, sync, gate,
            // secondary and dialog actions below.
            if (syncingSlot == empty) {
                syncingSlot = g1.h_2.s(Boolean.FALSE);
                composerImpl.o0(syncingSlot);
            }
            i1_2 syncing = (i1_2) syncingSlot;
            Object dialogSlot = composerImpl.R();
            if (dialogSlot == empty) {
                dialogSlot = g1.h_2.s(Boolean.FALSE);
                composerImpl.o0(dialogSlot);
            }
            i1_2 showDialog = (i1_2) dialogSlot;
            Object focusSlot = composerImpl.R();
            b2.z_2 focusRequester = (b2.z_2) (focusSlot == empty ? l1_2.g(composerImpl) : focusSlot);
            boolean viewModelChanged = composerImpl.h(accountViewModel);
            int backChangedBits = dirtyAfterDefaults & 0xe;
            // backChangedBits == 4 means onBack took its higher value, so AuthBackAction is
            // rebuilt with the current onBack or viewModel.
            boolean backChanged = viewModelChanged | backChangedBits == 4;
            Object backSlot = composerImpl.R();
            if (backChanged || backSlot == empty) {
                backSlot = new AuthBackAction(accountViewModel, onBack, syncing);
                composerImpl.o0(backSlot);
            }
            t6.g_2.a(false, (Function0) backSlot, composerImpl, 0, 1);
            Unit unit = Unit.INSTANCE;
            boolean disposeChanged = composerImpl.h(accountViewModel);
            Object disposeSlot = composerImpl.R();
            if (disposeChanged || disposeSlot == empty) {
                disposeSlot = new ReleaseOnDisposeEffect(accountViewModel);
                composerImpl.o0(disposeSlot);
            }
            // The constant key Unit means the object is handed to g1.e0_2.b with a key that never
            // changes for the life of this call site.
            g1.e0_2.b(unit, (Function1) disposeSlot, composerImpl);
            // The sync effect is keyed on these six values, so a change in auth state, connection,
            // QR code, loading, error or the syncing flag restarts it.
            Object[] syncKeys = new Object[6];
            syncKeys[0] = ((AccountUiState) uiState.getValue()).authState;
            syncKeys[1] = Boolean.valueOf(isConnected);
            syncKeys[2] = ((AccountUiState) uiState.getValue()).qrLoginCode;
            syncKeys[3] = Boolean.valueOf(((AccountUiState) uiState.getValue()).isLoading);
            syncKeys[4] = ((AccountUiState) uiState.getValue()).error;
            syncKeys[5] = (Boolean) syncing.getValue();
            boolean syncChanged = composerImpl.g(showQr) | composerImpl.f(uiState) | composerImpl.g(isConnected)
                    | composerImpl.h(accountViewModel);
            Object syncSlot = composerImpl.R();
            if (syncChanged || syncSlot == empty) {
                // The effect object itself is rebuilt only when showQr, the uiState holder,
                // isConnected or the viewModel change; the six keys above decide when it runs
                // again.
                syncSlot = new AuthSyncEffect(showQr, isConnected, accountViewModel, syncing, uiState, null);
                composerImpl.o0(syncSlot);
            }
            g1.e0_2.g(syncKeys, (Function2) syncSlot, composerImpl);
            Boolean connectedKey = isConnected;
            boolean connectedChanged = composerImpl.g(showQr) | composerImpl.g(isConnected) | composerImpl.f(uiState)
                    | composerImpl.h(accountViewModel);
            Object connectedSlot = composerImpl.R();
            if (connectedChanged || connectedSlot == empty) {
                // AccountSyncLambda is used twice with different final arguments: 0 here, keyed on
                // isConnected alone, and 1 below, keyed on the approval flag and loading.
                connectedSlot = new AccountSyncLambda(showQr, isConnected, accountViewModel, uiState, null, 0);
                composerImpl.o0(connectedSlot);
            }
            g1.e0_2.d(composerImpl, connectedKey, (Function2) connectedSlot);
            Boolean loadingKey = ((AccountUiState) uiState.getValue()).isLoading;
            boolean approvedChanged = composerImpl.g(showQr) | composerImpl.g(isApproved) | composerImpl.f(uiState)
                    | composerImpl.h(accountViewModel);
            Object approvedEffectSlot = composerImpl.R();
            if (approvedChanged || approvedEffectSlot == empty) {
                approvedEffectSlot = new AccountSyncLambda(showQr, isApproved, accountViewModel, uiState, null, 1);
                composerImpl.o0(approvedEffectSlot);
            }
            // Using approvedKey rather than the raw status means a status change that keeps the
            // same approval result does not restart this effect.
            g1.e0_2.f(approvedKey, loadingKey, (Function2) approvedEffectSlot, composerImpl);
            Boolean continueKey = hasContinue;
            Boolean gateConnectedKey = isConnected;
            boolean gateChanged = composerImpl.g(hasContinue) | composerImpl.f(continueHandled)
                    | composerImpl.g(isConnected) | composerImpl.h(accountViewModel);
            int continueChangedBits = dirtyAfterDefaults & 0x70;
            boolean gateChangedAll = gateChanged | continueChangedBits == 32;
            Object gateSlot = composerImpl.R();
            // HomeGateCheck captures continueAction, continueHandled and syncing. It is rebuilt
            // when the continue callback, its handled flag, the connection or the viewModel
            // change, and is keyed on hasContinue and isConnected.
            if (gateChangedAll || gateSlot == empty) {
                gateSlot = new HomeGateCheck(hasContinue, isConnected, accountViewModel, continueAction,
                        continueHandled, syncing, null);
                composerImpl.o0(gateSlot);
            }
            g1.e0_2.f(continueKey, gateConnectedKey, (Function2) gateSlot, composerImpl);
            Long now = System.currentTimeMillis();
            String qrCode = ((AccountUiState) uiState.getValue()).qrLoginCode;
            Object tickerSlot = composerImpl.R();
            if (tickerSlot == empty) {
                tickerSlot = new CoroutineLambda(2, 1, null);
                composerImpl.o0(tickerSlot);
            }
            // The ticker starts from the current wall-clock time and is keyed on qrLoginCode, so a
            // new code starts a fresh ticker. Its producer is created once and kept in the slot.
            d3_2 currentTime = g1.h_2.w(now, qrCode, (Function2) tickerSlot, composerImpl, 0);
            // Time left until the QR login code expires, never negative.
            Number expiresAt = ((AccountUiState) uiState.getValue()).qrLoginExpiresAtMillis;
            // Example: an expiry 90000 ms after the ticker's current value gives 90000, shown as
            // "01:30". A past expiry gives 0, and a missing expiry also gives 0.
            long remainingMillis = expiresAt != null
                    ? RangesKt.coerceAtLeast(expiresAt.longValue() - ((Number) currentTime.getValue()).longValue(), 0L)
                    : 0L;
            FillElement fillMaxSize = androidx.compose.foundation.layout.b_2.c;
            long black = d2.a0_2.b;
            d2.s0_2 rectangle = d2.h0_2.b;
            // The root fills the screen with black and draws its content through a drawWithContent
            // block.
            w1.q_2 rootModifier = a2.j_2.e(y.l.g(fillMaxSize, black, rectangle), new AuthDrawBlock(14));
            w1.i_2 topStart = w1.b_2.a;
            u2.u0_2 boxPolicy = e0.q_2.d(topStart, false);
            int compositeKeyHash = Long.hashCode(composerImpl.T);
            y1_2 localMap = composerImpl.l();
            w1.q_2 materialized = w1.a_2.c(composerImpl, rootModifier);
            w2.j_2.b.getClass();
            w2.h_2 nodeFactory = w2.i_2.b;
            composerImpl.h0();
            if (composerImpl.S) {
                composerImpl.k(nodeFactory);
            } else {
                composerImpl.r0();
            }
            w2.g_2 setMeasurePolicy = w2.i_2.f;
            g1.h_2.H(composerImpl, boxPolicy, setMeasurePolicy);
            w2.g_2 setLocalMap = w2.i_2.e;
            g1.h_2.H(composerImpl, localMap, setLocalMap);
            Integer hashKey = compositeKeyHash;
            w2.g_2 setCompositeKeyHash = w2.i_2.g;
            g1.h_2.H(composerImpl, hashKey, setCompositeKeyHash);
            w2.d_2 applyKeyHash = w2.i_2.h;
            g1.h_2.C(composerImpl, applyKeyHash);
            w2.g_2 setModifier = w2.i_2.d;
            g1.h_2.H(composerImpl, materialized, setModifier);
            // The row fills the box: AccountInfo takes the remaining width through its weighted
            // modifier, and the login panel takes a fixed 460.
            w1_2 rowPolicy = u1_2.a(e0.i_2.a, w1.b_2.j, composerImpl, 0);
            int rowKeyHash = Long.hashCode(composerImpl.T);
            y1_2 rowLocalMap = composerImpl.l();
            w1.q_2 rowMaterialized = w1.a_2.c(composerImpl, fillMaxSize);
            composerImpl.h0();
            if (composerImpl.S) {
                composerImpl.k(nodeFactory);
            } else {
                composerImpl.r0();
            }
            g1.h_2.H(composerImpl, rowPolicy, setMeasurePolicy);
            g1.h_2.H(composerImpl, rowLocalMap, setLocalMap);
            z.f_2.c(rowKeyHash, composerImpl, setCompositeKeyHash, composerImpl, applyKeyHash);
            g1.h_2.H(composerImpl, rowMaterialized, setModifier);
            if (!(1.0F > 0.0)) {
                f0.a_2.a("invalid weight; must be greater than zero");
            }
            float sidePadding = 56;
            // AccountInfo gets 56 on both the start and end sides and fills the row's height.
            AccountInfo(e0.b_2.y(androidx.compose.foundation.layout.b_2.c(
                    new b1(RangesKt.coerceAtMost(1.0F, Float.MAX_VALUE), true), 1.0F), sidePadding, 0.0F, sidePadding,
                    0.0F, 10), isConnected, account, usesEmailLogin, composerImpl, 0);
            w1.n_2 base = w1.n_2.b;
            // The panel is 460 wide, fills the height and is painted with colorSubtle.
            w1.q_2 panelModifier = y.l.g(androidx.compose.foundation.layout.b_2.c(
                    androidx.compose.foundation.layout.b_2.q(base, 460), 1.0F), colorSubtle, rectangle);
            Object keySlot = composerImpl.R();
            if (keySlot == empty) {
                keySlot = new AuthDrawBlock(15);
                composerImpl.o0(keySlot);
            }
            // The AuthDrawBlock(15) passed to a2.j_2.d is created once and reused for every
            // recomposition.
            w1.q_2 panelWithKeys = a2.j_2.d(panelModifier, (Function1) keySlot);
            AccountUiState currentState = (AccountUiState) uiState.getValue();
            boolean signInChanged = composerImpl.h(accountViewModel);
            Object signInSlot = composerImpl.R();
            if (signInChanged || signInSlot == empty) {
                // Wraps the view model's signIn(String, String) as the two-argument onSignIn
                // callback. It is rebuilt only when the view model instance changes.
                signInSlot = new AccountFunctionAdapter(2, accountViewModel, AccountViewModel.class, "signIn",
                        "signIn(Ljava/lang/String;Ljava/lang/String;)V", 0, 0);
                composerImpl.o0(signInSlot);
            }
            Function2 onSignIn = (Function2) (KFunction) signInSlot;
            boolean primaryChanged = composerImpl.g(isConnected) | composerImpl.h(accountViewModel);
            Object primarySlot = composerImpl.R();
            if (primaryChanged || primarySlot == empty) {
                // PrimaryAuthAction holds showDialog, so the primary button can open the
                // confirmation dialog drawn at the end of this function.
                primarySlot = new PrimaryAuthAction(isConnected, accountViewModel, showDialog);
                composerImpl.o0(primarySlot);
            }
            Function0 onPrimaryAction = (Function0) primarySlot;
            // The same onContinue and onBack bit tests used above decide whether
            // AuthScreenCallback must be rebuilt with fresh callbacks.
            boolean secondaryChanged = composerImpl.g(hasContinue) | continueChangedBits == 32
                    | composerImpl.g(isConnected) | composerImpl.h(accountViewModel) | backChangedBits == 4;
            Object secondarySlot = composerImpl.R();
            resolvedViewModel = accountViewModel;
            if (secondaryChanged || secondarySlot == empty) {
                AuthScreenCallback secondaryAction = new AuthScreenCallback(hasContinue, continueAction, isConnected,
                        accountViewModel, onBack, syncing);
                composerImpl.o0(secondaryAction);
                secondarySlot = secondaryAction;
            }
            LoginContent(panelWithKeys, currentState, isConnected, hasContinue, usesEmailLogin, remainingMillis,
                    onSignIn, onPrimaryAction, (Function0) secondarySlot, focusRequester, composerImpl, 805306368);
            composerImpl.p(true);
            // The server connection panel is added after the row has closed, so it sits in the
            // same top-start box and is laid over the row with an inset of 28.
            composerImpl.d0(1298197643);
            composerImpl.e0(1890788296);
            ViewModelStoreOwner serverStoreOwner = h5.a_2.a(composerImpl);
            if (serverStoreOwner == null) {
                throw new IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner");
            }
            androidx.lifecycle.ViewModelProvider.Factory serverFactory = t6.g_2.v(serverStoreOwner, composerImpl);
            composerImpl.e0(1729797275);
            androidx.lifecycle.viewmodel.CreationExtras serverExtras = serverStoreOwner instanceof androidx.lifecycle.HasDefaultViewModelProviderFactory
                    ? ((androidx.lifecycle.HasDefaultViewModelProviderFactory) serverStoreOwner).getDefaultViewModelCreationExtras() : g5.a_2.b;
            // A ServerConnectionViewModel is resolved the same way as the account view model, with
            // the same missing-owner exception.
            ViewModel serverCreated = gd.n_2.F0(ServerConnectionViewModel.class, serverStoreOwner, serverFactory,
                    serverExtras, composerImpl);
            composerImpl.p(false);
            composerImpl.p(false);
            DialogContent.ServerConnectionPanel((ServerConnectionViewModel) serverCreated,
                    e0.b_2.u(e0.v_2.a.a(base, topStart), 28), composerImpl, 0);
            composerImpl.p(false);
            composerImpl.p(true);
            Object focusEffectSlot = composerImpl.R();
            if (focusEffectSlot == empty) {
                // RequestFocusEffect is keyed on Unit and created once, so the focus request is
                // issued for this call site with no later key changes.
                focusEffectSlot = new RequestFocusEffect(focusRequester, null);
                composerImpl.o0(focusEffectSlot);
            }
            g1.e0_2.d(composerImpl, unit, (Function2) focusEffectSlot);
            // The dialog appears while showDialog is true. The confirm action is rebuilt when the
            // view model changes; the dismiss action is created once.
            if ((Boolean) showDialog.getValue()) {
                composerImpl.d0(-958148195);
                boolean confirmChanged = composerImpl.h(resolvedViewModel);
                Object confirmSlot = composerImpl.R();
                if (confirmChanged || confirmSlot == empty) {
                    confirmSlot = new SignOutConfirmAction(resolvedViewModel, showDialog);
                    composerImpl.o0(confirmSlot);
                }
                Function0 onConfirm = (Function0) confirmSlot;
                Object dismissSlot = composerImpl.R();
                if (dismissSlot == empty) {
                    dismissSlot = new DismissDialogAction(showDialog);
                    composerImpl.o0(dismissSlot);
                }
                DialogContent.ConfirmDialog(onConfirm, (Function0) dismissSlot, composerImpl, 48);
                composerImpl.p(false);
            } else {
                composerImpl.d0(-957913711);
                composerImpl.p(false);
            }
        } else {
            composerImpl.X();
            resolvedViewModel = viewModel;
        }
        e2_2 scope = composerImpl.u();
        if (scope != null) {
            // The stored arguments include continueAction after defaulting (possibly null) and the
            // resolved view model, together with the original changed and defaults values.
            scope.d = new AuthScreenArgs(onBack, continueAction, resolvedViewModel, changed, defaults);
        }
    }

    /**
     * A one-line row of terms prefix text and a bold link, separated by a 4-wide spacer. The link
     * receives a click lambda built from the current Context.
     */
    public static final void TermsText(int changed, g1.n_2 composer) {
        g1.k0_2 composerImpl = (g1.k0_2) composer;
        composerImpl.f0(1710171182);
        // With no parameters besides changed, the check works on changed directly: bit 0 and
        // whether any bit is set.
        if (composerImpl.U(changed & 1, changed != 0)) {
            Context context = (Context) composerImpl.j(AndroidCompositionLocals_androidKt.b);
            w1.n_2 modifier = w1.n_2.b;
            w1.q_2 fillWidth = androidx.compose.foundation.layout.b_2.f(modifier, 1.0F);
            w1_2 rowPolicy = u1_2.a(e0.i_2.e, w1.b_2.k, composerImpl, 54);
            int compositeKeyHash = Long.hashCode(composerImpl.T);
            y1_2 localMap = composerImpl.l();
            w1.q_2 materialized = w1.a_2.c(composerImpl, fillWidth);
            w2.j_2.b.getClass();
            w2.h_2 nodeFactory = w2.i_2.b;
            composerImpl.h0();
            if (composerImpl.S) {
                composerImpl.k(nodeFactory);
            } else {
                composerImpl.r0();
            }
            g1.h_2.H(composerImpl, rowPolicy, w2.i_2.f);
            g1.h_2.H(composerImpl, localMap, w2.i_2.e);
            g1.h_2.H(composerImpl, compositeKeyHash, w2.i_2.g);
            g1.h_2.C(composerImpl, w2.i_2.h);
            g1.h_2.H(composerImpl, materialized, w2.i_2.d);
            String prefix = t6.g_2.C(R.string.auth_qr_terms_prefix, composerImpl);
            e3_2 typographyLocal = k2_2.a;
            h3.t0_2 prefixBaseStyle = ((j2_2) composerImpl.j(typographyLocal)).k;
            long prefixSize = AppUtils.packInt(13);
            long prefixLineHeight = AppUtils.packInt(18);
            // The prefix and the link share typography field k at size 13 and line height 18. The
            // prefix uses secondaryTextColor; the link uses primaryTextColor and weight l3.t_2.o.
            i2_2.b(prefix, null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null,
                    h3.t0_2.a(prefixBaseStyle, secondaryTextColor, prefixSize, null, null, 0L, 0L, null, 0, 0,
                            prefixLineHeight, null, null, 16646140), composerImpl, 0, 0, 65534);
            e0.b_2.f(composerImpl, androidx.compose.foundation.layout.b_2.q(modifier, 4));
            String link = t6.g_2.C(R.string.auth_qr_terms_link, composerImpl);
            boolean contextChanged = composerImpl.h(context);
            Object openTerms = composerImpl.R();
            // The click lambda is rebuilt only when the Context changes.
            if (contextChanged || openTerms == g1.m_2.a) {
                openTerms = new DispatchThunk(context, 25);
                composerImpl.o0(openTerms);
            }
            w1.q_2 linkModifier = y.w_2.b(modifier, false, null, (Function0) openTerms, 15);
            h3.t0_2 linkBaseStyle = ((j2_2) composerImpl.j(typographyLocal)).k;
            long linkSize = AppUtils.packInt(13);
            long linkLineHeight = AppUtils.packInt(18);
            l3.t_2 linkWeight = l3.t_2.o;
            i2_2.b(link, linkModifier, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null,
                    h3.t0_2.a(linkBaseStyle, primaryTextColor, linkSize, linkWeight, null, 0L, 0L, null, 0, 0,
                            linkLineHeight, null, null, 16646136), composerImpl, 0, 0, 65532);
            composerImpl.p(true);
        } else {
            composerImpl.X();
        }
        e2_2 scope = composerImpl.u();
        if (scope != null) {
            scope.d = new TermsTextLambda(changed);
        }
    }

    /**
     * A full-width rounded box with a hairline border and the given background, holding centred
     * caption text in textColor. It is used for errors and the finishing message.
     */
    public static final void SectionCaption(String text, long backgroundColor, long textColor, g1.n_2 composer,
            int changed) {
        g1.k0_2 composerImpl = (g1.k0_2) composer;
        composerImpl.f0(859930109);
        // Only text adds bits here; backgroundColor and textColor rely on bits the caller sets.
        // Both callers pass 432 (0x1b0), which sets bits 4, 5, 7 and 8. So dirty & 0x93 is 0x90
        // plus text's bit: 146 when text is unchanged, and a different value when it changed.
        int dirty = changed | (composerImpl.f(text) ? 4 : 2);
        if (composerImpl.U(dirty & 1, (dirty & 0x93) != 146)) {
            w1.n_2 modifier = w1.n_2.b;
            w1.q_2 fillWidth = androidx.compose.foundation.layout.b_2.f(modifier, 1.0F);
            AppSpacing spacing = LayoutTokens.defaults;
            float borderWidth = spacing.hairline.value;
            long borderColor = d2.a0_2.b(((AppColors) composerImpl.j(AppColorsLocal.local)).getSelection().getValue(), 0.35F);
            float radius = RadiusDefaults.defaults.md;
            // The border uses hairline width and the selection colour at 0.35, with the same
            // radius-md shape reused for the background fill. Padding is applied last, from
            // spacing.medium and 10.
            w1.q_2 captionModifier = e0.b_2.v(y.l.g(y.l.j(fillWidth, borderWidth, borderColor, l0.g_2.b(radius)),
                    backgroundColor, l0.g_2.b(radius)), spacing.medium, 10);
            u2.u0_2 boxPolicy = e0.q_2.d(w1.b_2.e, false);
            int compositeKeyHash = Long.hashCode(composerImpl.T);
            y1_2 localMap = composerImpl.l();
            w1.q_2 materialized = w1.a_2.c(composerImpl, captionModifier);
            w2.j_2.b.getClass();
            w2.h_2 nodeFactory = w2.i_2.b;
            composerImpl.h0();
            if (composerImpl.S) {
                composerImpl.k(nodeFactory);
            } else {
                composerImpl.r0();
            }
            g1.h_2.H(composerImpl, boxPolicy, w2.i_2.f);
            g1.h_2.H(composerImpl, localMap, w2.i_2.e);
            g1.h_2.H(composerImpl, compositeKeyHash, w2.i_2.g);
            g1.h_2.C(composerImpl, w2.i_2.h);
            g1.h_2.H(composerImpl, materialized, w2.i_2.d);
            h3.t0_2 captionStyle = ((j2_2) composerImpl.j(k2_2.a)).l_2;
            // dirty & 0xe | 0x1b0 passes text's own flags and fixes the next two slots, which the
            // text call receives as already settled.
            i2_2.b(text, androidx.compose.foundation.layout.b_2.t(modifier), textColor, 0L, null, null, 0L,
                    new s3.k_2(3), 0L, 0, false, 0, 0, null, captionStyle, composerImpl, dirty & 0xe | 0x1b0, 0,
                    65016);
            composerImpl.p(true);
        } else {
            composerImpl.X();
        }
        e2_2 scope = composerImpl.u();
        if (scope != null) {
            scope.d = new SectionCaptionLambda(text, backgroundColor, textColor, changed, 0);
        }
    }
}

/*
 * Packs the arguments for one of two composable bodies and runs the matching one when invoked with
 * a composer and a change-flag integer. Kind 0 hands all stored values to
 * PlaybackOverlay.showSubtitleDelay. Kind 1 builds a full-size gradient box with a DpadKeyHandler
 * for keys, animates the TraktCommentReview keyed by index with a ReviewContent body, and places
 * an aligned row holding a logo and a back hint. The primary and secondary fields are typed Object
 * so both kinds can share them. The kind decides their casts, so each constructor must be paired
 * with the branch that reads its values.
 */
package app.player;

import androidx.compose.foundation.layout.FillElement;

import com.sysalin.tv.domain.model.TraktCommentReview;
import com.sysalin.tv.domain.model.Video;

import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * All fields are final and set once by one of the two constructors, so repeated invokes read the
 * same values.
 */
public final class CommentOverlayContent implements Function2 {
    /**
     * The first constructor sets 0 and the second sets 1; invoke sends every value other than 0 to
     * the kind-1 branch.
     */
    public final int kind;
    public final int index;
    public final boolean hasPrevious;
    public final boolean hasNext;
    public final boolean expanded;
    public final Function0 onPrevious;
    public final Function0 onNext;
    public final b2.FocusRequester focusRequester;
    public final b2.FocusRequester contentFocusRequester;
    /**
     * Holds a Function0 in kind 0 and a TraktCommentReview in kind 1; a mismatch fails with
     * ClassCastException inside invoke.
     */
    public final Object primary;
    /**
     * Holds a Function0 in kind 0 and a Video in kind 1.
     */
    public final Object secondary;

    public CommentOverlayContent(int index, boolean hasPrevious, boolean hasNext, boolean expanded, Function0 onPrevious,
            Function0 onNext, b2.FocusRequester focusRequester, b2.FocusRequester contentFocusRequester,
            Function0 primary, Function0 secondary, int unused) {
        this.kind = 0;
        this.index = index;
        this.hasPrevious = hasPrevious;
        this.hasNext = hasNext;
        this.expanded = expanded;
        this.onPrevious = onPrevious;
        this.onNext = onNext;
        this.focusRequester = focusRequester;
        this.contentFocusRequester = contentFocusRequester;
        this.primary = primary;
        this.secondary = secondary;
    }

    /**
     * Parameter order differs from field order: the review goes to primary and the video to
     * secondary, which is what the default branch casts them back to.
     */
    public CommentOverlayContent(boolean hasPrevious, Function0 onPrevious, boolean hasNext, boolean expanded,
            Function0 onNext, TraktCommentReview primary, int index, b2.FocusRequester focusRequester,
            Video secondary, b2.FocusRequester contentFocusRequester) {
        this.kind = 1;
        this.hasPrevious = hasPrevious;
        this.onPrevious = onPrevious;
        this.hasNext = hasNext;
        this.expanded = expanded;
        this.onNext = onNext;
        this.primary = primary;
        this.index = index;
        this.focusRequester = focusRequester;
        this.secondary = secondary;
        this.contentFocusRequester = contentFocusRequester;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0: {
                Function0 firstAction = (Function0) this.primary;
                Function0 secondAction = (Function0) this.secondary;
                g1.Composer composer = (g1.Composer) obj;
                ((Number) obj2).intValue();
                // The flag passed on comes from M applied to a fixed constant rather than from
                // obj2.
                int updatedFlags = g1.h_2.M(920125441);
                PlaybackOverlay.showSubtitleDelay(this.index, this.hasPrevious, this.hasNext, this.expanded,
                        this.onPrevious, this.onNext, this.focusRequester, this.contentFocusRequester, firstAction,
                        secondAction, composer, updatedFlags);
                return Unit.INSTANCE;
            }
            default: {
                TraktCommentReview review = (TraktCommentReview) this.primary;
                Video video = (Video) this.secondary;
                g1.Composer composer = (g1.Composer) obj;
                int changed = (Integer) obj2;
                // Example: changed = 2 gives (2 & 3) == 2, so shouldRun is false, while changed =
                // 0 or 3 gives true. forceFlag keeps only bit 0, so changed = 3 yields 1.
                boolean shouldRun = (changed & 3) != 2;
                int forceFlag = changed & 1;
                g1.ComposerImpl composerImpl = (g1.ComposerImpl) composer;
                w2.l2_2 compositionContext = composerImpl.a;
                // The whole body runs only when U returns true for these two values; otherwise the
                // else branch calls X and no node is emitted here.
                if (composerImpl.U(forceFlag, shouldRun)) {
                    FillElement fillMaxSize = androidx.compose.foundation.layout.b_2.c;
                    // Vertical gradient backdrop behind the comment overlay.
                    d2.Color[] gradientColors = new d2.Color[3];
                    gradientColors[0] = new d2.Color(d2.h0_2.e(4278650631L));
                    gradientColors[1] = new d2.Color(d2.h0_2.e(4279242768L));
                    gradientColors[2] = new d2.Color(d2.h0_2.e(4279571733L));
                    // The three colour stops keep the array order, so swapping entries changes
                    // where each colour appears in the gradient.
                    List colorList = CollectionsKt.listOf(gradientColors);
                    // The gradient object wraps colorList and is combined with fillMaxSize through
                    // y.l.f. The result is the base that key handling and padding are chained
                    // onto.
                    w1.Modifier background = y.l.f(fillMaxSize, new d2.l0_2(0L, 9187343241974906880L, null, colorList),
                            null, 6);
                    boolean previousEnabled = this.hasPrevious;
                    Function0 previousAction = this.onPrevious;
                    boolean nextEnabled = this.hasNext;
                    boolean isExpanded = this.expanded;
                    Function0 nextAction = this.onNext;
                    // changedAny ORs the g and f checks over all five values the key handler
                    // captures, so a change in any one of them leads to a new handler.
                    boolean changedAny = composerImpl.g(previousEnabled);
                    changedAny = changedAny | composerImpl.f(previousAction);
                    changedAny = changedAny | composerImpl.g(nextEnabled);
                    changedAny = changedAny | composerImpl.g(isExpanded);
                    changedAny = changedAny | composerImpl.f(nextAction);
                    Object keyHandler = composerImpl.R();
                    g1.d_2 emptyMarker = g1.m_2.a;
                    // A new DpadKeyHandler is built and passed to o0 only when an input changed or
                    // R returned the g1.m_2.a marker. Otherwise the object returned by R is reused
                    // as the handler.
                    if (changedAny || keyHandler == emptyMarker) {
                        keyHandler = new app.ui.detail.DpadKeyHandler(previousEnabled, previousAction, nextEnabled, isExpanded,
                                nextAction);
                        composerImpl.o0(keyHandler);
                    }
                    w1.Modifier withKeys = o2.d_2.e(background, (Function1) keyHandler);
                    app.design.tokens.AppSpacing appSpacing = app.design.tokens.LayoutTokens.defaults;
                    float verticalPadding = 10;
                    // The chain order is background, then key handler, then padding taken from the
                    // spacing token's horizontal value and 10 vertically.
                    w1.Modifier padded = e0.b_2.v(withKeys, appSpacing.horizontalPadding, verticalPadding);
                    u2.u0_2 boxPolicy = e0.q_2.d(w1.b_2.a, false);
                    int keyHash = Long.hashCode(composerImpl.T);
                    g1.y1_2 locals = composerImpl.l();
                    w1.Modifier materialized = w1.a_2.c(composer, padded);
                    w2.j_2.b.getClass();
                    w2.h_2 nodeFactory = w2.i_2.b;
                    // Node emission runs in a fixed order. First h0, then k with nodeFactory when
                    // S is true or r0 when it is false. Then come H calls for measure policy,
                    // locals, key hash and modifier, with C for the composite key. The row below
                    // repeats this sequence.
                    composerImpl.h0();
                    if (composerImpl.S) {
                        composerImpl.k(nodeFactory);
                    } else {
                        composerImpl.r0();
                    }
                    w2.g_2 setMeasurePolicy = w2.i_2.f;
                    g1.h_2.H(composer, boxPolicy, setMeasurePolicy);
                    w2.g_2 setLocals = w2.i_2.e;
                    g1.h_2.H(composer, locals, setLocals);
                    Integer boxedKeyHash = keyHash;
                    w2.g_2 setKeyHash = w2.i_2.g;
                    g1.h_2.H(composer, boxedKeyHash, setKeyHash);
                    w2.d_2 setCompositeKey = w2.i_2.h;
                    g1.h_2.C(composer, setCompositeKey);
                    w2.g_2 setModifier = w2.i_2.d;
                    g1.h_2.H(composer, materialized, setModifier);
                    w1.Modifier reviewModifier = e0.b_2.y(fillMaxSize, 0.0F, 0.0F, verticalPadding, 0.0F, 11);
                    int currentIndex = this.index;
                    boolean indexChanged = composerImpl.d(currentIndex);
                    Object transitionSpec = composerImpl.R();
                    // The transition lambda is rebuilt as TargetIdPredicate(currentIndex, 12) only
                    // when d returns true for the index or R returned the marker.
                    if (indexChanged || transitionSpec == emptyMarker) {
                        transitionSpec = new com.sysalin.tv.data.local.TargetIdPredicate(currentIndex, 12);
                        composerImpl.o0(transitionSpec);
                    }
                    b2.FocusRequester hintFocusRequester = this.focusRequester;
                    b2.FocusRequester reviewFocusRequester = this.contentFocusRequester;
                    // v.j_2.a gets the review as its target, the index-keyed lambda, the label
                    // comment_overlay_transition, and a ReviewContent body holding the video, both
                    // focus requesters and the expanded flag.
                    v.j_2.a(review, reviewModifier, (Function1) transitionSpec, null, "comment_overlay_transition",
                            null, q1.x_2.d(1222260310, new app.ui.detail.ReviewContent(video, (b2.z_2) hintFocusRequester,
                                    (b2.z_2) reviewFocusRequester, isExpanded), composer), composer, 1597488, 40);
                    w1.i_2 hintAlignment = w1.b_2.c;
                    e0.v_2 boxScope = e0.v_2.a;
                    w1.n_2 modifierCompanion = w1.n_2.b;
                    w1.Modifier aligned = boxScope.a(modifierCompanion, hintAlignment);
                    // The same value goes to b_2.q for both the row and the logo modifier, so
                    // changing it moves both together.
                    float hintWidth = 168;
                    w1.Modifier hintModifier = y.l.o(b2.d_2.d(e0.b_2.y(
                            androidx.compose.foundation.layout.b_2.q(aligned, hintWidth), 0.0F, 6,
                            appSpacing.itemSpacing, 0.0F, 9), hintFocusRequester), false, null, 3);
                    Object focusProperties = composerImpl.R();
                    // Unlike the other remembered values, this one has no change check. It is
                    // built only when R returns the marker, so later invokes keep the requester
                    // captured the first time, even if contentFocusRequester differs.
                    if (focusProperties == emptyMarker) {
                        focusProperties = new FocusPropertiesLambda2(reviewFocusRequester, 19);
                        composerImpl.o0(focusProperties);
                    }
                    w1.Modifier rowModifier = b2.d_2.b(hintModifier, (Function1) focusProperties);
                    e0.a_2 startArrangement = e0.i_2.a;
                    e0.a0_2 rowPolicy = e0.y_2.a(e0.i_2.g(appSpacing.itemSpacing), w1.b_2.m, composer, 48);
                    int rowKeyHash = Long.hashCode(composerImpl.T);
                    g1.y1_2 rowLocals = composerImpl.l();
                    w1.Modifier rowMaterialized = w1.a_2.c(composer, rowModifier);
                    composerImpl.h0();
                    if (composerImpl.S) {
                        composerImpl.k(nodeFactory);
                    } else {
                        composerImpl.r0();
                    }
                    g1.h_2.H(composer, rowPolicy, setMeasurePolicy);
                    g1.h_2.H(composer, rowLocals, setLocals);
                    // m0.e1_2.x is passed the key hash and both key setters here, where the box
                    // made separate H and C calls.
                    m0.e1_2.x(rowKeyHash, composer, setKeyHash, composer, setCompositeKey);
                    g1.h_2.H(composer, rowMaterialized, setModifier);
                    i2.a_2 logo = c7.a_2.s(com.sysalin.livetv.R.drawable.trakt_logo_wordmark, composer);
                    String logoDescription = t6.g_2.C(com.sysalin.livetv.R.string.cd_trakt_logo, composer);
                    w1.Modifier logoModifier = androidx.compose.foundation.layout.b_2.q(modifierCompanion, hintWidth);
                    long white = d2.Color.d;
                    // The logo tint is d2.Color.b of white and 0.92; the back hint below uses the
                    // same call with 0.34.
                    long logoTint = d2.Color.b(white, 0.92F);
                    y.l.c(logo, logoDescription, logoModifier, null, null, 0.0F, new d2.r_2(logoTint, 5), composer,
                            1573256, 56);
                    String backHint = t6.g_2.C(com.sysalin.livetv.R.string.detail_comments_back_hint, composer);
                    w1.Modifier backHintModifier = e0.b_2.y(modifierCompanion, 18, 0.0F, 0.0F, 0.0F, 14);
                    g1.e3_2 typographyLocal = x5.k2_2.a;
                    // The hint style is the l_2 field of the object that j reads from the
                    // x5.k2_2.a local.
                    app.text.TextStyle backHintStyle = ((x5.j2_2) ((g1.ComposerImpl) composer).j(typographyLocal)).l_2;
                    x5.i2_2.b(backHint, backHintModifier, d2.Color.b(white, 0.34F), 0L, null, null, 0L, null, 0L, 0,
                            false, 0, 0, null, backHintStyle, composer, 432, 0, 65528);
                    // One p(true) goes with each node sequence opened above: the row first, then
                    // the box, the reverse of their opening order.
                    composerImpl.p(true);
                    composerImpl.p(true);
                } else {
                    composerImpl.X();
                }
                return Unit.INSTANCE;
            }
        }
    }
}

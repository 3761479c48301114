/*
 * Captures eleven values: a PlayerUiState, two b2.z_2 values, seven callbacks and a w1.q_2. On
 * invoke it forwards them unchanged to EpisodesPanelKt.EpisodesPanel, along with the first
 * argument cast to g1.n_2 and the value of g1.h_2.M(433). Each field is assigned once in the
 * constructor and read only in invoke.
 */
package app.player;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class PlayerControlsLambda implements Function2 {
    public final /* synthetic */ PlayerUiState uiState;
    public final /* synthetic */ b2.z_2 modifier;
    public final /* synthetic */ b2.z_2 contentModifier;
    public final /* synthetic */ Function0 onBack;
    public final /* synthetic */ Function0 onPlay;
    public final /* synthetic */ Function0 onPause;
    public final /* synthetic */ Function1 onSeek;
    public final /* synthetic */ Function1 onFocus;
    public final /* synthetic */ Function1 onSkip;
    public final /* synthetic */ Function1 onClose;
    public final /* synthetic */ w1.q_2 padding;

    public PlayerControlsLambda(PlayerUiState uiState, b2.z_2 modifier, b2.z_2 contentModifier,
                                Function0 onBack, Function0 onPlay, Function0 onPause, Function1 onSeek,
                                Function1 onFocus, Function1 onSkip, Function1 onClose, w1.q_2 padding, int startRestartGroup) {
        this.uiState = uiState;
        this.modifier = modifier;
        this.contentModifier = contentModifier;
        this.onBack = onBack;
        this.onPlay = onPlay;
        this.onPause = onPause;
        this.onSeek = onSeek;
        this.onFocus = onFocus;
        this.onSkip = onSkip;
        this.onClose = onClose;
        this.padding = padding;
    }

    /**
     * The second argument is unboxed and dropped, so a null or non-Integer value throws before
     * EpisodesPanel runs. Otherwise the only return value is Unit.INSTANCE.
     */
    public final Object invoke(Object a1, Object a2) {
        g1.n_2 composer = (g1.n_2) a1;
        ((Integer) a2).intValue();
        int startRestartGroup = g1.h_2.M(433);
        EpisodesPanelKt.EpisodesPanel(this.uiState, this.modifier, this.contentModifier, this.onBack, this.onPlay, this.onPause, this.onSeek, this.onFocus, this.onSkip, this.onClose, this.padding, composer, startRestartGroup);
        return Unit.INSTANCE;
    }
}

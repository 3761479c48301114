/*
 * A two-argument function that holds six values and forwards them, with the composer it receives,
 * to PlaybackOverlay.PlayerProgress. The six-argument constructor sets mode 0, in which invoke
 * first tests the incoming integer and calls X instead of forwarding when composerImpl.U returns
 * false. The seven-argument constructor sets mode 1, which always forwards and replaces the
 * incoming integer with g1.h_2.M(1).
 */
package app.player;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class PlayerSettingsLambda implements Function2 {

    public final int mode;
    public final PlayerViewModel state;
    public final b2.z_2 spec;
    public final b2.z_2 spec1;
    public final b2.z_2 spec2;
    public final Function0 onDecrease;
    public final Function0 onIncrease;

    public PlayerSettingsLambda(PlayerViewModel state, b2.z_2 spec, b2.z_2 spec1,
                                b2.z_2 spec2, Function0 onDecrease, Function0 onIncrease) {
        this.mode = 0;
        this.state = state;
        this.spec = spec;
        this.spec1 = spec1;
        this.spec2 = spec2;
        this.onDecrease = onDecrease;
        this.onIncrease = onIncrease;
    }

    public PlayerSettingsLambda(PlayerViewModel state, b2.z_2 spec, b2.z_2 spec1,
                                b2.z_2 spec2, Function0 onDecrease, Function0 onIncrease, int defaultsMask) {
        this.mode = 1;
        this.state = state;
        this.spec = spec;
        this.spec1 = spec1;
        this.spec2 = spec2;
        this.onDecrease = onDecrease;
        this.onIncrease = onIncrease;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        switch (this.mode) {
            case 0: {
                g1.n_2 composer = (g1.n_2) p1;
                int changed = (Integer) p2;
                // Only the low two bits matter: changed = 2 or 6 gives shouldRun false, while 0, 1
                // or 3 give true. Bit 0 goes to U as its own argument.
                boolean shouldRun = (changed & 3) != 2;
                g1.k0_2 composerImpl = (g1.k0_2) composer;
                if (composerImpl.U(changed & 1, shouldRun)) {
                    PlaybackOverlay.PlayerProgress(this.state, this.spec, this.spec1, this.spec2, this.onDecrease, this.onIncrease, composer, 0);
                } else {
                    composerImpl.X();
                }
                return Unit.INSTANCE;
            }
            default: {
                g1.n_2 composer = (g1.n_2) p1;
                ((Integer) p2).getClass();
                // Mode 1 forwards the value of M(1) whatever integer arrived in p2.
                int upd = g1.h_2.M(1);
                PlaybackOverlay.PlayerProgress(this.state, this.spec, this.spec1, this.spec2, this.onDecrease, this.onIncrease, composer, upd);
                return Unit.INSTANCE;
            }
        }
    }
}

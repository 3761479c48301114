/*
 * Repeats one of three composable calls that take only the stored q1.s_2 target, the first invoke
 * argument cast to g1.n_2, and g1.h_2.M(7). Kind 0 calls SettingsSectionCard, 1
 * PlayerDefaults.Content, and any other kind HomeContent. The same constant 7 is used for every
 * kind.
 */
package app.ui;

import app.home.HomeContentKt;
import app.ui3.PlayerDefaults;
import kotlin.Unit;

/**
 * Restart lambda for three composables that take only a content lambda.
 */
public final class ThreeWayLambda implements kotlin.jvm.functions.Function2 {
    public final int kind;
    public final q1.s_2 target;
    
    public ThreeWayLambda(q1.s_2 target, int flags, int kind) {
        this.target = target;
        this.kind=kind;
    }

    @Override
    public final Object invoke(Object p, Object p2) {
        g1.n_2 p11 = (g1.n_2) p;
        switch (kind) {
        case 0:
            SettingsScreensKt.SettingsSectionCard(target, p11, g1.h_2.M(7));
            return Unit.INSTANCE;
        case 1:
            PlayerDefaults.Content(target, p11, g1.h_2.M(7));
        	return Unit.INSTANCE;
        default:
            HomeContentKt.HomeContent(target, p11, g1.h_2.M(7));
    		return Unit.INSTANCE;
        }
    }


}

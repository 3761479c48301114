/*
 * Function2 that renders TrackingConnectionKt.BrandHeader with the stored TrackingBrand, icon and
 * String, after casting the first argument to g1.n_2. Both kind branches make the identical call,
 * so the chosen kind does not change what is rendered.
 */
package app.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class MenuItemRenderer implements Function2 {
    public final int kind;
    public final i2.a_2 action1;
    public final TrackingBrand action2;
    public final int action3;
    public final String action4;

    /**
     * i is stored as action3 and i2 as kind. The icon and text are stored in the reverse of their
     * field order.
     */
    public MenuItemRenderer(TrackingBrand menu, i2.a_2 icon, String str, int i, int i2) {
        this.kind = i2;
        this.action2 = menu;
        this.action1 = icon;
        this.action4 = str;
        this.action3 = i;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                g1.n_2 composer = (g1.n_2) obj;
                ((Integer) obj2).intValue();
                // action3 is ORed with 1 before g1.h_2.M, so 8 becomes 9.
                TrackingConnectionKt.BrandHeader(this.action2, this.action1, this.action4, composer, g1.h_2.M(this.action3 | 1));
                return Unit.INSTANCE;
            default:
                g1.n_2 composer2 = (g1.n_2) obj;
                ((Integer) obj2).intValue();
                TrackingConnectionKt.BrandHeader(this.action2, this.action1, this.action4, composer2, g1.h_2.M(this.action3 | 1));
                return Unit.INSTANCE;
        }
    }
}

package app.sidebar;

import app.account.DialogContent;
import app.player.FlagIds;
import app.ui3.ModuleIds;
import app.ui4.IndicatorKt;
import n7.g1_2;
import n7.n2_2;
import n7.z_2;

/**
 * Keeps the component and container it was built with. Every call to a() builds and returns a new
 * map.
 */
public final class ReflectionConfig implements Bindable, wb.a_2, wb.g_2, zb.a_2 {
    public final ServiceComponent scope;
    public final Container parent;

    public ReflectionConfig(ServiceComponent scope, Container parent) {
        this.scope = scope;
        this.parent = parent;
    }

    // Class names, each mapped to true, collected into an immutable map.
    public ac.b_2 a() {
        z_2.d(41, "expectedSize");
        // 41 equals the number of entries put below, and every key is distinct. Keep the size and
        // the entries in step when adding or removing a key.
        g1_2 builder = new g1_2(41);
        builder.c("ta.u", Boolean.TRUE);
        builder.c("ua.f0", Boolean.TRUE);
        builder.c("fb.o", Boolean.TRUE);
        builder.c("fb.x", Boolean.TRUE);
        builder.c("va.k", Boolean.TRUE);
        builder.c("ua.n0", Boolean.TRUE);
        builder.c("wa.w0", Boolean.TRUE);
        builder.c("wa.j1", Boolean.TRUE);
        builder.c("fb.g2", Boolean.TRUE);
        builder.c("fb.f3", Boolean.TRUE);
        builder.c("sa.j", Boolean.TRUE);
        builder.c("fb.x3", Boolean.TRUE);
        builder.c("wa.r2", Boolean.TRUE);
        builder.c("ya.r3", Boolean.TRUE);
        builder.c("fb.i7", Boolean.TRUE);
        builder.c("za.o0", Boolean.TRUE);
        // Static field reads; the values are not used.
        int classInit = ModuleIds.stable;
        builder.c("na.u4", Boolean.TRUE);
        classInit = ModuleIds.stable;
        builder.c("na.d6", Boolean.TRUE);
        builder.c("fb.ab", Boolean.TRUE);
        builder.c("fb.kb", Boolean.TRUE);
        builder.c("xa.h7", Boolean.TRUE);
        builder.c("ga.f2", Boolean.TRUE);
        classInit = IndicatorKt.stable;
        builder.c("oa.e3", Boolean.TRUE);
        builder.c("fb.xd", Boolean.TRUE);
        classInit = FlagIds.stable;
        builder.c("ab.pj", Boolean.TRUE);
        builder.c("cb.p0", Boolean.TRUE);
        builder.c("pa.z", Boolean.TRUE);
        builder.c("db.x1", Boolean.TRUE);
        builder.c("fb.ne", Boolean.TRUE);
        builder.c("ja.n0", Boolean.TRUE);
        builder.c("eb.w1", Boolean.TRUE);
        classInit = DialogContent.stable;
        builder.c("ta.s0", Boolean.TRUE);
        builder.c("fb.lh", Boolean.TRUE);
        builder.c("gb.z0", Boolean.TRUE);
        builder.c("fb.ii", Boolean.TRUE);
        builder.c("fb.ij", Boolean.TRUE);
        builder.c("hb.a0", Boolean.TRUE);
        builder.c("fb.dk", Boolean.TRUE);
        builder.c("fb.il", Boolean.TRUE);
        builder.c("fb.tl", Boolean.TRUE);
        builder.c("kb.x", Boolean.TRUE);
        n2_2 settings = builder.a(true);
        return new ac.b_2(settings);
    }
}

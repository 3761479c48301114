/*
 * Wraps a cast-member callback and one member as a no-argument function, so the pair can be passed
 * around as one action; each call hands the stored member to the callback once and returns
 * Unit.INSTANCE.
 */
package app.ui.detail;

import com.sysalin.tv.domain.model.MetaCastMember;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class CastMemberAction implements Function0<Unit> {
    private final int mode;
    private final Function1<? super MetaCastMember, Unit> onClick;
    private final MetaCastMember member;

    public CastMemberAction(Function1<? super MetaCastMember, Unit> onClick, MetaCastMember member, int mode) {
        this.mode = mode;
        this.onClick = onClick;
        this.member = member;
    }

    @Override
    public Unit invoke() {
        // Mode 0 and every other mode take the same path, so mode does not change the result.
        switch (mode) {
            case 0:
                this.onClick.invoke(this.member);
                return Unit.INSTANCE;
            default:
                this.onClick.invoke(this.member);
                return Unit.INSTANCE;
        }
    }
}

/*
 * Bundles what is needed when a cast member is chosen into a no-argument function. A call reports
 * the key to onSelect, then the member to onItemClick, and afterwards may set the shared
 * visibleState to false. The callbacks always run before the state is touched.
 */
package app.ui.detail;

import com.sysalin.tv.domain.model.MetaCastMember;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class CastMemberClickAction implements Function0<Unit> {
    private final int mode;
    private final Function1<? super String, Unit> onSelect;
    private final String key;
    private final Function1<? super MetaCastMember, Unit> onItemClick;
    private final MetaCastMember member;
    private final boolean hasProgress;
    private final int progress;
    /**
     * Written here only when hasProgress is true and progress is positive; the builder of this
     * action keeps its own reference to the same state.
     */
    private final g1.i1_2 visibleState;

    public CastMemberClickAction(Function1<? super String, Unit> onSelect, String key, Function1<? super MetaCastMember, Unit> onItemClick, MetaCastMember member, boolean hasProgress, int progress, g1.i1_2 visibleState, int mode) {
        this.mode = mode;
        this.onSelect = onSelect;
        this.key = key;
        this.onItemClick = onItemClick;
        this.member = member;
        this.hasProgress = hasProgress;
        this.progress = progress;
        this.visibleState = visibleState;
    }

    @Override
    public Unit invoke() {
        switch (mode) {
            case 0:
                this.onSelect.invoke(this.key);
                this.onItemClick.invoke(this.member);
                // Both conditions must hold: with hasProgress true and progress 5 the state
                // becomes false, while progress 0 or any negative value leaves it as it was.
                if (this.hasProgress && this.progress > 0) {
                    this.visibleState.setValue(false);
                }
                return Unit.INSTANCE;
            default:
                this.onSelect.invoke(this.key);
                this.onItemClick.invoke(this.member);
                if (this.hasProgress && this.progress > 0) {
                    this.visibleState.setValue(false);
                }
                return Unit.INSTANCE;
        }
    }
}

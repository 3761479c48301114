/*
 * A no-argument callback that reports a chosen video and then resets a shared selection holder.
 * invoke passes the stored Video to onSelect and afterwards sets selectedVideoState to null. The
 * kind value picks a switch branch, but each of the six branches runs the same two steps in the
 * same order.
 */
package app.ui.detail;

import com.sysalin.tv.domain.model.Video;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class ClearSelectionAction implements Function0 {

    public final int kind;

    public final Function1 onSelect;

    public final Video video;

    /**
     * Written on every invoke, and always with null.
     */
    public final g1.i1_2 selectedVideoState;

    public ClearSelectionAction(Function1 onSelect, Video video, g1.i1_2 selectedVideoState, int branch) {
        this.kind = branch;
        this.onSelect = onSelect;
        this.video = video;
        this.selectedVideoState = selectedVideoState;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                {
                    // onSelect runs before the holder is cleared, so selectedVideoState still
                    // holds its earlier value while the callback runs. If onSelect throws, the
                    // reset never happens.
                    onSelect.invoke(video);
                    selectedVideoState.setValue(null);
                    return Unit.INSTANCE;
                }
            case 1:
                {
                    onSelect.invoke(video);
                    selectedVideoState.setValue(null);
                    return Unit.INSTANCE;
                }
            case 2:
                {
                    onSelect.invoke(video);
                    selectedVideoState.setValue(null);
                    return Unit.INSTANCE;
                }
            case 3:
                {
                    onSelect.invoke(video);
                    selectedVideoState.setValue(null);
                    return Unit.INSTANCE;
                }
            case 4:
                {
                    onSelect.invoke(video);
                    selectedVideoState.setValue(null);
                    return Unit.INSTANCE;
                }
            default:
                {
                    onSelect.invoke(video);
                    selectedVideoState.setValue(null);
                    return Unit.INSTANCE;
                }
        }
    }
}

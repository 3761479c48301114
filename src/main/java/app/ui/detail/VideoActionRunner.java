/*
 * A no-argument action that, each time it is invoked, forwards its video, a coroutine scope, three
 * g1.i1_2 holders, a two-argument action and a callback to CatalogItem.handleVideoAction.
 */
package app.ui.detail;

import com.sysalin.tv.domain.model.Video;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

public final class VideoActionRunner implements Function0 {

    public final int mode;

    public final Function1 callback;

    public final Video video;

    public final CoroutineScope scope;

    public final g1.i1_2 watchedState;

    public final g1.i1_2 progressState;

    public final Function2 action;

    public final g1.i1_2 seasonState;

    /**
     * mode is the last constructor parameter and is stored first. callback is the first parameter
     * but becomes the last argument of handleVideoAction.
     */
    public VideoActionRunner(Function1 callback, Video video, CoroutineScope scope, g1.i1_2 watchedState, g1.i1_2 progressState, Function2 action, g1.i1_2 seasonState, int mode) {
        this.mode = mode;
        this.callback = callback;
        this.video = video;
        this.scope = scope;
        this.watchedState = watchedState;
        this.progressState = progressState;
        this.action = action;
        this.seasonState = seasonState;
    }

    @Override
    public final Object invoke() {
        int n = this.mode;
        Function2 action = this.action;
        g1.i1_2 seasonState = this.seasonState;
        // Mode 0 falls out of the switch, and mode 1 and any other value return from their own
        // arm. All three reach the same handleVideoAction call with the same arguments, so the
        // result does not depend on mode.
        switch (n) {
            default: {
                CatalogItem.handleVideoAction(video, scope, watchedState, progressState, action, seasonState, callback);
                return Unit.INSTANCE;
            }
            case 1:
                CatalogItem.handleVideoAction(video, scope, watchedState, progressState, action, seasonState, callback);
                return Unit.INSTANCE;
            case 0:
        }
        CatalogItem.handleVideoAction(video, scope, watchedState, progressState, action, seasonState, callback);
        return Unit.INSTANCE;
    }
}

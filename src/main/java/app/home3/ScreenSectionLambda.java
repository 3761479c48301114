/*
 * Replays a SectionRenderer.renderSection call with a stored back callback, three show flags, a
 * list and a top-item supplier. The stored flags word, with bit 1 forced on, is passed as the
 * changed argument.
 */
package app.home3;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ScreenSectionLambda implements Function2 {
    public final int $screenNumber;
    public final Function0 onBackClick;
    public final boolean showName;
    public final boolean showQREnabled;
    public final boolean showShuffle;
    public final List spaceItems;
    public final int switchEnabled;
    public final Function0 topItem;

    /**
     * switchEnabled holds the flags word and screenNumber selects the branch, even though the
     * field names suggest otherwise.
     */
    public ScreenSectionLambda(Function0 onBackClick, boolean showName, boolean showQREnabled, boolean showShuffle, List spaceItems, Function0 topItem, int switchEnabled, int screenNumber) {
        this.$screenNumber = screenNumber;
        this.onBackClick = onBackClick;
        this.showName = showName;
        this.showQREnabled = showQREnabled;
        this.showShuffle = showShuffle;
        this.spaceItems = spaceItems;
        this.topItem = topItem;
        this.switchEnabled = switchEnabled;
    }

    @Override
    public final Object invoke(Object composerObj, Object changedObj) {
        g1.n_2 composer = (g1.n_2) composerObj;
        // Bit 1 is forced on before M. For example, a stored value of 0 becomes 1.
        int changed = g1.h_2.M(this.switchEnabled | 1);
        // Both branches make the same renderSection call, so screenNumber does not change the
        // result.
        switch (this.$screenNumber) {
            case 0:
                SectionRenderer.renderSection(this.onBackClick, this.showName, this.showQREnabled, this.showShuffle, this.spaceItems, this.topItem, composer, changed);
                break;
            default:
                SectionRenderer.renderSection(this.onBackClick, this.showName, this.showQREnabled, this.showShuffle, this.spaceItems, this.topItem, composer, changed);
                break;
        }
        return Unit.INSTANCE;
    }
}

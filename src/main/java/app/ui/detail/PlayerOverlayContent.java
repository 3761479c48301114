/*
 * Keeps the arguments for EpisodeUtils.PlayerOverlay and makes that call when invoked with a
 * composer. The arguments are a ContentKey, optional season and episode numbers, an index, a
 * title, enabled and focused flags, two click callbacks and six content lambdas.
 */
package app.ui.detail;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function14;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.functions.Function4;

public final class PlayerOverlayContent implements Function2 {

    public final ContentKey state;

    public final Integer seasonNumber;

    public final Integer episodeNumber;

    public final int index;

    public final String title;

    public final boolean enabled;

    public final boolean focused;

    public final Function0 onClick;

    public final Function0 onLongClick;

    public final Function3 itemContent;

    public final Function4 headerContent;

    public final Function3 footerContent;

    public final Function14 cellContent;

    public final Function14 rowContent;

    public final Function14 gridContent;

    public final int flags;

    /**
     * seasonNumber and episodeNumber are boxed Integers and are passed on as they are, null
     * included. flags is stored unchanged.
     */
    public PlayerOverlayContent(ContentKey state, Integer seasonNumber, Integer episodeNumber, int index, String title, boolean enabled, boolean focused, Function0 onClick, Function0 onLongClick, Function3 itemContent, Function4 headerContent, Function3 footerContent, Function14 cellContent, Function14 rowContent, Function14 gridContent, int changed, int flags) {
        this.state = state;
        this.seasonNumber = seasonNumber;
        this.episodeNumber = episodeNumber;
        this.index = index;
        this.title = title;
        this.enabled = enabled;
        this.focused = focused;
        this.onClick = onClick;
        this.onLongClick = onLongClick;
        this.itemContent = itemContent;
        this.headerContent = headerContent;
        this.footerContent = footerContent;
        this.cellContent = cellContent;
        this.rowContent = rowContent;
        this.gridContent = gridContent;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        ((Number)changed).intValue();
        // The call gets g1.h_2.M(1) as a fixed value in the second-to-last slot and the stored
        // flags, not ORed with 1, in the last. The composer's changed argument is unboxed and
        // otherwise ignored.
        EpisodeUtils.PlayerOverlay(this.state, this.seasonNumber, this.episodeNumber, this.index, this.title, this.enabled, this.focused, this.onClick, this.onLongClick, this.itemContent, this.headerContent, this.footerContent, this.cellContent, this.rowContent, this.gridContent, (g1.n_2)composer, g1.h_2.M(1), this.flags);
        return Unit.INSTANCE;
    }
}

/*
 * Stores four arguments plus a change-flag integer for one of eleven composable calls, and replays
 * that call when invoked with a composer. The kind picks both the callee and how the untyped
 * fields first to fourth are cast. Each constructor's argument order must line up with the casts
 * in the matching case, or invoke fails with ClassCastException. Ten branches pass changedFlags
 * with bit 0 set through M; kind 8 passes M(1) and the raw changedFlags as separate arguments.
 */
package app.player;

import androidx.media3.common.Player;

import coil3.compose.AsyncImagePainter;

import java.util.List;

import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class DelegateLambda implements Function2 {
    public final int kind;
    public final Object first;
    public final Object third;
    public final Object fourth;
    public final Object second;
    /**
     * Example: a stored 6 is forwarded as M(7) by every branch except kind 8, which passes 6
     * unchanged alongside M(1).
     */
    public final int changedFlags;

    /**
     * Fixes kind 1. Third holds the focus requester, and fourth then second hold the two
     * callbacks, in the order showEpisodesPane receives them.
     */
    public DelegateLambda(EpisodesPanelState first, b2.FocusRequester third, Function1 fourth, Function1 second,
            int changedFlags) {
        this.kind = 1;
        this.first = first;
        this.third = third;
        this.fourth = fourth;
        this.second = second;
        this.changedFlags = changedFlags;
    }

    /**
     * Fixes kind 4; the settings UI goes to first, where the P2pSettingsPanel branch reads it.
     */
    public DelegateLambda(app.ui.P2pSettingsUi first, Function1 fourth, Function1 second, Function0 third,
            int changedFlags) {
        this.kind = 4;
        this.first = first;
        this.fourth = fourth;
        this.second = second;
        this.third = third;
        this.changedFlags = changedFlags;
    }

    /**
     * The caller chooses kind; the arguments land in first, second, third and fourth in order.
     */
    public DelegateLambda(Object obj, Object obj2, Object obj3, Function function, int changedFlags, int kind) {
        this.kind = kind;
        this.first = obj;
        this.second = obj2;
        this.third = obj3;
        this.fourth = function;
        this.changedFlags = changedFlags;
    }

    /**
     * Differs from the constructor above only in putting its third argument, a Function1, into
     * fourth and its fourth argument into third.
     */
    public DelegateLambda(Object obj, Object obj2, Function1 function1, Object obj3, int changedFlags, int kind) {
        this.kind = kind;
        this.first = obj;
        this.second = obj2;
        this.fourth = function1;
        this.third = obj3;
        this.changedFlags = changedFlags;
    }

    /**
     * Fixes kind 8; the int i is not stored.
     */
    public DelegateLambda(String first, td.TextColors second, app.text.TextStyle third, kd.TextOptions fourth, int i,
            int changedFlags) {
        this.kind = 8;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0: {
                g1.Composer composer = (g1.Composer) obj;
                ((Number) obj2).intValue();
                // Kind 0 reads first as a List and second as an Integer.
                EpisodesPanelKt.showSeasonTabs((List) this.first, (Integer) this.second, (b2.FocusRequester) this.third,
                        (Function1) this.fourth, composer, g1.h_2.M(this.changedFlags | 1));
                return Unit.INSTANCE;
            }
            case 1: {
                g1.Composer composer2 = (g1.Composer) obj;
                ((Number) obj2).intValue();
                EpisodesPanelKt.showEpisodesPane((EpisodesPanelState) this.first, (b2.FocusRequester) this.third,
                        (Function1) this.fourth, (Function1) this.second, composer2,
                        g1.h_2.M(this.changedFlags | 1));
                return Unit.INSTANCE;
            }
            case 2: {
                g1.Composer composer3 = (g1.Composer) obj;
                ((Number) obj2).intValue();
                int updatedFlags = g1.h_2.M(this.changedFlags | 1);
                // Kind 2 passes second without a cast, so any object is accepted there.
                e5.e_2.a((Boolean) this.first, this.second, (androidx.lifecycle.LifecycleOwner) this.third,
                        (Function1) this.fourth, composer3, updatedFlags);
                return Unit.INSTANCE;
            }
            case 3: {
                g1.Composer composer4 = (g1.Composer) obj;
                ((Number) obj2).intValue();
                // Kind 3 is the only branch that reads first as a P2pSettingsState, while kind 4
                // reads first as a P2pSettingsUi. P2pSettingsState is the torrent settings (a mend).
                app.ui.ContinueWatchingSection.P2pSettingsContent((com.sysalin.tv.core.torrent.TorrentSettingsData) this.first,
                        (app.ui.P2pSettingsUi) this.second, (Function1) this.fourth, (Function0) this.third, composer4,
                        g1.h_2.M(this.changedFlags | 1));
                return Unit.INSTANCE;
            }
            case 4: {
                g1.Composer composer5 = (g1.Composer) obj;
                ((Number) obj2).intValue();
                // Kind 4 reads first as the P2pSettingsUi, fourth and second as Function1
                // callbacks, and third as a Function0.
                app.ui.ContinueWatchingSection.P2pSettingsPanel((app.ui.P2pSettingsUi) this.first, (Function1) this.fourth,
                        (Function1) this.second, (Function0) this.third, composer5,
                        g1.h_2.M(this.changedFlags | 1));
                return Unit.INSTANCE;
            }
            case 5: {
                g1.Composer composer6 = (g1.Composer) obj;
                ((Number) obj2).intValue();
                app.ui.SettingsComponents.SettingsActionRow((String) this.first, (Function0) this.second,
                        (w1.Modifier) this.third, (Function0) this.fourth, composer6,
                        g1.h_2.M(this.changedFlags | 1));
                return Unit.INSTANCE;
            }
            case 6: {
                g1.Composer composer7 = (g1.Composer) obj;
                ((Number) obj2).intValue();
                app.ui.TrackingConnectionKt.BrandDialog((app.ui.TrackingBrand) this.first, (AsyncImagePainter) this.second,
                        (Function0) this.third, (q1.s_2) this.fourth, composer7, g1.h_2.M(this.changedFlags | 1));
                return Unit.INSTANCE;
            }
            case 7: {
                g1.Composer composer8 = (g1.Composer) obj;
                ((Number) obj2).intValue();
                app.ondemand.HomeComposablesKt.VodRow((app.ondemand.VodItem) this.first, (app.ondemand.CatalogRepository) this.second,
                        (Function0) this.third, (Function3) this.fourth, composer8, g1.h_2.M(this.changedFlags | 1));
                return Unit.INSTANCE;
            }
            case 8: {
                g1.Composer composer9 = (g1.Composer) obj;
                ((Number) obj2).intValue();
                // Kind 8 is the only branch that leaves changedFlags untouched and passes it after
                // M(1).
                app.privavia.AddonMatcher.AddonText((String) this.first, (td.TextColors) this.second, (app.text.TextStyle) this.third,
                        (kd.TextOptions) this.fourth, composer9, g1.h_2.M(1), this.changedFlags);
                return Unit.INSTANCE;
            }
            case 9: {
                g1.Composer composer10 = (g1.Composer) obj;
                ((Number) obj2).intValue();
                // Kind 9 reads third as the PlayerResizeMode and fourth as a Function0.
                app.ui3.HomeUiUtils.PlayerSurface((Player) this.first, (w1.Modifier) this.second,
                        (PlayerResizeMode) this.third, (Function0) this.fourth, composer10,
                        g1.h_2.M(this.changedFlags | 1));
                return Unit.INSTANCE;
            }
            // Any kind not matched above, including values past 9 or negative ones, ends here.
            // Third is cast to String and passed last, after the Function1 from fourth.
            default: {
                g1.Composer composer11 = (g1.Composer) obj;
                ((Number) obj2).intValue();
                app.collections.CollectionUi.CollectionInput((String) this.first, (String) this.second, (Function1) this.fourth,
                        (String) this.third, composer11, g1.h_2.M(this.changedFlags | 1));
                return Unit.INSTANCE;
            }
        }
    }
}

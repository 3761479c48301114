/*
 * Holds every value needed to draw ChannelComposables.ChannelOverlay for a live channel and
 * replays them into that call when invoked with a Composer. The overlay receives the channel, the
 * guide block, title, subtitle, settings, position, live flag, player, label, enabled flag,
 * language, resolution, quality and both callbacks, then the composer and fixed changed flags.
 * Both values of variant lead to the identical call, so variant does not change what is drawn.
 */
package app.ui3;

import androidx.media3.common.Player;

import app.livetv2.LiveChannel;
import app.livetv2.LiveTvSettings;
import runtime.Composer;
import runtime.Updater;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class PlayerContent implements Function2 {
    public final Function0 onClick;
    public final Function1 onResult;
    public final LiveChannel stream;
    public final String title;
    public final String subtitle;
    public final LiveTvSettings source;
    public final long positionMs;
    public final boolean isLive;
    public final Player player;
    public final String label;
    public final boolean isEnabled;
    public final String languageCode;
    public final String resolution;
    public final String quality;
    public final GuideBlock channel;
    public final int variant;

    /**
     * variant comes from the last argument, and the int just before it is not stored. positionMs
     * is kept as the raw long that was given.
     */
    public PlayerContent(LiveChannel liveChannel, GuideBlock guideBlock, String str, String str2, LiveTvSettings liveTvSettings, long j, boolean z, Player player, String str3, boolean z2, String str4, String str5, String str6, Function0 function0, Function1 function1, int i, int i2) {
        this.variant = i2;
        this.stream = liveChannel;
        this.channel = guideBlock;
        this.title = str;
        this.subtitle = str2;
        this.source = liveTvSettings;
        this.positionMs = j;
        this.isLive = z;
        this.player = player;
        this.label = str3;
        this.isEnabled = z2;
        this.languageCode = str4;
        this.resolution = str5;
        this.quality = str6;
        this.onClick = function0;
        this.onResult = function1;
    }

    @Override 
    public final Object invoke(Object obj, Object obj2) {
        switch (this.variant) {
            // The incoming flag value is only read as an Integer. ChannelOverlay always gets
            // updateChangedFlags(1), whatever the caller passed.
            case 0:
                ((Integer) obj2).intValue();
                ChannelComposables.ChannelOverlay(this.stream, this.channel, this.title, this.subtitle, this.source, this.positionMs, this.isLive, this.player, this.label, this.isEnabled, this.languageCode, this.resolution, this.quality, this.onClick, this.onResult, (Composer) obj, Updater.updateChangedFlags(1));
                return Unit.INSTANCE;
            default:
                ((Integer) obj2).intValue();
                ChannelComposables.ChannelOverlay(this.stream, this.channel, this.title, this.subtitle, this.source, this.positionMs, this.isLive, this.player, this.label, this.isEnabled, this.languageCode, this.resolution, this.quality, this.onClick, this.onResult, (Composer) obj, Updater.updateChangedFlags(1));
                return Unit.INSTANCE;
        }
    }
}

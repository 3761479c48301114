/*
 * Makes one of four calls with the held PlaybackSettings and callback, chosen by mode. Mode 0
 * calls PlaybackSourceSection, modes 1 and 2 both call PlaybackSourceOption with identical
 * arguments, mode 3 calls ContinueWatchingSettings, and any other value calls
 * ContinueWatchingOptions. For every mode the first invoke argument is cast to g1.n_2 and the
 * second must be an Integer, checked before the switch.
 */
package app.ui;

import com.sysalin.tv.data.local.PlaybackSettings;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class StateLambda implements Function2 {
    public final int mode;
    public final PlaybackSettings source;
    public final Function1 callback;
    public final int position;

    /**
     * The parameter order differs from the field order: mode comes last here.
     */
    public StateLambda(PlaybackSettings source, Function1 callback, int position, int mode) {
        this.mode = mode;
        this.source = source;
        this.callback = callback;
        this.position = position;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        int flags = this.mode;
        g1.n_2 composer = (g1.n_2) o;
        ((Integer) o1).intValue();
        switch (flags) {
            case 0: {
                // position supplies the bits. Bit 0 is set first, so position 2 becomes 3, before
                // g1.h_2.M.
                int bits = g1.h_2.M(this.position | 1);
                PlaybackSourceSectionKt.PlaybackSourceSection(this.source, this.callback, composer, bits);
                return Unit.INSTANCE;
            }
            case 1: {
                int bits = g1.h_2.M(this.position | 1);
                PlaybackSourceSectionKt.PlaybackSourceOption(this.source, this.callback, composer, bits);
                return Unit.INSTANCE;
            }
            case 2: {
                int bits = g1.h_2.M(this.position | 1);
                PlaybackSourceSectionKt.PlaybackSourceOption(this.source, this.callback, composer, bits);
                return Unit.INSTANCE;
            }
            case 3: {
                int bits = g1.h_2.M(this.position | 1);
                ContinueWatchingSection.ContinueWatchingSettings(this.source, this.callback, composer, bits);
                return Unit.INSTANCE;
            }
            default: {
                int bits = g1.h_2.M(this.position | 1);
                ContinueWatchingSection.ContinueWatchingOptions(this.source, this.callback, composer, bits);
                return Unit.INSTANCE;
            }
        }
    }
}

/*
 * Builds a lookup table from ChannelSection ordinal slots to case numbers 1 to 10, stored in a
 * field named for CatchupStatus. Only NoSuchFieldError is caught around each store.
 */
package app.ui3;

public abstract class TimelineSwitchMap {
    public static final int[] $SwitchMap$na$CatchupStatus;

    // Ordinals are fixed; reading TIMELINE makes sure the enum is initialized.
    static {
        // Indices are hard-coded, so reordering ChannelSection changes which case each status
        // reaches; slot 0 gets case 10 and slot 1 gets case 1.
        int[] map = new int[ChannelSection.values().length];
        // The enum needs at least ten constants. With fewer, a store throws
        // ArrayIndexOutOfBoundsException, which the catch does not handle, and class
        // initialization fails.
        try {
            ChannelSection status = ChannelSection.TIMELINE;
            map[1] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            ChannelSection status = ChannelSection.TIMELINE;
            map[3] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            ChannelSection status = ChannelSection.TIMELINE;
            // Slots 2 and 3 are filled crosswise: slot 3 holds 2 and slot 2 holds 3. A switch
            // indexing map by ordinal 2 therefore reaches case 3.
            map[2] = 3;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            ChannelSection status = ChannelSection.TIMELINE;
            map[4] = 4;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            ChannelSection status = ChannelSection.TIMELINE;
            map[5] = 5;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            ChannelSection status = ChannelSection.TIMELINE;
            map[6] = 6;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            ChannelSection status = ChannelSection.TIMELINE;
            map[7] = 7;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            ChannelSection status = ChannelSection.TIMELINE;
            map[8] = 8;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            ChannelSection status = ChannelSection.TIMELINE;
            map[9] = 9;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            ChannelSection status = ChannelSection.TIMELINE;
            map[0] = 10;
        } catch (NoSuchFieldError ignored) {
        }
        // Slots above 9, if the enum has any, stay 0, a value that none of the cases here use.
        $SwitchMap$na$CatchupStatus = map;
    }
}

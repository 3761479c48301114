/*
 * Builds int tables indexed by Dv7Mode ordinal once, at class load. It publishes the second table
 * as $SwitchMap$video$DolbyVisionMode, so switch code can turn an ordinal into a small case
 * number.
 */
package app.player;

public abstract class PlayerModeSwitchMap {
    public static final int[] $SwitchMap$video$DolbyVisionMode;

    // Ordinal lookup tables for enum switches; only the player mode table is published.
    static {
        int[] modeTable = new int[com.sysalin.tv.data.local.Dv7Mode.values().length];
        try {
            modeTable[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            com.sysalin.tv.data.local.Dv7Mode mode = com.sysalin.tv.data.local.Dv7Mode.OFF;
            modeTable[1] = 2;
        } catch (NoSuchFieldError e) {}
        // Ordinals 0, 1, 3, 4 and 2 map to 1, 2, 3, 4 and 5; for example, ordinal 2 gives case 5.
        // Any slot left unset stays 0. Each store sits in its own try, so a NoSuchFieldError skips
        // only that one entry.
        int[] playerModeTable = new int[com.sysalin.tv.data.local.Dv7Mode.values().length];
        try {
            playerModeTable[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            Object companion = com.sysalin.tv.data.local.Dv7Mode.Companion;
            playerModeTable[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            Object companion = com.sysalin.tv.data.local.Dv7Mode.Companion;
            playerModeTable[3] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            Object companion = com.sysalin.tv.data.local.Dv7Mode.Companion;
            playerModeTable[4] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            Object companion = com.sysalin.tv.data.local.Dv7Mode.Companion;
            playerModeTable[2] = 5;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$video$DolbyVisionMode = playerModeTable;
    }
}

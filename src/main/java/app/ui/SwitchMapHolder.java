/*
 * Once at class initialisation, builds several int tables for enum switches and stores two of them
 * in public static fields: one for SourceKey and one for LibrarySourceMode. Slots that are not
 * written stay 0. Each store has its own try, so a NoSuchFieldError for one constant leaves only
 * that slot at 0 and the other stores still run.
 */
package app.ui;

import com.sysalin.tv.domain.model.LibrarySourceMode;
import app.library.SourceKey;

// Ordinal lookup tables for the enum switches of the library settings.
public abstract class SwitchMapHolder {
    public static final int[] $SwitchMap$sources$SourceKind;
    public static final int[] $SwitchMap$com$sysalin$tv$data$local$LibrarySourcePreference;

    static {
        // SourceKey slots 0, 1 and 2 are written by fixed position with 1, 2 and 3, so SourceKey
        // needs at least three constants.
        int[] is = new int[SourceKey.values().length];
        try {
            is[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            SourceKey.Companion companion = SourceKey.Companion;
            is[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            SourceKey.Companion companion = SourceKey.Companion;
            is[2] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$sources$SourceKind = is;
        // is1 fills LibrarySourceMode slots 0 to 3 by fixed position with 1 to 4, so that enum
        // needs at least four constants.
        int[] is1 = new int[LibrarySourceMode.values().length];
        try {
            is1[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            is1[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            is1[2] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            is1[3] = 4;
        } catch (NoSuchFieldError e) {}
        int[] is2 = new int[LibrarySourceMode.values().length];
        try {
            // Keyed by ordinal(), so reordering LibrarySourceMode still maps TRAKT, IXRIVO, PRIVAVIA
            // and LOCAL to 1 through 4.
            is2[LibrarySourceMode.TRAKT.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            is2[LibrarySourceMode.IXRIVO.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            is2[LibrarySourceMode.PRIVAVIA.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            is2[LibrarySourceMode.LOCAL.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        // The ordinal-keyed is2, not the position-keyed is1, becomes the LibrarySourcePreference
        // field, so lookups follow the named constants.
        $SwitchMap$com$sysalin$tv$data$local$LibrarySourcePreference = is2;
        // is3 repeats the positional SourceKey mapping of 0..2 to 1..3, and is4 repeats the
        // positional LibrarySourceMode mapping of 0..3 to 1..4.
        int[] is3 = new int[SourceKey.values().length];
        try {
            is3[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            SourceKey provider = SourceKey.TRAKT;
            is3[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            SourceKey provider = SourceKey.TRAKT;
            is3[2] = 3;
        } catch (NoSuchFieldError e) {}
        int[] is4 = new int[LibrarySourceMode.values().length];
        try {
            is4[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            is4[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            is4[2] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            is4[3] = 4;
        } catch (NoSuchFieldError e) {}
    }
}

/*
 * Orders two objects by a delegate comparator and, only on a tie, by a tie-breaker chosen with
 * mode. Mode 0 treats both objects as TmdbVideoResult and ranks their ISO 639-1 codes against the
 * String held in key through MediaUtils.languageRank. Every other mode treats them as LibraryEntry
 * and compares display names with the Comparator held in key. All casts happen inside compare, so
 * the caller must match key's type and the element type to the mode.
 */
package app.data.youtube;

import com.sysalin.tv.data.remote.api.TmdbVideoResult;
import com.sysalin.tv.domain.model.LibraryEntry;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;
import kotlin.text.StringsKt;


public final class SortComparator implements Comparator {
    /**
     * 0 selects the language tie-break; any other value selects the name tie-break.
     */
    public final int mode;
    /**
     * Primary ordering; whenever its result is non-zero, that result is returned unchanged.
     */
    public final Comparator delegate;
    /**
     * Holds a String in mode 0 and a Comparator of Strings otherwise. In mode 0 it is cast on
     * every call; in other modes it is cast only when the delegate ties.
     */
    public final Object key;

    /**
     * Arguments come in the order delegate, key, mode, which differs from the field order.
     */
    public SortComparator(Comparator comparator, Object obj, int i) {
        this.mode = i;
        this.delegate = comparator;
        this.key = obj;
    }

    @Override // java.util.Comparator
    public final int compare(Object obj, Object obj2) {
        int i;
        switch (this.mode) {
            case 0:
                String str = (String) this.key;
                int compare = ((Comparator) this.delegate).compare(obj, obj2);
                // Lower rank sorts first. With a delegate tie and ranks 1 and 3, compareValues
                // returns a negative number, so obj comes before obj2.
                return compare == 0 ? ComparisonsKt.compareValues(Integer.valueOf(MediaUtils.INSTANCE.languageRank(str, ((TmdbVideoResult) obj).getIso6391())), Integer.valueOf(MediaUtils.INSTANCE.languageRank(str, ((TmdbVideoResult) obj2).getIso6391()))) : compare;
            case 1:
                // Every mode compares with the delegate first. Mode values outside 0 to 4 take the
                // default branch.
                i = ((Comparator) this.delegate).compare(obj, obj2);
                if (i == 0) {
                    Comparator comparator = (Comparator) this.key;
                    LibraryEntry libraryEntry = (LibraryEntry) obj;
                    String name = libraryEntry.getName();
                    // A blank name, empty or only whitespace, falls back to the id, so an entry
                    // named "  " with id "abc" compares as "abc".
                    if (StringsKt.isBlank(name)) {
                        name = libraryEntry.getId();
                    }
                    LibraryEntry libraryEntry2 = (LibraryEntry) obj2;
                    String name2 = libraryEntry2.getName();
                    if (StringsKt.isBlank(name2)) {
                        name2 = libraryEntry2.getId();
                    }
                    // The key comparator's result replaces the tie; it may still be 0, which
                    // leaves the two entries equal.
                    i = comparator.compare(name, name2);
                    break;
                }
                break;
            case 2:
                i = ((Comparator) this.delegate).compare(obj, obj2);
                if (i == 0) {
                    Comparator comparator2 = (Comparator) this.key;
                    LibraryEntry libraryEntry3 = (LibraryEntry) obj;
                    String name3 = libraryEntry3.getName();
                    if (StringsKt.isBlank(name3)) {
                        name3 = libraryEntry3.getId();
                    }
                    LibraryEntry libraryEntry4 = (LibraryEntry) obj2;
                    String name4 = libraryEntry4.getName();
                    if (StringsKt.isBlank(name4)) {
                        name4 = libraryEntry4.getId();
                    }
                    i = comparator2.compare(name3, name4);
                    break;
                }
                break;
            case 3:
                i = ((Comparator) this.delegate).compare(obj, obj2);
                if (i == 0) {
                    Comparator comparator3 = (Comparator) this.key;
                    LibraryEntry libraryEntry5 = (LibraryEntry) obj;
                    String name5 = libraryEntry5.getName();
                    if (StringsKt.isBlank(name5)) {
                        name5 = libraryEntry5.getId();
                    }
                    LibraryEntry libraryEntry6 = (LibraryEntry) obj2;
                    String name6 = libraryEntry6.getName();
                    if (StringsKt.isBlank(name6)) {
                        name6 = libraryEntry6.getId();
                    }
                    i = comparator3.compare(name5, name6);
                    break;
                }
                break;
            case 4:
                i = ((Comparator) this.delegate).compare(obj, obj2);
                if (i == 0) {
                    Comparator comparator4 = (Comparator) this.key;
                    LibraryEntry libraryEntry7 = (LibraryEntry) obj;
                    String name7 = libraryEntry7.getName();
                    if (StringsKt.isBlank(name7)) {
                        name7 = libraryEntry7.getId();
                    }
                    LibraryEntry libraryEntry8 = (LibraryEntry) obj2;
                    String name8 = libraryEntry8.getName();
                    if (StringsKt.isBlank(name8)) {
                        name8 = libraryEntry8.getId();
                    }
                    i = comparator4.compare(name7, name8);
                    break;
                }
                break;
            default:
                // Repeats the mode 1 logic exactly, so every mode other than 0 sorts the same way.
                i = ((Comparator) this.delegate).compare(obj, obj2);
                if (i == 0) {
                    Comparator comparator5 = (Comparator) this.key;
                    LibraryEntry libraryEntry9 = (LibraryEntry) obj;
                    String name9 = libraryEntry9.getName();
                    if (StringsKt.isBlank(name9)) {
                        name9 = libraryEntry9.getId();
                    }
                    LibraryEntry libraryEntry10 = (LibraryEntry) obj2;
                    String name10 = libraryEntry10.getName();
                    if (StringsKt.isBlank(name10)) {
                        name10 = libraryEntry10.getId();
                    }
                    i = comparator5.compare(name9, name10);
                    break;
                }
                break;
        }
        // Modes 1 and up return here; mode 0 returned directly from its case.
        return i;
    }
}

/*
 * One Comparator class serving several sort orders, chosen by the kind given to the constructor.
 * The orders are: episode number for Video, season for WatchProgress, largest lastWatched first
 * for WatchProgress, the first value of a Pair, and the value of a Map.Entry. Each branch casts
 * both arguments, so an instance may only be used on the element type its kind expects.
 */
package app.ui.detail;

import com.sysalin.tv.domain.model.Video;
import com.sysalin.tv.domain.model.WatchProgress;

import java.util.Comparator;
import java.util.Map;

import kotlin.Pair;
import kotlin.comparisons.ComparisonsKt;

public final class MetaComparator implements Comparator {

    public final int kind;

    public MetaComparator(int branch) {
        this.kind = branch;
    }

    @Override
    public final int compare(Object o, Object o1) {
        switch (this.kind) {
            case 0:
                // Kinds 0, 1 and 6 sort by episode in ascending order. compareValues places a null
                // episode before any number.
                return ComparisonsKt.compareValues(((Video)o).getEpisode(), ((Video)o1).getEpisode());
            case 1:
                return ComparisonsKt.compareValues(((Video)o).getEpisode(), ((Video)o1).getEpisode());
            case 2:
                {
                    // A missing season counts as 0, so null and 0 tie, and both come before season
                    // 1.
                    Integer zero = 0;
                    Integer season = ((WatchProgress)o).getSeason();
                    Integer season0 = season == null ? zero : season;
                    Integer season1 = ((WatchProgress)o1).getSeason();
                    return ComparisonsKt.compareValues(season0, season1 != null ? season1 : zero);
                }
            case 3:
                return ComparisonsKt.compareValues((Comparable)((Pair)o).getFirst(), (Comparable)((Pair)o1).getFirst());
            case 4:
                {
                    // The arguments are swapped, so a larger lastWatched sorts first: 200 comes
                    // before 100. A null lastWatched sorts after every non-null one.
                    Long lastWatched = ((WatchProgress)o1).getLastWatched();
                    return ComparisonsKt.compareValues(lastWatched, ((WatchProgress)o).getLastWatched());
                }
            case 5:
                return ComparisonsKt.compareValues((Comparable)((Map.Entry)o).getValue(), (Comparable)((Map.Entry)o1).getValue());
            case 6:
                return ComparisonsKt.compareValues(((Video)o).getEpisode(), ((Video)o1).getEpisode());
            default:
                {
                    Long lastWatched = ((WatchProgress)o1).getLastWatched();
                    return ComparisonsKt.compareValues(lastWatched, ((WatchProgress)o).getLastWatched());
                }
        }
    }
}

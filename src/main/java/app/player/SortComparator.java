/*
 * Compares two items by the key chosen through kind and leaves the comparison itself to
 * ComparisonsKt.compareValues. Both arguments are cast to the same type, so sorting a list that
 * mixes Video, CuesWithTiming and SubtitleCue fails with ClassCastException.
 */
package app.player;

import androidx.media3.extractor.text.CuesWithTiming;

import com.sysalin.tv.domain.model.Video;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

/**
 * Shared comparator: kind 0 orders videos by season, 1 and 2 by episode (missing numbers last),
 * 3 and 4 order cues by start time, any other kind orders subtitle cues by start time.
 */
public final class SortComparator implements Comparator {
    public final int kind;

    public SortComparator(int i) {
        this.kind = i;
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                // A null season becomes Integer.MAX_VALUE, so seasons 2, null, 1 sort as 1, 2,
                // null. A real season of MAX_VALUE ties with null.
                Integer valueOf = Integer.valueOf(Integer.MAX_VALUE);
                Integer season = ((Video) obj).getSeason();
                if (season != null) {
                    valueOf = season;
                }
                Integer season2 = ((Video) obj2).getSeason();
                if (season2 == null) {
                    season2 = Integer.valueOf(Integer.MAX_VALUE);
                }
                return ComparisonsKt.compareValues(valueOf, season2);
            case 1:
                // Kinds 1 and 2 apply the same null-to-MAX_VALUE mapping to episode numbers, so a
                // null episode ranks after episode 7.
                Integer valueOf2 = Integer.valueOf(Integer.MAX_VALUE);
                Integer num = ((Video) obj).getEpisode();
                if (num != null) {
                    valueOf2 = num;
                }
                Integer episode = ((Video) obj2).getEpisode();
                if (episode == null) {
                    episode = Integer.valueOf(Integer.MAX_VALUE);
                }
                return ComparisonsKt.compareValues(valueOf2, episode);
            case 2:
                Integer valueOf3 = Integer.valueOf(Integer.MAX_VALUE);
                Integer episode2 = ((Video) obj).getEpisode();
                if (episode2 != null) {
                    valueOf3 = episode2;
                }
                Integer episode3 = ((Video) obj2).getEpisode();
                if (episode3 == null) {
                    episode3 = Integer.valueOf(Integer.MAX_VALUE);
                }
                return ComparisonsKt.compareValues(valueOf3, episode3);
            case 3:
                // Example: startTimeUs 1000000 against 2500000 gives a negative result.
                // compareValues relies on compareTo, so large values cannot overflow the way a
                // subtraction could.
                return ComparisonsKt.compareValues(Long.valueOf(((CuesWithTiming) obj).startTimeUs), Long.valueOf(((CuesWithTiming) obj2).startTimeUs));
            case 4:
                return ComparisonsKt.compareValues(Long.valueOf(((CuesWithTiming) obj).startTimeUs), Long.valueOf(((CuesWithTiming) obj2).startTimeUs));
            default:
                // Orders by getStartTimeMs in milliseconds rather than by the microsecond field
                // used in kinds 3 and 4.
                return ComparisonsKt.compareValues(Long.valueOf(((SubtitleCue) obj).getStartTimeMs()), Long.valueOf(((SubtitleCue) obj2).getStartTimeMs()));
        }
    }
}

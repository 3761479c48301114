/*
 * Holds every argument of a ContentStateUtils.ProgramRow call for one channel and replays the
 * call, in the same order, when invoked with a composer; the second invoke argument is ignored.
 */
package app.ui3;

import java.util.List;
import java.util.Set;

import app.livetv2.LiveChannel;
import app.livetv2.LiveTvSettings;

import g1.Composer;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class EntryListLambda implements Function2 {
    /**
     * Every field is final and set once in the constructor. entries, tags and extraTags are stored
     * by reference, so later changes the caller makes to them are what ProgramRow sees.
     */
    public final LiveChannel item;
    public final List entries;
    public final LiveTvSettings config;
    public final float minWidth;
    public final float minHeight;
    public final long startTime;
    public final long endTime;
    public final boolean isEnabled;
    public final boolean isSelected;
    public final ChannelTab style;
    public final GuideBlock colors;
    /**
     * A boxed Boolean that may hold null; it is handed to ProgramRow as it is.
     */
    public final Boolean trailing;
    public final boolean isLoading;
    public final boolean isVisible;
    public final String label;
    public final Set tags;
    /**
     * An untyped Pair passed through unchanged; this class never reads its parts.
     */
    public final Pair pair;
    public final Set extraTags;

    public EntryListLambda( LiveChannel item, List entries, LiveTvSettings config, float minWidth, float minHeight, long startTime, long endTime, boolean isEnabled,boolean isSelected, ChannelTab style, GuideBlock colors, Boolean trailing, boolean isLoading, boolean isVisible, String label, Set tags, Pair pair, Set extraTags, int changed) {
       this.item = item;
       this.entries = entries;
       this.config = config;
       this.minWidth = minWidth;
       this.minHeight = minHeight;
       this.startTime = startTime;
       this.endTime = endTime;
       this.isEnabled = isEnabled;
       this.isSelected = isSelected;
       this.style = style;
       this.colors=colors;
       this.trailing = trailing;
       this.isLoading = isLoading;
       this.isVisible=isVisible;
       this.label=label;
       this.tags = tags;
       this.pair=pair;
       this.extraTags = extraTags;
   }

   @Override
   public final Object invoke(Object var1, Object var2) {
      Composer composer = (Composer)var1;
      // The flags come from g1.h_2.M(1) and not from any stored value, so every replay passes the
      // same flags.
      int flags = g1.h_2.M(1);
      ContentStateUtils.ProgramRow(item, entries, config, minWidth, minHeight, startTime, endTime, isEnabled, isSelected, style, colors, trailing, isLoading, isVisible, label, tags, pair, extraTags, composer, flags);
      return Unit.INSTANCE;
   }
}

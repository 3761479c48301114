/*
 * Captures every argument of a ModuleIds.SettingsRow call for one channel and replays it, in field
 * order, when invoked with a composer; the second invoke argument is ignored.
 */
package app.ui3;

import java.util.List;

import app.livetv2.LiveChannel;

import g1.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class SettingsRowLambda implements Function2 {
    public final LiveChannel state;
    public final PlaybackMode config;
    public final boolean enabled;
    public final String title;
    public final String subtitle;
    public final String summary;
    public final String hint;
    public final boolean checked;
    public final PanelTimeline options;
    public final boolean isExpanded;
    /**
     * Stored by reference, so changes the caller later makes to the list show up on the next
     * replay.
     */
    public final List choices;
    public final ChannelSection selection;
    public final boolean isReadOnly;
    public final String iconName;
    public final String primaryText;
    public final String secondaryText;
    public final String tertiaryText;
    public final String valueText;
    public final boolean isRequired;
    public final String errorText;
    public final String helperText;
    public final boolean isSelectedOnly;
    /**
     * Handed to SettingsRow as the last argument before the composer and flags.
     */
    public final w1.q_2 modifier;

    /**
     * Several String parameters sit side by side (title to hint, iconName to valueText), so a
     * caller that swaps two of them still compiles. Each parameter is assigned to the field with
     * the same name.
     */
    public SettingsRowLambda(  LiveChannel state,  PlaybackMode config, boolean enabled, String title, String subtitle, String summary, String hint,  boolean checked,PanelTimeline options, boolean isExpanded, List choices, ChannelSection selection,  boolean isReadOnly,String iconName, String primaryText,  String secondaryText, String tertiaryText, String valueText,  boolean isRequired,  String errorText, String helperText,  boolean isSelectedOnly, w1.q_2 modifier,  int changed) {
       this.state = state;
       this.config = config;
       this.enabled = enabled;
       this.title = title;
       this.subtitle = subtitle;
       this.summary = summary;
       this.hint=hint;
       this.checked = checked;
       this.options = options;
       this.isExpanded = isExpanded;
       this.choices = choices;
       this.selection=selection;
       this.isReadOnly = isReadOnly;
       this.iconName = iconName;
       this.primaryText = primaryText;
       this.secondaryText = secondaryText;
       this.tertiaryText = tertiaryText;
       this.valueText=valueText;
       this.isRequired = isRequired;
       this.errorText = errorText;
       this.helperText = helperText;
       this.isSelectedOnly=isSelectedOnly;
       this.modifier = modifier;
   }

   @Override
   public final Object invoke(Object var1, Object var2) {
      Composer composer = (Composer)var1;
      // The flags come from g1.h_2.M(1), not from any stored value, so each replay passes the same
      // flags.
      int flags = g1.h_2.M(1);
      // The argument order here follows the field declarations, with the composer and flags last;
      // a change to SettingsRow's parameter order has to be mirrored here.
      ModuleIds.SettingsRow(this.state, config, enabled, title, subtitle, summary, hint, checked, options, isExpanded, choices, selection, isReadOnly, iconName, primaryText, secondaryText, tertiaryText, valueText, isRequired, errorText, helperText, isSelectedOnly, modifier, composer, flags);
      return Unit.INSTANCE;
   }
}

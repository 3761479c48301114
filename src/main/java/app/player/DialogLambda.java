/*
 * Captures the arguments of one of six UI calls and replays them when invoked as a Function2 of
 * (composer, changed), choosing the call by kind. Three Object fields plus enabled and flags hold
 * the arguments, and their types differ per kind: callback is a String for kind 1 but a function
 * for the others. Kinds 1, 3 and 4 have typed constructors. Kinds 0, 2 and the default come from
 * the general one, which takes callback as kotlin.Function so that both Function0 and Function1
 * fit.
 */
package app.player;

import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import app.ui.ContinueWatchingSection;
import app.ui.PreferenceDialogs;
import app.ui.SectionStateHelper;
import app.ui4.AvatarKind;
import app.ui4.CardRenderers;
import com.sysalin.tv.data.local.PlaybackSettings;

public final class DialogLambda implements Function2 {
   public final int kind;
   public final Object target;
   public final Object callback;
   public final Object secondary;
   /**
    * ORed with 1 before reaching g1.h_2.M, so a stored 0 is passed as 1 and a stored 1 stays 1.
    */
   public final int flags;
   public final boolean enabled;

   public DialogLambda(final Object target, final boolean enabled, final Function callback, final Object secondary, final int flags, final int kind) {
      this.kind = kind;
      this.target = target;
      this.enabled = enabled;
      this.callback = callback;
      this.secondary = secondary;
      this.flags = flags;
   }

   /**
    * Kind 1: both target and callback hold Strings, passed in that order to
    * LiveStreamHelper.InfoRow.
    */
   public DialogLambda(final String target, final String callback, final boolean enabled, final w1.q_2 secondary, final int flags) {
      this.kind = 1;
      this.target = target;
      this.callback = callback;
      this.enabled = enabled;
      this.secondary = secondary;
      this.flags = flags;
   }

   /**
    * Kind 3 stores its b2.z_2 in target, while kind 4 below stores its b2.z_2 in secondary, so the
    * two cases read different fields.
    */
   public DialogLambda(final Function0 callback, final Function0 secondary, final boolean enabled, final b2.z_2 target, final int flags) {
      this.kind = 3;
      this.callback = callback;
      this.secondary = secondary;
      this.enabled = enabled;
      this.target = target;
      this.flags = flags;
   }

   public DialogLambda(final String target, final b2.z_2 secondary, final boolean enabled, final Function0 callback, final int flags) {
      this.kind = 4;
      this.target = target;
      this.secondary = secondary;
      this.enabled = enabled;
      this.callback = callback;
      this.flags = flags;
   }

   public final Object invoke(final Object composerArg, final Object changedArg) {
      switch(this.kind) {
      case 0: {
         g1.n_2 composer = (g1.n_2)composerArg;
         ((Number)changedArg).intValue();
         // Kind 0 needs target to be a StillWatchingState and both callback and secondary to be
         // Function0; the general constructor does not check this, so a mismatch surfaces here as
         // ClassCastException.
         LiveStreamHelper.StillWatchingDialog((StillWatchingState)this.target, this.enabled, (Function0)this.callback, (Function0)this.secondary, composer, g1.h_2.M(this.flags | 1));
         return Unit.INSTANCE;
      }
      case 1: {
         g1.n_2 composer = (g1.n_2)composerArg;
         ((Number)changedArg).intValue();
         LiveStreamHelper.InfoRow((String)this.target, (String)this.callback, this.enabled, (w1.q_2)this.secondary, composer, g1.h_2.M(this.flags | 1));
         return Unit.INSTANCE;
      }
      case 2: {
         g1.n_2 composer = (g1.n_2)composerArg;
         ((Number)changedArg).intValue();
         ContinueWatchingSection.PlaybackSettingsSection((PlaybackSettings)this.target, this.enabled, (Function1)this.callback, (Function1)this.secondary, composer, g1.h_2.M(this.flags | 1));
         return Unit.INSTANCE;
      }
      case 3: {
         g1.n_2 composer = (g1.n_2)composerArg;
         ((Number)changedArg).intValue();
         // ActionButtons takes its arguments in a different order, with the flag value first and
         // enabled last.
         SectionStateHelper.ActionButtons(g1.h_2.M(this.flags | 1), (b2.z_2)this.target, composer, (Function0)this.callback, (Function0)this.secondary, this.enabled);
         return Unit.INSTANCE;
      }
      case 4: {
         g1.n_2 composer = (g1.n_2)composerArg;
         ((Number)changedArg).intValue();
         PreferenceDialogs.PreferenceRow((String)this.target, (b2.z_2)this.secondary, this.enabled, (Function0)this.callback, composer, g1.h_2.M(this.flags | 1));
         return Unit.INSTANCE;
      }
      // Any kind other than 0 to 4 lands here; it expects an AvatarKind target and a Function1
      // callback.
      default: {
         g1.n_2 composer = (g1.n_2)composerArg;
         ((Number)changedArg).intValue();
         CardRenderers.ProfileTabRow((AvatarKind)this.target, this.enabled, (Function1)this.callback, (w1.q_2)this.secondary, composer, g1.h_2.M(this.flags | 1));
         return Unit.INSTANCE;
      }
      }
   }
}

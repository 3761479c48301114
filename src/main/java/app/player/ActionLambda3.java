/*
 * Stores the arguments for one of six UI calls and replays them when invoked as a Function2 of
 * (composer, changed). The int kind picks the call, and invoke casts the Object fields back to
 * that call's parameter types. It passes the first argument on as a g1.n_2, adds flags | 1 through
 * g1.h_2.M, and appends extraFlags. Kinds 1, 3, 4 and 5 have typed constructors, while kinds 0 and
 * 2 come only from the general one. The same field carries different types per kind, so a
 * constructor and its case in invoke must agree.
 */
package app.player;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function4;

import app.ui.SettingsComponentsKt;
import app.update.ui.UpdateUiKt;
import app.ui3.HomeUiUtils;
import app.collections.CollectionUi;

public final class ActionLambda3 implements Function2 {
   /**
    * Branch selector for invoke: 0 to 4 have their own cases, and any other value falls to the
    * default call.
    */
   public final int kind;
   public final Object callback;
   /**
    * Bit 0 is set before use in invoke, so a stored 6 is passed on as 7 and a stored 7 stays 7.
    */
   public final int flags;
   public final Object label;
   public final Object target;
   public final boolean enabled;
   /**
    * Passed through unchanged as the last argument of each call.
    */
   public final int extraFlags;

   /**
    * General form: the caller supplies kind, and label must be a String, which matches the casts
    * in cases 0 to 3.
    */
   public ActionLambda3(final String label, final Object callback, final boolean enabled, final Object target, final int flags, final int extraFlags, final int kind) {
      this.kind = kind;
      this.label = label;
      this.callback = callback;
      this.enabled = enabled;
      this.target = target;
      this.flags = flags;
      this.extraFlags = extraFlags;
   }

   public ActionLambda3(final String label, final boolean enabled, final w1.q_2 target, final q1.s_2 callback, final int flags, final int extraFlags) {
      this.kind = 1;
      this.label = label;
      this.enabled = enabled;
      this.target = target;
      this.callback = callback;
      this.flags = flags;
      this.extraFlags = extraFlags;
   }

   public ActionLambda3(final Function0 callback, final w1.q_2 target, final boolean enabled, final Function2 label, final int flags, final int extraFlags) {
      this.kind = 5;
      this.callback = callback;
      this.target = target;
      this.enabled = enabled;
      this.label = label;
      this.flags = flags;
      this.extraFlags = extraFlags;
   }

   public ActionLambda3(final w1.q_2 target, final boolean enabled, final Function0 callback, final Function4 label, final int flags, final int extraFlags) {
      this.kind = 4;
      this.target = target;
      this.enabled = enabled;
      this.callback = callback;
      this.label = label;
      this.flags = flags;
      this.extraFlags = extraFlags;
   }

   public ActionLambda3(final j2.e_2 target, final String label, final Function0 callback, final boolean enabled, final int flags, final int extraFlags) {
      this.kind = 3;
      this.target = target;
      this.label = label;
      this.callback = callback;
      this.enabled = enabled;
      this.flags = flags;
      this.extraFlags = extraFlags;
   }

   public final Object invoke(final Object composerArg, final Object changedArg) {
      switch(this.kind) {
      case 0: {
         // Only the composer argument is used from the call; the flags handed on come from the
         // fields.
         g1.n_2 composer = (g1.n_2)composerArg;
         ((Number)changedArg).intValue();
         PlaybackOverlay.ActionButton((String)this.label, (Function0)this.callback, this.enabled, (w1.q_2)this.target, composer, g1.h_2.M(this.flags | 1), this.extraFlags);
         return Unit.INSTANCE;
      }
      case 1: {
         g1.n_2 composer = (g1.n_2)composerArg;
         ((Number)changedArg).intValue();
         SubtitleSettings.OptionRow((String)this.label, this.enabled, (w1.q_2)this.target, (q1.s_2)this.callback, composer, g1.h_2.M(this.flags | 1), this.extraFlags);
         return Unit.INSTANCE;
      }
      case 2: {
         g1.n_2 composer = (g1.n_2)composerArg;
         ((Number)changedArg).intValue();
         SettingsComponentsKt.SettingsCardSection((String)this.label, (String)this.callback, this.enabled, (q1.s_2)this.target, composer, g1.h_2.M(this.flags | 1), this.extraFlags);
         return Unit.INSTANCE;
      }
      case 3: {
         g1.n_2 composer = (g1.n_2)composerArg;
         ((Number)changedArg).intValue();
         UpdateUiKt.UpdateActionButton((j2.e_2)this.target, (String)this.label, (Function0)this.callback, this.enabled, composer, g1.h_2.M(this.flags | 1), this.extraFlags);
         return Unit.INSTANCE;
      }
      case 4: {
         g1.n_2 composer = (g1.n_2)composerArg;
         ((Number)changedArg).intValue();
         // The kind 4 constructor stores a Function4 in label, so the else branch wraps it in new
         // q1.s_2(0, label, false); a label that is already a q1.s_2 is passed through as is.
         HomeUiUtils.ClickableChip((w1.q_2)this.target, this.enabled, (Function0)this.callback, this.label instanceof q1.s_2 ? (q1.s_2)this.label : new q1.s_2(0, this.label, false), composer, g1.h_2.M(this.flags | 1), this.extraFlags);
         return Unit.INSTANCE;
      }
      // Reached by kind 5 from its constructor, and by any kind outside 0 to 4 from the general
      // one.
      default: {
         g1.n_2 composer = (g1.n_2)composerArg;
         ((Number)changedArg).intValue();
         CollectionUi.CollectionCard((Function0)this.callback, (w1.q_2)this.target, this.enabled, (Function2)this.label, composer, g1.h_2.M(this.flags | 1), this.extraFlags);
         return Unit.INSTANCE;
      }
      }
   }
}

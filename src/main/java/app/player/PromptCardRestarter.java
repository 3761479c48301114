/*
 * Holds the arguments of one prompt card call, so that each invoke with a composer runs
 * CatalogItemRow.PromptCard again with the same values.
 */
package app.player;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Single-purpose callback that passes every stored field to CatalogItemRow.PromptCard in
 * constructor order.
 */
public final class PromptCardRestarter implements Function2 {
   /**
    * The fields are public and final: they are set once in the constructor and read again on every
    * invoke.
    */
   public final long timeoutMillis;
   public final boolean enabled;
   public final boolean flag;
   public final Function0 onDismiss;
   public final b2.z_2 state;
   public final String title;
   public final Function1 onSelect;
   public final Function0 onConfirm;

   /**
    * changed is accepted but not stored.
    */
   public PromptCardRestarter(final long timeoutMillis, final boolean enabled, final boolean flag, final Function0 onDismiss, final b2.z_2 state, final String title, final Function1 onSelect, final Function0 onConfirm, final int changed) {
      this.timeoutMillis = timeoutMillis;
      this.enabled = enabled;
      this.flag = flag;
      this.onDismiss = onDismiss;
      this.state = state;
      this.title = title;
      this.onSelect = onSelect;
      this.onConfirm = onConfirm;
   }

   /**
    * changedArg must be a Number. Its value is dropped.
    */
   public final Object invoke(final Object composerArg, final Object changedArg) {
      // A composer argument of any other type fails this cast with a ClassCastException.
      g1.n_2 composer = (g1.n_2)composerArg;
      ((Number)changedArg).intValue();
      // The changed value passed is always g1.h_2.M(1), whatever changedArg or the constructor's
      // changed held.
      CatalogItemRow.PromptCard(this.timeoutMillis, this.enabled, this.flag, this.onDismiss, this.state, this.title, this.onSelect, this.onConfirm, composer, g1.h_2.M(1));
      return Unit.INSTANCE;
   }
}

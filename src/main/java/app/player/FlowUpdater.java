/*
 * Function1 bound to a PlayerViewModel2, whose effect depends on kind. Kind 0 stores the argument
 * as the owner's audioPolicy. Any other kind writes the argument, a List, into the owner's ui
 * state flow.
 */
package app.player;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.flow.MutableStateFlow;

public final class FlowUpdater implements Function1 {
   public final int kind;
   public final PlayerViewModel2 owner;

   public FlowUpdater(final PlayerViewModel2 owner, final int kind) {
      this.kind = kind;
      this.owner = owner;
   }

   public final Object invoke(final Object arg) {
      int kind = this.kind;
      if (kind != 0) {
         List list = (List)arg;
         MutableStateFlow uiState = this.owner.getUiState();

         // Read-copy-compareAndSet loop: if another writer changes the value between getValue and
         // compareAndSet, the copy is rebuilt from the new value, so that writer's change is kept.
         Object current;
         // Only current and list vary between calls; every other argument to PlayerUiState.copy is
         // a constant.
         do {
            current = uiState.getValue();
         } while (!uiState.compareAndSet(current, PlayerUiState.copy((PlayerUiState)current, false, false, false, null, null, null, null, null, null, null, null, null,
               null, false, false, null, 0.0F, false, false, false, false, null, null, false, 0L, false,
               false, false, false, false, false, null, null, 0, 0, 0, 0, false, false, 0, false, false,
               false, false, false, false, 0, null, null, null, null, false, null, false, false, null,
               list, false, null, null, null, false, false, null, null, null, null, null, null, null, null,
               null, false, null, null, false, false, null, null, null, null, null, null, null, null, null,
               null, false, false, null, null, null, null, null, null, false, false, null, null, false,
               null, null, null, null, null, false, false, null, false, false, null, false, null, false,
               null, false, false, false, null, false, null, 0.0F, null, 0.0F, false, null, null, false,
               null, null, false, 0, null, false, false, false, null, false, null, false, 0L, 0L, 0, 0,
               0.0F, 0.0F, false, null, 0.0F, false, false, -1, -268435457, -1, -1, 134217727)));

         return Unit.INSTANCE;
      } else {
         // Kind 0 assigns directly with no retry loop, and an argument that is not an AudioPolicy
         // fails the cast.
         this.owner.audioPolicy = (AudioPolicy)arg;
      }

      return Unit.INSTANCE;
   }
}

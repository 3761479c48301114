/*
 * Captures the arguments of one of eleven UI calls and replays them when invoked as a Function2 of
 * (composer, changed), choosing the call by kind. Five Object fields plus enabled carry the
 * arguments, and each kind reads them as different types, so a constructor's argument placement
 * must match its case in invoke. Ten kinds forward the fields with a fixed value through g1.h_2.M.
 * Kind 6 instead builds a channel options panel inline: a title, the group name, then five buttons
 * whose handlers are rebuilt only under the conditions checked there. Kinds 1 and 4 have no typed
 * constructor and come only from the general one.
 */
package app.player;

import com.sysalin.tv.data.remote.supabase.AvatarCatalogItem;
import com.sysalin.tv.domain.model.UserProfile;

import java.util.List;

import app.collections.CollectionPickerKt;
import app.design.tokens.AppColors;
import app.design.tokens.AppColorsLocal;
import app.livetv2.LiveChannel;
import app.profile.ProfileCopyDialogKt;
import app.ui.detail.CacheTrimmer;
import app.ui.detail.DetailRowState;
import app.ui3.ActionThenCallback;
import app.ui3.ChannelComposables;
import app.ui3.ChannelViewModel;
import app.ui3.HomeUiUtils;
import app.ui4.AppUtils;
import app.ui4.CardRenderers;
import app.ui4.SortOptions;
import app.update.ui.StateSetterLambda;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ScreenLambda2 implements Function2 {
   /**
    * Branch selector: 0 to 9 have cases, and any other value, such as 10 from its constructor,
    * takes the DetailRow default.
    */
   public final int kind;
   /**
    * Typed per kind, for example TrackInfo for 0, a Function1 for 2 and a LiveChannel for 6.
    */
   public final Object primary;
   public final Object secondary;
   /**
    * Holds a String for kind 8 and a List for kind 10, and a Function0 for the other kinds with
    * typed constructors.
    */
   public final Object callback;
   public final Object action;
   public final Object value;
   public final boolean enabled;

   /**
    * General form for any kind; changed is not stored, because invoke passes a fixed value to
    * g1.h_2.M in each case.
    */
   public ScreenLambda2(final Object primary, final Object secondary, final boolean enabled, final Object value, final Function0 callback, final Object action, int changed, final int kind) {
      this.kind = kind;
      this.primary = primary;
      this.secondary = secondary;
      this.enabled = enabled;
      this.value = value;
      this.callback = callback;
      this.action = action;
   }

   /**
    * Kind 5: action holds the second String for HintTextField, and value holds its b2.z_2.
    */
   public ScreenLambda2(final String primary, final Function1 secondary, final String action, final b2.z_2 value, final boolean enabled, final Function0 callback, final int changed) {
      this.kind = 5;
      this.primary = primary;
      this.secondary = secondary;
      this.action = action;
      this.value = value;
      this.enabled = enabled;
      this.callback = callback;
   }

   public ScreenLambda2(final String primary, final String secondary, final List value, final boolean enabled, final Function1 action, final Function0 callback, final int changed) {
      this.kind = 9;
      this.primary = primary;
      this.secondary = secondary;
      this.value = value;
      this.enabled = enabled;
      this.action = action;
      this.callback = callback;
   }

   /**
    * Kind 10 reaches the default branch, which reads the List from callback and the Function1 from
    * secondary.
    */
   public ScreenLambda2(final DetailRowState primary, final List callback, final boolean enabled, final b2.z_2 value, final b2.z_2 action, final Function1 secondary, final int changed) {
      this.kind = 10;
      this.primary = primary;
      this.callback = callback;
      this.enabled = enabled;
      this.value = value;
      this.action = action;
      this.secondary = secondary;
   }

   /**
    * Kind 8: the Integer in value may be null and is passed to AvatarBanner as is.
    */
   public ScreenLambda2(final String primary, final String callback, final String secondary, final boolean enabled, final Integer value, final w1.q_2 action, final int changed) {
      this.kind = 8;
      this.primary = primary;
      this.callback = callback;
      this.secondary = secondary;
      this.enabled = enabled;
      this.value = value;
      this.action = action;
   }

   public ScreenLambda2(final AvatarCatalogItem primary, final boolean enabled, final b2.z_2 value, final b2.z_2 action, final Function1 secondary, final Function0 callback, final int changed) {
      this.kind = 7;
      this.primary = primary;
      this.enabled = enabled;
      this.value = value;
      this.action = action;
      this.secondary = secondary;
      this.callback = callback;
   }

   public ScreenLambda2(final SubtitleLanguageRailItem primary, final boolean enabled, final Function0 callback, final b2.z_2 value, final Function0 secondary, final Function0 action, final int changed) {
      this.kind = 3;
      this.primary = primary;
      this.enabled = enabled;
      this.callback = callback;
      this.value = value;
      this.secondary = secondary;
      this.action = action;
   }

   public ScreenLambda2(final boolean enabled, final Function0 callback, final b2.z_2 value, final Function1 primary, final Function0 secondary, final w1.q_2 action, final int changed) {
      this.kind = 2;
      this.enabled = enabled;
      this.callback = callback;
      this.value = value;
      this.primary = primary;
      this.secondary = secondary;
      this.action = action;
   }

   /**
    * Kind 6 takes no changed argument; action holds the g1.i1_2 shared by three of the buttons.
    */
   public ScreenLambda2(final LiveChannel primary, final boolean enabled, final b2.z_2 value, final ChannelViewModel secondary, final Function0 callback, final g1.i1_2 action) {
      this.kind = 6;
      this.primary = primary;
      this.enabled = enabled;
      this.value = value;
      this.secondary = secondary;
      this.callback = callback;
      this.action = action;
   }

   public ScreenLambda2(final TrackInfo primary, final boolean enabled, final Function0 callback, final Function0 secondary, final b2.z_2 value, final b2.z_2 action, final int changed) {
      this.kind = 0;
      this.primary = primary;
      this.enabled = enabled;
      this.callback = callback;
      this.secondary = secondary;
      this.value = value;
      this.action = action;
   }

   public final Object invoke(final Object composerArg, final Object changedArg) {
      switch(this.kind) {
      case 0: {
         g1.n_2 composer = (g1.n_2)composerArg;
         ((Number)changedArg).intValue();
         FlagIds.TrackOptionItem((TrackInfo)this.primary, this.enabled, (Function0)this.callback, (Function0)this.secondary, (b2.z_2)this.value, (b2.z_2)this.action, composer, g1.h_2.M(1));
         return Unit.INSTANCE;
      }
      case 1: {
         g1.n_2 composer = (g1.n_2)composerArg;
         ((Number)changedArg).intValue();
         // Kind 1 has no typed constructor; the general one must place a j2.e_2 in primary and a
         // String in secondary.
         RecommendationRow.IconActionButton((j2.e_2)this.primary, (String)this.secondary, this.enabled, (b2.z_2)this.value, (Function0)this.callback, (w1.q_2)this.action, composer, g1.h_2.M(3073));
         return Unit.INSTANCE;
      }
      case 2: {
         g1.n_2 composer = (g1.n_2)composerArg;
         ((Number)changedArg).intValue();
         LiveStreamHelper.ToggleActionRow(this.enabled, (Function0)this.callback, (b2.z_2)this.value, (Function1)this.primary, (Function0)this.secondary, (w1.q_2)this.action, composer, g1.h_2.M(385));
         return Unit.INSTANCE;
      }
      case 3: {
         g1.n_2 composer = (g1.n_2)composerArg;
         ((Number)changedArg).intValue();
         CatalogItemRow.LanguageRailItem((SubtitleLanguageRailItem)this.primary, this.enabled, (Function0)this.callback, (b2.z_2)this.value, (Function0)this.secondary, (Function0)this.action, composer, g1.h_2.M(1));
         return Unit.INSTANCE;
      }
      case 4: {
         g1.n_2 composer = (g1.n_2)composerArg;
         ((Number)changedArg).intValue();
         // Kind 4 likewise needs the general constructor, with a List in primary, a UserProfile in
         // secondary, a String in value and a Function2 in action.
         ProfileCopyDialogKt.ProfileCopySettingsDialog((List)this.primary, (UserProfile)this.secondary, this.enabled, (String)this.value, (Function0)this.callback, (Function2)this.action, composer, g1.h_2.M(24577));
         return Unit.INSTANCE;
      }
      case 5: {
         g1.n_2 composer = (g1.n_2)composerArg;
         ((Number)changedArg).intValue();
         ChannelComposables.HintTextField((String)this.primary, (Function1)this.secondary, (String)this.action, (b2.z_2)this.value, this.enabled, (Function0)this.callback, composer, g1.h_2.M(3121));
         return Unit.INSTANCE;
      }
      case 6: {
         g1.n_2 composer = (g1.n_2)composerArg;
         // Kind 6 reads changed as an Integer instead of discarding it, because the branch below
         // tests its low bits.
         int changed = (Integer)changedArg;
         g1.k0_2 composerImpl = (g1.k0_2)composer;
         // The body runs when U returns true for (changed & 1, (changed & 3) != 2). For example,
         // changed = 2 yields (0, false) and changed = 3 yields (1, true); when U returns false,
         // X() is called instead.
         if (composerImpl.U(changed & 1, (changed & 3) != 2)) {
            // The title line joins number and name with two spaces, so 5 and News give "5  News",
            // at packInt(20); the group line below uses the theme's text variant colour at
            // packInt(13).
            HomeUiUtils.StyledText(((LiveChannel)this.primary).getNumber() + "  " + ((LiveChannel)this.primary).getName(), null, 0L, AppUtils.packInt(20), l3.t_2.p, 0, null, false, composer, 27648, 230);
            HomeUiUtils.StyledText(((LiveChannel)this.primary).getGroup(), null, ((AppColors)composerImpl.j(AppColorsLocal.local)).getTextVariant().a, AppUtils.packInt(13), null, 0, null, false, composer, 3072, 242);
            w1.n_2 modifier = w1.n_2.b;
            // The spacing between the texts and the buttons comes from modifier with 14 applied
            // through b_2.h.
            e0.b_2.f(composer, androidx.compose.foundation.layout.b_2.h(modifier, 14));
            e0.a0_2 measurePolicy = e0.y_2.a(e0.i_2.g(4), w1.b_2.m, composer, 6);
            // The buttons below are emitted after measurePolicy, localMap, keyHash and
            // materialized are handed to g1.h_2.H, and before the p(true) that ends this branch.
            int keyHash = Long.hashCode(composerImpl.T);
            g1.y1_2 localMap = composerImpl.l();
            w1.q_2 materialized = w1.a_2.c(composer, modifier);
            w2.j_2.b.getClass();
            w2.h_2 factory = w2.i_2.b;
            composerImpl.h0();
            // S chooses between k(factory) and r0() before the H calls run.
            if (composerImpl.S) {
               composerImpl.k(factory);
            } else {
               composerImpl.r0();
            }

            g1.h_2.H(composer, measurePolicy, w2.i_2.f);
            g1.h_2.H(composer, localMap, w2.i_2.e);
            g1.h_2.H(composer, keyHash, w2.i_2.g);
            g1.h_2.C(composer, w2.i_2.h);
            g1.h_2.H(composer, materialized, w2.i_2.d);
            // enabled picks the wording: true shows "Remove from favorites" and false shows "Add
            // to favorites"; the same ActionThenCallback handler serves both.
            String label = "Add to favorites";
            if (this.enabled) {
               label = "Remove from favorites";
            }

            // Only the first button gets focusModifier built from value; the other four pass null.
            w1.q_2 focusModifier = b2.d_2.d(modifier, (b2.z_2)this.value);
            // The handler is rebuilt and passed to o0 when h or f reports true for the view model,
            // channel or callback, or when R() returns g1.m_2.a; otherwise the remembered one is
            // reused.
            boolean inputsChanged = composerImpl.h((ChannelViewModel)this.secondary) | composerImpl.f((LiveChannel)this.primary) | composerImpl.f((Function0)this.callback);
            Object remembered = composerImpl.R();
            g1.d_2 empty = g1.m_2.a;
            if (inputsChanged || remembered == empty) {
               remembered = new ActionThenCallback((ChannelViewModel)this.secondary, (LiveChannel)this.primary, (Function0)this.callback, 0);
               composerImpl.o0(remembered);
            }

            ChannelComposables.LabelButton(label, focusModifier, (Function0)remembered, composer, 0, 0);
            // Unlike the favorites handler, this one has no input checks: it is built only when
            // R() returns empty, with 25 and this.action.
            Object addToGroup = composerImpl.R();
            g1.i1_2 dialogState;
            if (addToGroup == empty) {
               // dialogState is set in both branches because the rename and number handlers below
               // are built from it.
               addToGroup = new StateSetterLambda(25, dialogState = (g1.i1_2)this.action);
               composerImpl.o0(addToGroup);
            } else {
               dialogState = (g1.i1_2)this.action;
            }

            ChannelComposables.LabelButton("Add to group\u2026", null, (Function0)addToGroup, composer, 390, 2);
            Object rename = composerImpl.R();
            if (rename == empty) {
               // 26 is used for rename and 27 below for the number, each over the same
               // dialogState.
               rename = new StateSetterLambda(26, dialogState);
               composerImpl.o0(rename);
            }

            ChannelComposables.LabelButton("Rename channel", null, (Function0)rename, composer, 390, 2);
            Object changeNumber = composerImpl.R();
            if (changeNumber == empty) {
               changeNumber = new StateSetterLambda(27, dialogState);
               composerImpl.o0(changeNumber);
            }

            ChannelComposables.LabelButton("Change channel number", null, (Function0)changeNumber, composer, 390, 2);
            // The hide handler repeats the favorites handler's three checks and builds
            // ActionThenCallback with last argument 1.
            boolean hideInputsChanged = composerImpl.h((ChannelViewModel)this.secondary) | composerImpl.f((LiveChannel)this.primary) | composerImpl.f((Function0)this.callback);
            Object hide = composerImpl.R();
            if (hideInputsChanged || hide == empty) {
               hide = new ActionThenCallback((ChannelViewModel)this.secondary, (LiveChannel)this.primary, (Function0)this.callback, 1);
               composerImpl.o0(hide);
            }

            ChannelComposables.LabelButton("Hide channel", null, (Function0)hide, composer, 6, 2);
            // Pairs with h0 above; every button sits between the two calls.
            composerImpl.p(true);
         } else {
            // Runs when U returns false, skipping the whole body.
            composerImpl.X();
         }

         return Unit.INSTANCE;
      }
      case 7: {
         g1.n_2 composer = (g1.n_2)composerArg;
         ((Number)changedArg).intValue();
         SortOptions.AvatarOption((AvatarCatalogItem)this.primary, this.enabled, (b2.z_2)this.value, (b2.z_2)this.action, (Function1)this.secondary, (Function0)this.callback, composer, g1.h_2.M(1));
         return Unit.INSTANCE;
      }
      case 8: {
         g1.n_2 composer = (g1.n_2)composerArg;
         ((Number)changedArg).intValue();
         CardRenderers.AvatarBanner((String)this.primary, (String)this.callback, (String)this.secondary, this.enabled, (Integer)this.value, (w1.q_2)this.action, composer, g1.h_2.M(1));
         return Unit.INSTANCE;
      }
      case 9: {
         g1.n_2 composer = (g1.n_2)composerArg;
         ((Number)changedArg).intValue();
         CollectionPickerKt.CollectionPicker((String)this.primary, (String)this.secondary, (List)this.value, this.enabled, (Function1)this.action, (Function0)this.callback, composer, g1.h_2.M(1));
         return Unit.INSTANCE;
      }
      default: {
         g1.n_2 composer = (g1.n_2)composerArg;
         ((Number)changedArg).intValue();
         // Any kind outside 0 to 9 lands here; the List for DetailRow is read from callback.
         CacheTrimmer.DetailRow((DetailRowState)this.primary, (List)this.callback, this.enabled, (b2.z_2)this.value, (b2.z_2)this.action, (Function1)this.secondary, composer, g1.h_2.M(24577));
         return Unit.INSTANCE;
      }
      }
   }
}

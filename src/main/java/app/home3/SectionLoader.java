/*
 * Stores the arguments for one of three composables and calls that composable when invoked with a
 * composer. Fields are typed loosely as Object or Function so both constructors can fill them: the
 * first constructor builds the library tab picker variant, and the second builds the two home
 * variants. invoke chooses the target from kind, casts each field back to the type that target
 * expects, and always passes a flag derived from the constant 1.
 */
package app.home3;

import java.util.List;

import app.library.AccountInfo;
import app.library2.LibraryListComponents;
import app.ui4.PosterCardStyle;

import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class SectionLoader implements Function2 {
   // Selects the composable re-run by invoke(): 0 and 1 for the home sections, 2 for the library tab picker.
   public final int kind;
   /**
    * A field's meaning depends on which constructor was used; for instance, title holds a String
    * for the library picker but a PosterCardStyle for the home variants.
    */
   public final Object rows;
   public final Object section;
   public final Object title;
   public final Object label;
   public final boolean flag;
   public final Function1 first;
   /**
    * second goes in as the seventh argument to LibraryTabPickerSheet but as the ninth to the home
    * composables, so its position differs by branch.
    */
   public final Function second;
   public final Function third;
   public final Function fourth;
   public final Function seek;
   public final Function packageName;
   public final Function nameAndUid;

   public SectionLoader(List rows, AccountInfo section, String title, String label, boolean flag, Function1 first, Function0 second, Function0 third, Function0 fourth, Function0 seek, Function0 packageName, Function0 nameAndUid, int changed) {
      // This constructor always selects the library picker branch, and its trailing int is not
      // stored.
      this.kind = 2;
      this.rows = rows;
      this.section = section;
      this.title = title;
      this.label = label;
      this.flag = flag;
      this.first = first;
      this.second = second;
      this.third = third;
      this.fourth = fourth;
      this.seek = seek;
      this.packageName = packageName;
      this.nameAndUid = nameAndUid;
   }

   /**
    * kind must be 0 or 1 here. Any other value reaches the default branch, whose casts expect the
    * first constructor's List, AccountInfo and String values.
    */
   public SectionLoader(HomeViewModel rows, HomeUiState section, PosterCardStyle title, Function3 label, Function1 first, Function1 third, Function1 fourth, boolean flag, Function3 second, Function2 packageName, Function1 seek, Function2 nameAndUid, int changed, int kind) {
      this.kind = kind;
      this.rows = rows;
      this.section = section;
      this.title = title;
      this.label = label;
      this.first = first;
      this.third = third;
      this.fourth = fourth;
      this.flag = flag;
      this.second = second;
      this.packageName = packageName;
      this.seek = seek;
      this.nameAndUid = nameAndUid;
   }

   @Override
   public final Object invoke(Object composer, Object changed) {
      switch(this.kind) {
      case 0:
         HomeScreenComposables.HomeCatalogRows((HomeViewModel)this.rows, (HomeUiState)this.section, (PosterCardStyle)this.title, (Function3)this.label, this.first, (Function1)this.third, (Function1)this.fourth, this.flag, (Function3)this.second, (Function2)this.packageName, (Function1)this.seek, (Function2)this.nameAndUid, (g1.n_2)composer, g1.h_2.M(1));
         return Unit.INSTANCE;
      case 1:
         HomeScreenComposables.HomeHeroSection((HomeViewModel)this.rows, (HomeUiState)this.section, (PosterCardStyle)this.title, (Function3)this.label, this.first, (Function1)this.third, (Function1)this.fourth, this.flag, (Function3)this.second, (Function2)this.packageName, (Function1)this.seek, (Function2)this.nameAndUid, (g1.n_2)composer, g1.h_2.M(1));
         return Unit.INSTANCE;
      default:
         LibraryListComponents.LibraryTabPickerSheet((List)this.rows, (AccountInfo)this.section, (String)this.title, (String)this.label, this.flag, this.first, (Function0)this.second, (Function0)this.third, (Function0)this.fourth, (Function0)this.seek, (Function0)this.packageName, (Function0)this.nameAndUid, (g1.n_2)composer, g1.h_2.M(1));
         return Unit.INSTANCE;
      }
   }
}

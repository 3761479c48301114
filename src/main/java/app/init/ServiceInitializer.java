/*
 * Produces one value per index, so a single class can stand in for many small initializers. invoke
 * switches on the index fixed at construction. Some branches create new objects: a disk cache, a
 * main-thread handler, mutable states, lambdas, a playback-availability object and a collections
 * UI state. Others return a constant default such as false, null, 0, 1.0f or Unit. The
 * object-creating branches make a new instance on every call, so a caller that needs one instance
 * must keep the first result.
 */
package app.init;

import android.os.Handler;
import android.os.Looper;
import android.os.StatFs;

import app.dispatch.DiskCache;
import app.media.MediaItem;
import app.navdispatch.NavDispatcherLocal;
import app.navigation.CardBackground;
import app.serialization.CollectionsUiState;
import app.serialization.TypeHolder;
import app.serializers.TypeSerializer;
import app.stream.PlaybackAvailability;
import app.ui3.AuthStateLambda;
import app.ui3.ContentStateUtils;
import app.ui3.HomeUiUtils;
import app.ui4.ProviderHolder;
import app.ui4.ThemeProviders;

import com.sysalin.tv.MainActivity;
import com.sysalin.tv.data.local.SubtitleLookupBlock;
import com.sysalin.tv.domain.model.MemberAccess;

import app.runtime.CompositionLocal;
import app.runtime.CompositionLocal2;
import app.runtime.MutableIntState;
import app.runtime.Updater;

import java.io.File;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.ranges.RangesKt;

import kotlinx.coroutines.debug.internal.DebugProbesLambdas;

import okio.FileSystem;
import okio.Path;

public final class ServiceInitializer implements Function0 {
   /**
    * Picks the branch of invoke. Values 0 to 28 have their own case, and any other value,
    * negatives included, falls to the MediaItem serializer.
    */
   public final int index;

   public ServiceInitializer(int index) {
      this.index = index;
   }

   @Override
   public final Object invoke() {
      switch (this.index){
         case 0:
          Boolean disabled = false;
         return disabled;
         case 1:
          return DebugProbesLambdas.a();
         case 2:
         // Case 2 builds an image disk cache in a fixed subdirectory of the system temp directory
         // on the system file system, with an empty coroutine context.
         FileSystem fileSystem = FileSystem.SYSTEM;
         EmptyCoroutineContext context = EmptyCoroutineContext.INSTANCE;
         Path directory = FileSystem.SYSTEM_TEMPORARY_DIRECTORY.resolve("coil3_disk_cache");
         if (directory == null) {
            throw new IllegalStateException("directory == null");
         }

         // 2% of the volume, clamped to 10 MB..250 MB; falls back to 10 MB on failure
         long maxSize = 10485760L;
         try {
            File file = directory.toFile();
            // The result of mkdir is ignored, so an existing directory is no problem; only the
            // catch below guards the size probe.
            file.mkdir();
            String absolutePath = file.getAbsolutePath();
            StatFs stats = new StatFs(absolutePath);
            long blockCount = stats.getBlockCountLong();
            // Volume size is block size times block count in bytes. E.g. 4 GiB gives 2% =
            // 85,899,345 bytes, kept as is; 100 MiB gives 2,097,152, raised to 10,485,760; 32 GiB
            // gives 687,194,767, lowered to 262,144,000.
            maxSize = RangesKt.coerceIn((long)(0.02 * (stats.getBlockSizeLong() * blockCount)), 10485760L, 262144000L);
         } catch (Exception e) {
         }

         // The computed or fallback size goes in first, and a new cache object is made on each
         // call.
         return new DiskCache(maxSize, directory, fileSystem, context);
         case 3:
          // A new handler bound to the main looper, so work posted to it runs on the main thread.
          return new Handler(Looper.getMainLooper());
         case 4:
          CompositionLocal tvLocal = HomeUiUtils.isTvLocal;
         return Boolean.FALSE;
         case 5:
          return new AuthStateLambda(3, 0, null);
         case 6:
          return new SubtitleLookupBlock(3, 1, null);
         case 7:
          CompositionLocal2 fontScaleLocal = ContentStateUtils.FontScaleLocal;
         Float fontScale = 1.0F;
         return fontScale;
         case 8:
          return Unit.INSTANCE;
         case 9:
          CompositionLocal2 navDispatcherLocal = NavDispatcherLocal.value;
         return null;
         case 10:
          return Unit.INSTANCE;
         case 11:
          return Unit.INSTANCE;
         case 12:
          return Unit.INSTANCE;
         case 13:
          return new PlaybackAvailability();
         case 14:
          CompositionLocal providerLocal = ProviderHolder.primary;
         return Boolean.FALSE;
         case 15:
          CompositionLocal2 themeLocal = ThemeProviders.primary;
         return null;
         case 16:
          CompositionLocal2 themeFlagLocal = ThemeProviders.secondary;
         return Boolean.FALSE;
         case 17:
          return Unit.INSTANCE;
         case 18:
          Boolean initialFlag = false;
         // Cases 18, 19, 24 and 25 each return a new mutable state, starting at false, false, an
         // empty list and false.
         return Updater.mutableStateOf(initialFlag);
         case 19:
          int startupFlag = MainActivity.startupFlag;
         return Updater.mutableStateOf(Boolean.FALSE);
         case 20:
          return Unit.INSTANCE;
         case 21:
          return MemberAccess.Companion.getNone();
         case 22:
          CompositionLocal backgroundLocal = CardBackground.value;
         return 0;
         case 23:
          CompositionLocal backgroundFlagLocal = CardBackground.value;
         return Boolean.FALSE;
         case 24:
          Object emptyItems = CollectionsKt.emptyList();
         return Updater.mutableStateOf(emptyItems);
         case 25:
          Boolean initialValue = false;
         return Updater.mutableStateOf(initialValue);
         case 26:
          // A new int state starting at zero.
          return new MutableIntState(0);
         case 27:
          return Unit.INSTANCE;
         case 28:
          TypeHolder holder = TypeHolder.value;
         // The same TypeHolder.value is both stored and wrapped by TypeSerializer, so the state
         // and its serializer refer to one holder.
         return new CollectionsUiState(holder, TypeSerializer.wrap(holder));
         default:
          return MediaItem.Companion.serializer();
      }
   }
}

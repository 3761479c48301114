/*
 * Hands out many unrelated values through one zero-argument function, with the mode fixed at
 * construction picking one branch of a single when. Branches build a thread pool, two OkHttp
 * clients derived from a shared base client, kotlinx-datetime sealed serializers and class
 * descriptors, and Compose theme objects. Others return constants such as true, false, null or
 * Unit. No state is kept between calls, and any mode not listed falls through to Unit.
 */
package app.player

import androidx.compose.material3.Shapes
import androidx.compose.material3.Typography
import app.stream.StreamBadgeFilterSerializer
import app.stream.StreamItemSerializer
import java.util.UUID
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import kotlin.reflect.KClass
import kotlinx.datetime.DateTimeUnit
import kotlinx.datetime.serializers.DayBasedDateTimeUnitSerializer
import kotlinx.datetime.serializers.MonthBasedDateTimeUnitSerializer
import kotlinx.datetime.serializers.TimeBasedDateTimeUnitSerializer
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SealedClassSerializer
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import okhttp3.OkHttpClient

// Factory lambda: each [mode] builds or returns a different value.
class DependencyFactory(val mode: Int) : () -> Any? {
    @OptIn(InternalSerializationApi::class)
    override fun invoke(): Any? {
        // mode is a val, so an instance always takes the same branch. Modes 0, 3, 4, 7 to 11, 21,
        // 26 and 27 construct a new object on every call, so a caller wanting one shared instance
        // must keep the result.
        when (mode) {
            0 -> {
                val serviceThreadFactory = NamedThreadFactory(0)
                val unit = TimeUnit.SECONDS
                val queue = LinkedBlockingQueue<Runnable>()
                val discardPolicy = ThreadPoolExecutor.DiscardPolicy()
                // With an unbounded queue, tasks beyond 32 busy threads wait in the queue instead
                // of adding threads. DiscardPolicy drops a rejected task, for example one
                // submitted after shutdown, without throwing.
                val serviceCleanupExecutor = ThreadPoolExecutor(32, 64, 60L, unit, queue, serviceThreadFactory, discardPolicy)
                // Lets even the 32 core threads exit after 60 idle seconds, so an unused pool
                // shrinks to zero threads.
                serviceCleanupExecutor.allowCoreThreadTimeOut(true)
                return serviceCleanupExecutor
            }
            1 -> return true
            2 -> return Unit
            3 -> {
                val builder = ExoFactoryHelper.client().newBuilder()
                // Clearing the builder's application-interceptor list drops the ones inherited
                // from the base client before configure runs; network interceptors stay.
                builder.interceptors().clear()
                return OkHttpConfigurator.configure(builder).build()
            }
            // Unlike mode 3, this branch keeps the lazily created client's interceptors, and
            // reading value creates that client on first use.
            4 -> return OkHttpConfigurator.configure((ExoFactoryHelper.clientLazy.value as OkHttpClient).newBuilder()).build()
            5 -> return Unit
            6 -> return Unit
            7 -> {
                val kClass = DateTimeUnit.DateBased::class
                val kClasses: Array<KClass<out DateTimeUnit.DateBased>> =
                    arrayOf(DateTimeUnit.DayBased::class, DateTimeUnit.MonthBased::class)
                val serializers: Array<KSerializer<out DateTimeUnit.DateBased>> =
                    arrayOf(DayBasedDateTimeUnitSerializer, MonthBasedDateTimeUnitSerializer)
                // The two arrays are matched by index, so DayBased pairs with the day serializer;
                // they must keep the same length and order.
                return SealedClassSerializer("kotlinx.datetime.DateTimeUnit.DateBased", kClass, kClasses, serializers)
            }
            8 -> {
                val kClass = DateTimeUnit::class
                val kClasses: Array<KClass<out DateTimeUnit>> =
                    arrayOf(DateTimeUnit.DayBased::class, DateTimeUnit.MonthBased::class, DateTimeUnit.TimeBased::class)
                val serializers: Array<KSerializer<out DateTimeUnit>> =
                    arrayOf(DayBasedDateTimeUnitSerializer, MonthBasedDateTimeUnitSerializer, TimeBasedDateTimeUnitSerializer)
                // Adds TimeBased as a third pair, while mode 7 covers only the two date-based
                // units.
                return SealedClassSerializer("kotlinx.datetime.DateTimeUnit", kClass, kClasses, serializers)
            }
            9 -> return buildClassSerialDescriptor("kotlinx.datetime.DayBased", builderAction = DescriptorElements(5))
            10 -> return buildClassSerialDescriptor("kotlinx.datetime.MonthBased", builderAction = DescriptorElements(6))
            11 -> return buildClassSerialDescriptor("kotlinx.datetime.TimeBased", builderAction = DescriptorElements(7))
            12 -> return Unit
            13 -> return bc.c_2()
            14 -> return t.z_2(50)
            15 -> {
                val backgroundColor = d2.a0_2.l
                // 16 is the packed value that leaves the colour untouched.
                val tintColor = if (backgroundColor != 16L) d2.a0_2.b(backgroundColor, d2.a0_2.c(backgroundColor) * 0.7f) else backgroundColor
                val tint = bc.u_2(tintColor, bc.u_2.e, null)
                val fallbackTint = bc.u_2.d
                return bc.s_2(backgroundColor, listOfNotNull(tint), bc.e_2.a, 0.15f, fallbackTint)
            }
            16 -> return Unit
            17 -> return Unit
            18 -> return Unit
            19 -> return id.e_2(StreamBadgeFilterSerializer)
            20 -> return id.e_2(StreamItemSerializer)
            // Returns a fresh random UUID string on each call.
            21 -> return UUID.randomUUID().toString()
            22 -> return Unit
            23 -> return null
            24 -> return false
            25 -> return d1.u0_2.a
            26 -> return Shapes()
            27 -> return Typography()
            28 -> return Unit
            else -> return Unit
        }
    }
}

/*
 * Acts as a zero-argument factory whose invoke picks one of thirty branches by the integer fixed
 * at construction, so one class can back many separate lazy initialisers. Many branches build a
 * new object on every call, such as an HTTP client, a date-time formatter or a config wrapper,
 * while others return shared instances or plain constants. No state is kept between calls, so two
 * calls with the same arity give two new objects wherever the branch constructs one.
 */
package app.dispatch2

import app.cache.Mqtt
import app.config.Config
import app.config.ConfigBuilder
import app.config.ConfigFactory
import app.config.DefaultConfigBuilder
import app.graphics.GraphicsDefaults
import app.jobs.JobContext
import app.lambda.DnsLambda
import app.lazy.Lazies
import app.options.OptionsBlock
import app.registry.RegistryLocals
import app.registry.Tile
import app.retain.RetainDefaults
import app.retain.RetainLocals
import app.serial.ArrayListCodec
import app.serial.EnumSerializers
import app.setup.ConfigBlock
import app.sidebar.RequestInterceptor
import app.sidebar.SidebarKt
import app.sidebar.SplashBackground
import app.ixrivo.IxrivoItemSerializer
import app.ixrivo.IxrivoListStatus
import app.time.Hours
import app.unit.DpOffset
import app.util.ValueSource
import app.viewmodel.ViewModelLocals
import app.viewmodel.ViewModelStoreLocals
import com.sysalin.tv.SysalinApplication
import com.sysalin.tv.domain.model.CardDepthStyle
import io.ktor.util.date.GMTDate
import io.sentry.d2_2
import java.time.format.DateTimeFormatterBuilder
import java.util.concurrent.TimeUnit
import kotlin.random.Random
import okhttp3.Dispatcher
import okhttp3.OkHttpClient

/**
 * Produces the value selected by [arity].
 */
class LazyValueFactory(val arity: Int) : () -> Any? {

    /**
     * Ignores both arguments and fixes the arity at 17, so invoke on an instance built this way
     * returns an empty list.
     */
    constructor(source: ValueSource, context: JobContext) : this(17)

    override fun invoke(): Any? {
        // Any arity outside 0..28, negative ones included, falls through to the list codec in the
        // last branch.
        return when (arity) {
            0 -> {
                val local = TextFieldLocals.local
                null
            }
            1 -> DpOffset(0L)
            2 -> DpOffset(0L)
            3 -> CardDepthStyle()
            4 -> Unit
            5 -> GMTDate.b()
            6 -> GMTDate.a()
            7 -> {
                val local = SidebarKt.iconLocal
                false
            }
            8 -> Mqtt(20)
            9 -> GraphicsDefaults.instance
            10 -> SplashBackground()
            11 -> {
                val holder = SysalinApplication.holder
                val dispatcher = Dispatcher()
                dispatcher.maxRequests = 32
                dispatcher.maxRequestsPerHost = 16
                // Each call builds a new dispatcher and client. The dispatcher allows at most 32
                // concurrent requests overall and 16 to any one host, and DNS lookups go through
                // DnsLambda(2).
                val builder = OkHttpClient.Builder().dispatcher(dispatcher).dns(DnsLambda(2))
                val unit = TimeUnit.SECONDS
                // Connect and read timeouts are 4 and 5 seconds, and the 8-second call timeout
                // bounds the whole call, redirects included. Redirects are followed, including
                // those that switch between HTTP and HTTPS.
                builder.connectTimeout(4L, unit).readTimeout(5L, unit).callTimeout(8L, unit)
                    .addInterceptor(RequestInterceptor()).followRedirects(true).followSslRedirects(true).build()
            }
            12 -> {
                val local = RetainLocals.local
                RetainDefaults.empty
            }
            13 -> throw IllegalStateException("CompositionLocal LocalSavedStateRegistryOwner not present")
            14 -> Tile(LinkedHashMap())
            15 -> {
                val local = RegistryLocals.local
                null
            }
            16 -> Hours.instance
            17 -> emptyList<Any?>()
            // Parses offset IDs case-insensitively. Cases 19 and 20 differ in pattern and in the
            // text for a zero offset: case 20 writes +05:30 as +0530 and zero as +0000, while case
            // 19 writes zero as Z.
            18 -> DateTimeFormatterBuilder().parseCaseInsensitive().appendOffsetId().toFormatter()
            19 -> DateTimeFormatterBuilder().parseCaseInsensitive().appendOffset("+HHmmss", "Z").toFormatter()
            20 -> DateTimeFormatterBuilder().parseCaseInsensitive().appendOffset("+HHMM", "+0000")
                .toFormatter()
            21 -> {
                val local = ViewModelLocals.local
                null
            }
            22 -> {
                val local = ViewModelStoreLocals.local
                null
            }
            23 -> {
                // Cases 23 to 25 share one shape: a new builder is filled by the block and only
                // its built result is wrapped, so the builder does not outlive the call.
                val block = ConfigBlock(26)
                val builder: ConfigBuilder = DefaultConfigBuilder(d2_2(3))
                block.invoke(builder)
                Config(builder.build())
            }
            24 -> {
                val block = ConfigBlock(27)
                val builder: ConfigBuilder = DefaultConfigBuilder(d2_2(3))
                block.invoke(builder)
                Config(builder.build())
            }
            25 -> {
                val block = OptionsBlock(19)
                val builder: ConfigBuilder = DefaultConfigBuilder(d2_2(3))
                block.invoke(builder)
                Config(builder.build())
            }
            26 -> Lazies.create(ConfigFactory(2))
            // The bound is exclusive, so the result lies in 0..1000 inclusive.
            27 -> Random.Default.nextLong(1001L)
            // Serial names pair with IxrivoListStatus.values() by position, so both arrays must
            // keep the same order and length.
            28 -> EnumSerializers.create(
                "com.sysalin.tv.data.ixrivo.IxrivoListStatus",
                IxrivoListStatus.values(),
                arrayOf("watching", "plantowatch", "hold", "completed", "dropped"),
                arrayOf<Array<Annotation>?>(null, null, null, null, null)
            )
            else -> ArrayListCodec(IxrivoItemSerializer.instance)
        }
    }
}

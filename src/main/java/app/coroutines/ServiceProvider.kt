/*
 * Acts as a zero-argument function whose fixed kind, given at construction, picks one of 29
 * numbered branches to run on every invoke call. Many branches build a new value on each call,
 * such as an OkHttp client, a TLS context, a color set or a provider list, and nothing here caches
 * them. Several branches only read a static value and then return a constant or null, and two
 * branches throw to report an absent composition local. Any kind outside 0 to 28 falls to the
 * final branch and yields null.
 */
package app.coroutines

import app.player.DataSourceFactories
import app.player.ItemStore
import app.player.PlayerTuning
import app.player.SslRetryInterceptor
import com.sysalin.tv.SysalinApplication
import com.sysalin.tv.core.player.DoviBridge
import io.github.jan.supabase.auth.user.UserInfo
import java.security.SecureRandom
import java.util.ServiceConfigurationError
import java.util.concurrent.TimeUnit
import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManager
import kotlin.random.Random
import okhttp3.Dispatcher

/**
 * Each call evaluates its branch again; apart from kind, nothing is stored between calls.
 */
class ServiceProvider(val kind: Int) : () -> Any? {
    override fun invoke(): Any? {
        return when (kind) {
            0 -> {
                // The value read here is discarded; only the access to q0_2.a happens before the
                // constant true is returned.
                q0_2.a
                true
            }

            // Kinds 1, 2 and 8 make the same call and return whatever it gives.
            1 -> g1.h_2.s(null)
            2 -> g1.h_2.s(null)
            3 -> {
                // Starts from the shared client's builder, so the result shares that client's
                // connection pool and dispatcher while using the application logger as cookie jar;
                // PlayerTuning then adjusts the builder before build.
                val builder = DataSourceFactories.sharedClient.newBuilder()
                    .cookieJar(SysalinApplication.logger)
                PlayerTuning.configureClient(builder).build()
            }

            4 -> {
                // The explicit return leaves invoke directly with a TLS context whose only trust
                // manager is DataSourceFactories.trustManager, seeded by a new SecureRandom; the
                // null first argument means no key managers are set.
                val instance = SSLContext.getInstance("TLS")
                instance.init(
                    null,
                    arrayOf<TrustManager>(DataSourceFactories.trustManager),
                    SecureRandom()
                )
                return instance
            }

            // The socket factory below comes from DataSourceFactories.sslContext.value, which must
            // hold an SSLContext or the cast throws.
            5 -> {
                // Unlike kinds 3 and 10, this client starts from an empty builder, so it has its
                // own dispatcher and pool; the dispatcher allows 64 requests in all and 32 per
                // host, and connect, read and write each time out after 15 seconds.
                okhttp3.OkHttpClient.Builder().dispatcher(
                    Dispatcher().apply {
                        maxRequests = 64
                        maxRequestsPerHost = 32
                    }).dns(AppMode(2)).eventListenerFactory(ItemStore.eventListenerFactory)
                    .sslSocketFactory(
                        (DataSourceFactories.sslContext.value as SSLContext).socketFactory,
                        DataSourceFactories.trustManager
                    ).hostnameVerifier(DataSourceFactories.hostnameVerifier)
                    .connectTimeout(15000.toLong(), TimeUnit.MILLISECONDS)
                    .readTimeout(15000.toLong(), TimeUnit.MILLISECONDS)
                    .writeTimeout(15000.toLong(), TimeUnit.MILLISECONDS).followRedirects(true)
                    .followSslRedirects(true).retryOnConnectionFailure(true).build()
            }

            6 -> {
                // Same dispatcher limits, DNS, event listener and 15-second timeouts as kind 5,
                // but with the default TLS setup and an SslRetryInterceptor added as an
                // application interceptor.
                okhttp3.OkHttpClient.Builder().dispatcher(
                    Dispatcher().apply {
                        maxRequests = 64
                        maxRequestsPerHost = 32
                    }).dns(AppMode(2)).eventListenerFactory(ItemStore.eventListenerFactory)
                    .connectTimeout(15000.toLong(), TimeUnit.MILLISECONDS)
                    .readTimeout(15000.toLong(), TimeUnit.MILLISECONDS)
                    .writeTimeout(15000.toLong(), TimeUnit.MILLISECONDS).followRedirects(true)
                    .followSslRedirects(true).retryOnConnectionFailure(true)
                    .addInterceptor(SslRetryInterceptor()).build()
            }

            7 -> true
            8 -> g1.h_2.s(null)
            9 -> {
                // The lazy value is read and discarded; this branch always returns false.
                DoviBridge.lazyValue
                false
            }

            10 -> {
                // Derived from the shared client with tighter limits: 8 s connect, 12 s read, 6 s
                // write and a 14 s call timeout that bounds the whole call, redirects and retries
                // included, so a slow server fails here sooner than through the 15-second clients.
                DataSourceFactories.sharedClient.newBuilder()
                    .connectTimeout(8000.toLong(), TimeUnit.MILLISECONDS)
                    .readTimeout(12000.toLong(), TimeUnit.MILLISECONDS)
                    .writeTimeout(6000.toLong(), TimeUnit.MILLISECONDS)
                    .callTimeout(14000.toLong(), TimeUnit.MILLISECONDS).followRedirects(true)
                    .followSslRedirects(true).retryOnConnectionFailure(true).build()
            }

            11 -> {
                // Kinds 11, 12 and 13 each read one static value, discard it and return null.
                b9.j1_2.a
                return null
            }

            12 -> {
                d.l.a
                return null
            }

            13 -> {
                d.m_2.a
                return null
            }

            14 -> {
                // Each of the 47 getters is read once into a local before the constructor call;
                // arguments match by position, so the order in the call below, which differs from
                // the read order in places, decides which slot each value fills.
                val primary: Long = f1.e_2.z()
                val onPrimary: Long = f1.e_2.j()
                val primaryContainer: Long = f1.e_2.A()
                val onPrimaryContainer: Long = f1.e_2.k()
                val secondary: Long = f1.e_2.e()
                val onSecondary: Long = f1.e_2.E()
                val secondaryContainer: Long = f1.e_2.n()
                val onSecondaryContainer: Long = f1.e_2.F()
                val tertiary: Long = f1.e_2.o()
                val onTertiary: Long = f1.e_2.R()
                val tertiaryContainer: Long = f1.e_2.t()
                val onTertiaryContainer: Long = f1.e_2.S()
                val background: Long = f1.e_2.u()
                val onBackground: Long = f1.e_2.a()
                val surface: Long = f1.e_2.g()
                val onSurface: Long = f1.e_2.I()
                val surfaceVariant: Long = f1.e_2.r()
                val onSurfaceVariant: Long = f1.e_2.Q()
                val surfaceContainerLow: Long = f1.e_2.s()
                val surfaceContainer: Long = f1.e_2.f()
                val surfaceContainerHighest: Long = f1.e_2.d()
                val inverseSurface: Long = f1.e_2.b()
                val inverseOnSurface: Long = f1.e_2.h()
                val error: Long = f1.e_2.c()
                val onError: Long = f1.e_2.i()
                val errorContainer: Long = f1.e_2.x()
                val onErrorContainer: Long = f1.e_2.y()
                val outline: Long = f1.e_2.D()
                val border: Long = f1.e_2.J()
                val fadingEdge65: Long = f1.e_2.K()
                val fadingEdge35: Long = f1.e_2.L()
                val fadingEdgeTop: Long = f1.e_2.M()
                val fadingEdgeBottom: Long = f1.e_2.N()
                val resumeOutline: Long = f1.e_2.O()
                val outlineVariant: Long = f1.e_2.P()
                val onboardingBackground: Long = f1.e_2.B()
                val onboardingBackgroundAlt: Long = f1.e_2.C()
                val sectionGradientA: Long = f1.e_2.l()
                val sectionGradientB: Long = f1.e_2.m()
                val navigationContainerColor: Long = f1.e_2.G()
                val navigationContainerOutlineColor: Long = f1.e_2.H()
                val heroGradientColor: Long = f1.e_2.p()
                val playerOverlayDim: Long = f1.e_2.q()
                val focusGlowColor: Long = f1.e_2.T()
                val focusGlowBorder: Long = f1.e_2.U()
                val blobColor: Long = f1.e_2.v()
                val accentColor: Long = f1.e_2.w()

                // primary is passed in two positions, first and twentieth, so this call takes 48
                // arguments built from 47 locals.
                d1.w_2(
                    primary,
                    onPrimary,
                    primaryContainer,
                    onPrimaryContainer,
                    secondary,
                    onSecondary,
                    secondaryContainer,
                    onSecondaryContainer,
                    tertiary,
                    onTertiary,
                    tertiaryContainer,
                    onTertiaryContainer,
                    background,
                    onBackground,
                    surface,
                    onSurface,
                    surfaceVariant,
                    onSurfaceVariant,
                    surfaceContainerLow,
                    primary,
                    surfaceContainer,
                    surfaceContainerHighest,
                    inverseSurface,
                    inverseOnSurface,
                    error,
                    onError,
                    errorContainer,
                    onErrorContainer,
                    outline,
                    border,
                    outlineVariant,
                    fadingEdge65,
                    fadingEdge35,
                    fadingEdgeTop,
                    fadingEdgeBottom,
                    resumeOutline,
                    onboardingBackground,
                    onboardingBackgroundAlt,
                    sectionGradientA,
                    sectionGradientB,
                    navigationContainerColor,
                    navigationContainerOutlineColor,
                    heroGradientColor,
                    playerOverlayDim,
                    focusGlowColor,
                    focusGlowBorder,
                    blobColor,
                    accentColor
                )
            }

            15 -> {
                // Kinds 15 and 16 read a static value and return true, the same result as kind 0
                // but through an explicit return.
                d1.x_2.a
                return true
            }

            16 -> {
                d1.j0_2.a
                return true
            }

            17 -> t3.f_2(48)
            18 -> d1.s1_2()
            19 -> t3.f_2(0)
            20 -> f1.z_2.a()
            21 -> UserInfo.b()
            22 -> UserInfo.a()
            // Kinds 23 and 26 never return a value: invoking them throws with a message about the
            // composition local that has no provided value.
            23 -> throw IllegalStateException("CompositionLocal LocalLifecycleOwner not present")
            // nextInt(2147418112) gives 0 to 2147418111, so adding 65536 yields 65536 up to
            // 2147483647, which is Int.MAX_VALUE; the sum never overflows and never falls below
            // 65536.
            24 -> Random.Default.nextInt(2147418112) + 65536
            // The message is passed to g1.o_2.b and that call's result is returned.
            25 -> g1.o_2.b("Unexpected call to default provider")

            26 -> throw IllegalStateException("CompositionLocal LocalHostDefaultProvider not present")
            27 -> {
                // Only building the fixed list sits inside try, so a failure while constructing an
                // implementation is rethrown as ServiceConfigurationError with the same message
                // and cause, the error type ServiceLoader uses; failures inside c7.a_2.v pass
                // through unwrapped.
                val iterator = try {
                    listOf<y6.c_2>(y6.c_2()).iterator()
                } catch (e: Throwable) {
                    throw ServiceConfigurationError(e.message, e)
                }
                // The iterator is turned back into a list before the hand-off, so c7.a_2.v
                // receives all implementations in declaration order.
                c7.a_2.v(iterator.asSequence().toList())
            }

            28 -> {
                // Same pattern as kind 27 with two implementations, o6.b_2 listed before c7.b_2.
                val iterator = try {
                    listOf<g7.b_2>(
                        o6.b_2(),
                        c7.b_2()
                    ).iterator()
                } catch (e: Throwable) {
                    throw ServiceConfigurationError(e.message, e)
                }
                c7.a_2.v(iterator.asSequence().toList())
            }

            else -> {
                // Any kind not matched above, negative values included, reads h5.a_2.a and returns
                // null.
                h5.a_2.a
                null
            }
        }
    }
}

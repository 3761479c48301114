package launcher

import android.content.Context
import com.sysalin.tv.MainActivity
import com.sysalin.tv.SysalinApplication
import com.sysalin.tv.data.remote.api.ImdbTapframeApi
import com.sysalin.tv.data.remote.api.SeriesGraphApi
import com.sysalin.tv.data.remote.api.ServiceEndpoints
import com.sysalin.tv.data.remote.api.TmdbApi
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowLooper
import stubserver.ratings.RatingsServerStub
import stubserver.tmdb.TmdbServerStub
import java.time.Duration

/**
 * The start launcher (not a test): does only the host's part. Robolectric builds the Application;
 * this starts the stub servers on 127.0.0.1 and points the app's base URL settings at them, builds
 * MainActivity and drives it to resumed, runs the main looper for a while and prints what the app logs.
 * Run: mvn -B test -Dtest=AppLauncher -Dsurefire.failIfNoSpecifiedTests=false
 * (seconds to run: -Dlauncher.seconds=N, default 10).
 */
@RunWith(AppLauncher.Runner::class)
class AppLauncher {
    /** Robolectric's runner with the log going to standard output from the start, so the Application's log shows too. */
    class Runner(testClass: Class<*>) : RobolectricTestRunner(testClass) {
        init {
            System.setProperty("robolectric.logging", "stdout")
        }
    }

    @Test
    fun launch() {
        ShadowLog.stream = System.out
        val application = RuntimeEnvironment.getApplication() as SysalinApplication
        println("launcher: application ${application.javaClass.name} started")
        val tmdb = TmdbServerStub().start()
        val ratings = RatingsServerStub().start()
        val backend = stubserver.BackendServer().start()
        application.getSharedPreferences(ServiceEndpoints.PREFS, Context.MODE_PRIVATE).edit()
            .putString(TmdbApi.KEY_BASE_URL, tmdb.baseUrl)
            .putString(ImdbTapframeApi.KEY_BASE_URL, ratings.imdbBaseUrl)
            .putString(SeriesGraphApi.KEY_BASE_URL, ratings.seriesGraphBaseUrl)
            .putString(discovery.ServerSettings.KEY_OFFICIAL_BASE_URL, backend.baseUrl)
            .commit()
        println("launcher: stub servers: TMDB ${tmdb.baseUrl}, ratings ${ratings.imdbBaseUrl} ${ratings.seriesGraphBaseUrl}, backend ${backend.baseUrl}")
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        println("launcher: ${controller.get().javaClass.name} resumed")
        ShadowLooper.shadowMainLooper().idleFor(Duration.ofMillis(100))
        println("launcher: nav route ${controller.get().navController?.currentDestination?.route}")
        val seconds = System.getProperty("launcher.seconds", "10").toLong()
        val looper = ShadowLooper.shadowMainLooper()
        // The main looper runs in steps of 100 ms of its clock, each also waiting 100 ms of real time
        // so that work on background threads can post its results back.
        for (step in 0 until seconds * 10) {
            looper.idleFor(Duration.ofMillis(100))
            Thread.sleep(100)
        }
        println("launcher: ran the main looper for $seconds s; pausing and stopping the activity")
        controller.pause().stop().destroy()
        tmdb.stop()
        ratings.stop()
        backend.stop()
    }
}
